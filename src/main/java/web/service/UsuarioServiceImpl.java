/*
 * Writes and reads usuario rows over JDBC, mapping columns 1 to 3 by position to id, login and
 * senha, and rethrowing each SQLException as RuntimeException.
 */
package web.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import persistence.model.Usuario;

public class UsuarioServiceImpl implements UsuarioService {

	public void addUsuario(Usuario usuario) {
		// The id is left to the database and not set on the argument; callers that need it load
		// the row again, as ServicesTest.novoUsuario does with findByLogin.
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"insert into usuario (login, senha) values (?, ?)")) {
			ps.setString(1, usuario.getLogin());
			ps.setString(2, usuario.getSenha());
			ps.execute();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Both values are bound parameters, so quotes in them are not read as SQL. Gives null when no
	 * row matches both, which Login turns into its error; with several matches only the first row
	 * is mapped.
	 */
	public Usuario findByLoginAndSenha(String usuNome, String usuSenha) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from usuario where login = ? and senha = ?")) {
			ps.setString(1, usuNome);
			ps.setString(2, usuSenha);
			// Closing the statement at the end of the try also closes this ResultSet under JDBC.
			ResultSet rs = ps.executeQuery();
			return rs.next() ? getUsuario(rs) : null;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Like findByLoginAndSenha without the senha check; null when no usuario has this login.
	 */
	public Usuario findByLogin(String usuNome) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from usuario where login = ?")) {
			ps.setString(1, usuNome);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? getUsuario(rs) : null;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public Usuario findById(long id) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from usuario where id = ?")) {
			ps.setLong(1, id);
			ResultSet rs = ps.executeQuery();
			// A row with this id must exist, like in the other findByID methods.
			rs.next();
			return getUsuario(rs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads by position, so it relies on select * giving id, login, senha in that order; rs must
	 * already be on a row.
	 */
	private Usuario getUsuario(ResultSet rs) throws SQLException {
		Usuario usuario = new Usuario();
		usuario.setIdUsuario(rs.getInt(1));
		usuario.setLogin(rs.getString(2));
		usuario.setSenha(rs.getString(3));
		return usuario;
	}

	/**
	 * Each call goes through ConnectionFactory, so every method uses the one shared connection,
	 * reopened if it was closed.
	 */
	private Connection getConnection() {
		return ConnectionFactory.getInstance().getConnection();
	}
}
