/*
 * Contract for storing a contact message and loading one by id.
 */
package web.service;

import persistence.dao.DAO;
import persistence.model.Contato;

public interface ContatoService extends DAO{ 

	Contato findByID(long id);

	void addContato(Contato contato);

}
