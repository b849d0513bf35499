/*
 * Contract for noticia storage and lookup, plus registering listeners that are told about newly
 * added noticias.
 */
package web.service;

import java.util.List;

import persistence.dao.DAO;
import persistence.model.Noticia;

public interface NoticiaService extends DAO {

	Noticia findByID(long id);

	void addNoticia(Noticia noticia);

	List<Noticia> getAllNoticias();

	List<Noticia> getAllNoticiasByAssunto(Long idAssunto);

	void addListener(NoticiaListener noticiaListener);

	void removeListener(NoticiaListener noticiaListener);

}
