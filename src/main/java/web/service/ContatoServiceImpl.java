/*
 * Writes and reads contato rows over JDBC, rethrowing each SQLException as RuntimeException.
 */
package web.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import persistence.model.Contato;

public class ContatoServiceImpl implements ContatoService {

	public void addContato(Contato contato) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"insert into contato (id_usuario, titulo, texto) values (? , ?, ?)")) {
			// The contato must carry a usuario; that usuario's id becomes id_usuario.
			ps.setInt(1, contato.getUsuario().getIdUsuario());
			ps.setString(2, contato.getTitulo());
			ps.setString(3, contato.getTexto());
			ps.execute();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		
	}

	public Contato findByID(long id) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from contato where id = ?")) {
			ps.setLong(1, id);
			ResultSet rs = ps.executeQuery();
			// A row with this id must exist, since the cursor is advanced once without checking.
			rs.next();
			Contato contato = new Contato();
			// Only titulo and texto are copied, from columns 3 and 4 by position; the id and
			// usuario stay unset on the returned object.
			contato.setTitulo(rs.getString(3));
			contato.setTexto(rs.getString(4));
			return contato;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
	
	private Connection getConnection() {
		return ConnectionFactory.getInstance().getConnection();
	}
}
