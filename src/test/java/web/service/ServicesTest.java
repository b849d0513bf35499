/*
 * The services against the real database, obtained as the servlets get them: through DAOFactory.
 */
package web.service;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import persistence.dao.DAOFactory;
import persistence.model.Assunto;
import persistence.model.Avaliacao;
import persistence.model.Noticia;
import persistence.model.Usuario;

public class ServicesTest {

	/**
	 * The same singleton the servlets use, so the tests call the same service objects over the one
	 * shared connection.
	 */
	private final DAOFactory factory = DAOFactory.getInstance();

	/** No service adds assuntos, so the tests insert them in SQL, as the README says. */
	public static Assunto novoAssunto(String nome) throws Exception {
		// Asks for generated keys so the new id is read back without a second query; competicao is
		// always Copa here.
		PreparedStatement ps = ConnectionFactory.getInstance().getConnection().prepareStatement(
				"insert into assunto (nome, competicao) values (?, ?)", Statement.RETURN_GENERATED_KEYS);
		ps.setString(1, nome);
		ps.setString(2, "Copa");
		ps.execute();
		ResultSet keys = ps.getGeneratedKeys();
		// The insert yields one key row; column 1 of it is the new assunto id.
		keys.next();
		Assunto assunto = new Assunto();
		assunto.setAssuntoId(keys.getLong(1));
		assunto.setNome(nome);
		return assunto;
	}

	/** Adds a usuario with a new login and the given senha, and returns it as stored. */
	public static Usuario novoUsuario(String senha) {
		UsuarioService usuarioService = DAOFactory.getInstance().getDao(UsuarioService.class);
		Usuario usuario = new Usuario();
		// nanoTime differs between calls, so each call gets its own login, such as u followed by
		// the digits of the current nanosecond count.
		usuario.setLogin("u" + System.nanoTime());
		usuario.setSenha(senha);
		usuarioService.addUsuario(usuario);
		// Read back because addUsuario sets no id; the returned Usuario carries the id the
		// database chose.
		return usuarioService.findByLogin(usuario.getLogin());
	}

	/**
	 * The right senha finds the same id, while a wrong senha or an unknown login gives null.
	 */
	@Test
	public void usuarioIsFoundByLoginAndByLoginAndSenhaOnly() {
		UsuarioService usuarioService = factory.getDao(UsuarioService.class);
		Usuario usuario = novoUsuario("segredo");

		assertNotNull(usuario);
		assertEquals(usuario.getIdUsuario(),
				usuarioService.findByLoginAndSenha(usuario.getLogin(), "segredo").getIdUsuario());
		assertNull(usuarioService.findByLoginAndSenha(usuario.getLogin(), "errada"));
		assertNull(usuarioService.findByLogin("ninguem" + System.nanoTime()));
	}

	/**
	 * Adds a noticia under one of two fresh assuntos with a listener attached, then checks listing
	 * by assunto, reading by id, and that a rating exists only after it is added.
	 */
	@Test
	public void noticiaIsListedByItsAssuntoAndRated() throws Exception {
		NoticiaService noticiaService = factory.getDao(NoticiaService.class);
		AvaliacaoService avaliacaoService = factory.getDao(AvaliacaoService.class);
		Usuario usuario = novoUsuario("segredo");
		Assunto assunto = novoAssunto("Futebol");
		Assunto outro = novoAssunto("Basquete");

		Noticia noticia = new Noticia();
		noticia.setUsuario(usuario);
		noticia.setAssunto(assunto);
		noticia.setTitulo("Final");
		noticia.setTexto("Dois a um");
		List<Noticia> recebidas = new ArrayList<>();
		noticiaService.addListener(new NoticiaListener() {
			public void receberNovaNoticia(Noticia nova) {
				recebidas.add(nova);
				noticiaService.removeListener(this); // a listener that leaves while being notified
			}
		});
		noticiaService.addNoticia(noticia);
		// Noticia does not override equals, so this holds only if the listener got the very object
		// passed in, exactly once, even though it removed itself during the call.
		assertEquals(List.of(noticia), recebidas);

		assertTrue(noticiaService.getAllNoticiasByAssunto(assunto.getAssuntoId()).stream()
				.anyMatch(n -> n.getIdNoticia().equals(noticia.getIdNoticia())));
		// outro was inserted in this test and nothing was added under it, so its list is empty.
		assertTrue(noticiaService.getAllNoticiasByAssunto(outro.getAssuntoId()).isEmpty());
		Noticia lida = noticiaService.findByID(noticia.getIdNoticia());
		assertEquals("Dois a um", lida.getTexto());
		// The noticia read by id carries its usuario with the login filled in.
		assertEquals(usuario.getLogin(), lida.getUsuario().getLogin());

		// The rating must not exist before addAvaliacao and must exist after it, for the same
		// usuario and noticia ids.
		assertFalse(avaliacaoService.avaliacaoExists(usuario.getIdUsuario(), noticia.getIdNoticia()));
		Avaliacao avaliacao = new Avaliacao();
		avaliacao.setNoticia(noticia);
		avaliacao.setUsuario(usuario);
		avaliacao.setPontos(5);
		avaliacaoService.addAvaliacao(avaliacao);
		assertTrue(avaliacaoService.avaliacaoExists(usuario.getIdUsuario(), noticia.getIdNoticia()));
	}
}
