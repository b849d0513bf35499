/*
 * Reads assunto rows over JDBC and maps columns 1 to 3 by position to id, nome and competicao.
 * Both queries take a connection from ConnectionFactory.getInstance() and rethrow any SQLException
 * as an unchecked RuntimeException.
 */
package web.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import persistence.model.Assunto;

public class AssuntoServiceImpl implements AssuntoService {
	public List<Assunto> getAllAssuntos() {
		final List<Assunto> assuntos = new ArrayList<>();
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from assunto")) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Assunto assunto = new Assunto();
				// Columns are read by index from select *, so the table's column order must be id,
				// nome, competicao.
				assunto.setAssuntoId(rs.getLong(1));
				assunto.setNome(rs.getString(2));
				assunto.setCompeticao(rs.getString(3));
				assuntos.add(assunto);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return assuntos;
	}

	private Connection getConnection() {
		return ConnectionFactory.getInstance().getConnection();
	}

	public Assunto findByID(Long id) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from assunto where id = ?")) {
			// The id is unboxed here, so a null id throws NullPointerException before the query
			// runs.
			ps.setLong(1, id);
			ResultSet rs = ps.executeQuery();
			// The cursor is advanced once and the result of next() is not checked, so a row with
			// this id must exist.
			rs.next();
			Assunto assunto = new Assunto();
			assunto.setAssuntoId(rs.getLong(1));
			assunto.setNome(rs.getString(2));
			assunto.setCompeticao(rs.getString(3));
			return assunto;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
