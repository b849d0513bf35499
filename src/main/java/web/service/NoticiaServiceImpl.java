/*
 * Persists and loads noticias over JDBC and notifies registered listeners after each successful
 * insert. Reads rebuild each noticia by looking up its usuario through UsuarioServiceImpl and its
 * assunto through AssuntoServiceImpl, so a listing issues extra lookups for every row. Every
 * SQLException is rethrown as RuntimeException.
 */
package web.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import persistence.model.Assunto;
import persistence.model.Noticia;
import persistence.model.Usuario;

public class NoticiaServiceImpl implements NoticiaService {

	/**
	 * Static, so listeners registered through any instance are shared by all instances; null
	 * entries are tolerated and skipped when notifying. Copy-on-write, so listeners may be added or
	 * removed from any thread while a noticia is being notified.
	 */
	private static List<NoticiaListener> listeners = new CopyOnWriteArrayList<>();
	
	public void addNoticia(Noticia noticia) {
		try (final PreparedStatement ps = getConnection()
					.prepareStatement(
							"insert into noticia (id_usuario, id_assunto, titulo, texto) values (?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS)) {
			// The noticia must carry a usuario and an assunto, whose ids fill the foreign-key
			// columns.
			ps.setInt(1, noticia.getUsuario().getIdUsuario());
			ps.setLong(2, noticia.getAssunto().getAssuntoId());
			ps.setString(3, noticia.getTitulo());
			ps.setString(4, noticia.getTexto());
			ps.execute();
			ResultSet keys = ps.getGeneratedKeys();
			if (keys.next())
				noticia.setIdNoticia(keys.getLong(1));
			// Runs only after the insert succeeds; listeners receive the caller's object, with the
			// id the insert generated.
			notifyListeners(noticia);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		
	}

	private void notifyListeners(Noticia noticia) {
		for (NoticiaListener listener : listeners) {
			if (listener != null) {
				// The callback runs first, then notifyAll on the listener's own monitor wakes any
				// thread waiting on that listener object; notifyAll requires holding that monitor.
				listener.receberNovaNoticia(noticia);
				synchronized (listener) {
					listener.notifyAll();
				}
			}
		}
	}

	public Noticia findByID(long id) {
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from noticia where id = ?")) {
			ps.setLong(1, id);
			ResultSet rs = ps.executeQuery();
			UsuarioService usuarioService = new UsuarioServiceImpl();
			AssuntoService assuntoService = new AssuntoServiceImpl();
			// A row with this id must exist, because the cursor is advanced once without a check.
			rs.next();
			Noticia noticia = new Noticia();
			noticia.setIdNoticia(rs.getLong(1));
			// Column layout by position: 1 id, 2 id_usuario, 3 id_assunto, 4 titulo, 5 texto.
			long idUsuario = rs.getLong(2);
			Usuario usuario = usuarioService.findById(idUsuario);
			noticia.setUsuario(usuario);
			long idAssunto = rs.getLong(3);
			Assunto assunto = assuntoService.findByID(idAssunto);
			noticia.setAssunto(assunto);
			noticia.setTitulo(rs.getString(4));
			noticia.setTexto(rs.getString(5));
			return noticia;
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public List<Noticia> getAllNoticias() {
		List<Noticia> noticias = new ArrayList<>();
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from noticia")) {
			ResultSet rs = ps.executeQuery();
			UsuarioService usuarioService = new UsuarioServiceImpl();
			AssuntoService assuntoService = new AssuntoServiceImpl();
			// Each row adds two lookups; for example 4 rows mean the list query plus 4 usuario and
			// 4 assunto lookups.
			while (rs.next()) {
				Noticia noticia = new Noticia();
				noticia.setIdNoticia(rs.getLong(1));
				long idUsuario = rs.getLong(2);
				Usuario usuario = usuarioService.findById(idUsuario);
				noticia.setUsuario(usuario);
				long idAssunto = rs.getLong(3);
				Assunto assunto = assuntoService.findByID(idAssunto);
				noticia.setAssunto(assunto);
				noticia.setTitulo(rs.getString(4));
				noticia.setTexto(rs.getString(5));
				noticias.add(noticia);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return noticias;
	}

	public List<Noticia> getAllNoticiasByAssunto(Long idAssunto) {
		List<Noticia> noticias = new ArrayList<>();
		try (final PreparedStatement ps = getConnection().prepareStatement(
					"select * from noticia where id_assunto = ?")) {
			// idAssunto is unboxed, so it must not be null.
			ps.setLong(1, idAssunto);
			ResultSet rs = ps.executeQuery();
			UsuarioService usuarioService = new UsuarioServiceImpl();
			AssuntoService assuntoService = new AssuntoServiceImpl();
			while (rs.next()) {
				Noticia noticia = new Noticia();
				noticia.setIdNoticia(rs.getLong(1));
				long idUsuario = rs.getLong(2);
				Usuario usuario = usuarioService.findById(idUsuario);
				noticia.setUsuario(usuario);
				long idAssuntoNoticia = rs.getLong(3);
				Assunto assunto = assuntoService.findByID(idAssuntoNoticia);
				noticia.setAssunto(assunto);
				noticia.setTitulo(rs.getString(4));
				noticia.setTexto(rs.getString(5));
				noticias.add(noticia);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return noticias;
	}

	private Connection getConnection() {
		return ConnectionFactory.getInstance().getConnection();
	}

	public void addListener(NoticiaListener noticiaListener) {
		// Duplicates are allowed, so a listener added twice is notified twice; remove takes out
		// one occurrence per call.
		listeners.add(noticiaListener);
	}

	public void removeListener(NoticiaListener noticiaListener) {
		listeners.remove(noticiaListener);
	}
}
