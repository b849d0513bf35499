/*
 * Callback that receives each noticia NoticiaServiceImpl.addNoticia has just inserted.
 */
package web.service;

import persistence.model.Noticia;

public interface NoticiaListener {

	void receberNovaNoticia(Noticia noticia);

}
