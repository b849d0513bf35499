/*
 * Contract for reading assuntos: all of them, or one by numeric id.
 */
package web.service;

import java.util.List;

import persistence.dao.DAO;
import persistence.model.Assunto;

public interface AssuntoService extends DAO {

	List<Assunto> getAllAssuntos();

	Assunto findByID(Long idAssunto);

}
