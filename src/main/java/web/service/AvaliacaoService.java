/*
 * Contract for recording a user's rating of a noticia and checking whether one already exists.
 */
package web.service;

import persistence.dao.DAO;
import persistence.model.Avaliacao;

public interface AvaliacaoService extends DAO {

	void addAvaliacao(Avaliacao avaliacao);

	boolean avaliacaoExists(int usuarioId, Long noticiaId);

}
