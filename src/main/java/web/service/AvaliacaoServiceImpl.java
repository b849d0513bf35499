/*
 * Stores ratings in the avaliacao table and tests for an existing rating per user and noticia
 * pair, rethrowing SQLException as RuntimeException.
 */
package web.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import persistence.model.Avaliacao;

public class AvaliacaoServiceImpl implements AvaliacaoService {

	public void addAvaliacao(Avaliacao avaliacao) {
		try (final PreparedStatement ps = getConnection()
					.prepareStatement(
							"insert into avaliacao (id_noticia, id_usuario, ponto) values (?, ?, ?)")) {
			// The rating must carry a noticia and a usuario; their ids fill the foreign-key
			// columns and pontos fills the score column.
			ps.setLong(1, avaliacao.getNoticia().getIdNoticia());
			ps.setInt(2, avaliacao.getUsuario().getIdUsuario());
			ps.setInt(3, avaliacao.getPontos());
			ps.execute();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean avaliacaoExists(int usuarioId, Long noticiaId) {
		try (final PreparedStatement ps = getConnection()
					.prepareStatement(
							"select * from avaliacao where id_noticia = ? and id_usuario = ?")) {
			ps.setLong(1, noticiaId);
			ps.setInt(2, usuarioId);
			ResultSet rs = ps.executeQuery();
			// True when at least one row matches the pair; noticiaId is unboxed above, so it must
			// not be null.
			return rs.next();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	
	private Connection getConnection() {
		return ConnectionFactory.getInstance().getConnection();
	}

}
