/*
 * The servlets as web.xml joins them, with the JSP views, in an embedded Jetty on a free port,
 * driven over HTTP with a cookie jar like a browser.
 */
package web.servlet;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.junit.Test;

import persistence.dao.DAOFactory;
import persistence.model.Assunto;
import persistence.model.Noticia;
import persistence.model.Usuario;
import web.service.NoticiaService;
import web.service.ServicesTest;

public class WebAppTest {

	private static String base;

	/**
	 * JUnit creates a new instance for each test method, so each test starts with no cookies; the
	 * CookieManager keeps the session cookie between requests within one test.
	 */
	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	// VerificaNovasNoticias keeps its requests waiting for good, so the server is left running
	// until the test JVM exits.
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read from the connector once
		// the server has started.
		Server server = new Server(0);
		// Serves the webapp from its source folder at the root path, so web.xml and the JSP views
		// are used as they are.
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		// Classes on the test classpath are loaded before the webapp's own, so the servlets and
		// singletons such as DAOFactory are the same ones the tests call directly.
		webapp.setParentLoaderPriority(true);
		// Jetty scans only container jars whose path matches this pattern, which is where the JSP
		// support is found.
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	/**
	 * Returns only the body and drops the status code, so the tests check page content; forwards
	 * happen on the server, so there is no redirect to follow.
	 */
	private String get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * Takes field names and values in alternating pairs; for example a, 1, b, x y gives a=1&b=x+y.
	 * Only values are URL-encoded, and an odd count fails on the missing value.
	 */
	private String post(String path, String... campos) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < campos.length; i += 2)
			form.append(i == 0 ? "" : "&").append(campos[i]).append('=')
					.append(URLEncoder.encode(campos[i + 1], StandardCharsets.UTF_8));
		return client.send(HttpRequest.newBuilder(URI.create(base + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * The session cookie from this post stays in the client, so this test's later requests are
	 * made as the new usuario.
	 */
	private Usuario login() throws Exception {
		Usuario usuario = ServicesTest.novoUsuario("segredo");
		post("Login", "textLogin", usuario.getLogin(), "textSenha", "segredo");
		return usuario;
	}

	@Test
	public void anonymousRequestsGoBackToTheLoginForm() throws Exception {
		// The page must both name the error and show the login form, recognized by its textSenha
		// field.
		for (String path : new String[] { "ListaAssuntos", "ListaNoticias", "LeNoticia?noticiaId=1", "NovaNoticia" }) {
			String page = get(path);
			assertTrue(path, page.contains("autenticado") && page.contains("textSenha"));
		}
		assertTrue(post("AdicionaNoticia", "assuntoId", "1", "textTitulo", "t", "textTexto", "t").contains("autenticado"));
		assertTrue(post("AdicionaContato", "textTitulo", "t", "textTexto", "t").contains("autenticado"));
	}

	@Test
	public void loginChecksTheSenhaAndListsTheAssuntos() throws Exception {
		Assunto assunto = ServicesTest.novoAssunto("Volei" + System.nanoTime());
		Usuario usuario = ServicesTest.novoUsuario("segredo");

		// The failed attempt puts nothing in the session, so the next post is the first successful
		// login and lands on the assuntos list.
		assertTrue(post("Login", "textLogin", usuario.getLogin(), "textSenha", "errada").contains("Login ou senha incorretos"));
		String page = post("Login", "textLogin", usuario.getLogin(), "textSenha", "segredo");
		assertTrue(page.contains(assunto.getNome()));
		assertTrue(page.contains("ListaNoticias?assuntoId=" + assunto.getAssuntoId()));
	}

	@Test
	public void addedNoticiaIsPushedListedByAssuntoAndRead() throws Exception {
		Assunto assunto = ServicesTest.novoAssunto("Futebol");
		Assunto outro = ServicesTest.novoAssunto("Basquete");
		login();
		assertTrue(get("NovaNoticia").contains("<option value=\"" + assunto.getAssuntoId() + "\">Futebol"));

		// Sent asynchronously because the response stays open; with ofInputStream the future
		// completes once the headers arrive, before any noticia is pushed.
		CompletableFuture<HttpResponse<InputStream>> aberta = client.sendAsync(
				HttpRequest.newBuilder(URI.create(base + "VerificaNovasNoticias")).build(),
				HttpResponse.BodyHandlers.ofInputStream());
		Thread.sleep(1000); // lets the request register as a listener before the noticia is added
		String titulo = "Gol " + System.nanoTime();
		String lista = post("AdicionaNoticia", "assuntoId", assunto.getAssuntoId().toString(),
				"textTitulo", titulo, "textTexto", "Dois a um");
		assertTrue(lista.contains(titulo));

		InputStream push = aberta.get(10, TimeUnit.SECONDS).body();
		StringBuilder recebido = new StringBuilder();
		// Reads one character at a time up to the first closing brace, which ends the first pushed
		// object; the casts are enough for the ASCII title used here.
		while (recebido.indexOf("}") < 0)
			recebido.append((char) push.read());
		assertTrue(recebido.toString(), recebido.indexOf("\"titulo\":\"" + titulo + "\"") > 0);
		// Takes the text after "id":" and cuts it at the next quote, so "id":"42","titulo" gives
		// 42; (?s) lets the pattern run across line breaks.
		String id = recebido.substring(recebido.indexOf("\"id\":\"") + 6).replaceAll("(?s)\".*", "");

		assertTrue(get("ListaNoticias?assuntoId=" + assunto.getAssuntoId()).contains(titulo));
		assertFalse(get("ListaNoticias?assuntoId=" + outro.getAssuntoId()).contains(titulo));
		assertTrue(get("LeNoticia?noticiaId=" + id).contains("Dois a um"));
	}

	/**
	 * A VerificaNovasNoticias request whose flush never returns must not keep two addNoticia calls
	 * from finishing within 10 seconds.
	 */
	@Test
	public void aSlowClientHoldsUpNeitherTheNotifierNorTheOthers() throws Exception {
		CountDownLatch clienteLento = new CountDownLatch(1);
		PrintWriter writer = new PrintWriter(new StringWriter());
		// The proxy returns the in-memory writer for getWriter, blocks flushBuffer until the latch
		// opens, and returns null for every other method.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					if (method.getName().equals("flushBuffer"))
						clienteLento.await(); // the client reads nothing, so the write blocks
					return method.getName().equals("getWriter") ? writer : null;
				});
		// A null request is passed, which works only as long as doGet leaves its request unused;
		// the thread is a daemon so that, if it stays blocked, it does not keep the JVM alive.
		Thread pedido = new Thread(() -> new VerificaNovasNoticias().doGet(null, response));
		pedido.setDaemon(true);
		pedido.start();
		Thread.sleep(1000); // lets the request register as a listener
		Usuario usuario = ServicesTest.novoUsuario("segredo");
		Assunto assunto = ServicesTest.novoAssunto("Futebol");
		try {
			CompletableFuture.runAsync(() -> {
				// Two noticias are added, so the second shows the notifier is not left stuck on
				// the blocked request after the first.
				for (String titulo : new String[] { "Um", "Dois" }) {
					Noticia noticia = new Noticia();
					noticia.setUsuario(usuario);
					noticia.setAssunto(assunto);
					noticia.setTitulo(titulo);
					noticia.setTexto(titulo);
					DAOFactory.getInstance().getDao(NoticiaService.class).addNoticia(noticia);
				}
			}).get(10, TimeUnit.SECONDS);
		} finally {
			// Opened in finally so the blocked request thread is released even when the adds time
			// out.
			clienteLento.countDown();
		}
	}

	@Test
	public void aFailedLookupAnswersWithAnError() throws Exception {
		login();
		// Non-numeric ids must end in status 500, the answer a servlet's doGet gives when doAction
		// throws ServiceException.
		for (String path : new String[] { "LeNoticia?noticiaId=abc", "ListaNoticias?assuntoId=abc" })
			assertEquals(path, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					client.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
							HttpResponse.BodyHandlers.discarding()).statusCode());
	}

	@Test
	public void contatoNeedsATituloAndIsConfirmed() throws Exception {
		login();
		String page = post("AdicionaContato", "textTitulo", "", "textTexto", "Ola");
		// An empty titulo must bring the form back with an error instead of sending the contato.
		assertTrue(page.contains("tulo vazio.") && page.contains("name=\"textTitulo\""));
		assertTrue(post("AdicionaContato", "textTitulo", "Sugestao", "textTexto", "Ola").contains("Contato enviado."));
	}
}
