/*
 * Singleton that hands out the program's implementation of each service interface.
 */
package persistence.dao;

import java.util.HashMap;
import java.util.Map;

import web.service.AssuntoService;
import web.service.AssuntoServiceImpl;
import web.service.AvaliacaoService;
import web.service.AvaliacaoServiceImpl;
import web.service.ContatoService;
import web.service.ContatoServiceImpl;
import web.service.NoticiaService;
import web.service.NoticiaServiceImpl;
import web.service.UsuarioService;
import web.service.UsuarioServiceImpl;

public class DAOFactory {

	/**
	 * Created once, when the class is initialized, so every getInstance call returns this object
	 * and the same service instances.
	 */
	private static final DAOFactory instance = new DAOFactory();

	/**
	 * Keyed by service interface, with one implementation object per key that every caller of
	 * getDao shares.
	 */
	private final Map<Class<? extends DAO>, DAO> daos = new HashMap<>();

	private DAOFactory() {
		daos.put(AssuntoService.class, new AssuntoServiceImpl());
		daos.put(AvaliacaoService.class, new AvaliacaoServiceImpl());
		daos.put(ContatoService.class, new ContatoServiceImpl());
		daos.put(NoticiaService.class, new NoticiaServiceImpl());
		daos.put(UsuarioService.class, new UsuarioServiceImpl());
	}

	public static DAOFactory getInstance() {
		return instance;
	}

	/**
	 * Casts the stored object to the requested interface; a type not put in the constructor gives
	 * null, because get returns null and cast lets null through.
	 */
	public <T extends DAO> T getDao(Class<T> type) {
		return type.cast(daos.get(type));
	}
}
