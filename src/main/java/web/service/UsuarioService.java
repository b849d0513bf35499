/*
 * Contract for adding usuarios and finding one by login and password, by login alone, or by id.
 */
package web.service;

import persistence.dao.DAO;
import persistence.model.Usuario;

public interface UsuarioService extends DAO {

	void addUsuario(Usuario usuario);

	Usuario findByLoginAndSenha(String usuNome, String usuSenha);

	Usuario findByLogin(String usuNome);

	Usuario findById(long id);

}
