/*
 * Keeps each request open and pushes news items to the browser as JSON parts of a
 * multipart/x-mixed-replace response. doAction writes the opening boundary, registers the servlet
 * as a listener with the service obtained from DAOFactory, then waits on the servlet's own monitor
 * in an endless loop. receberNovaNoticia stores the item and wakes every waiting request, and each
 * one writes it with doComet, outside the monitor. destroy unregisters the listener.
 */
package web.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import persistence.dao.DAOFactory;
import persistence.model.Noticia;

import util.exception.ServiceException;

import web.service.NoticiaListener;
import web.service.NoticiaService;

public class VerificaNovasNoticias extends HttpServlet implements NoticiaListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Boundary shared by the multipart header and every part separator.
	 */
	private String delimitador = "delimitador"; 
    private volatile Noticia ultimaNoticia = null;
	
    private NoticiaService noticiaService;

	@Override
	public void destroy() {
		super.destroy();
		if (noticiaService != null)
			noticiaService.removeListener(this);
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) {
		try {
			doAction(request, response);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) {
		try {
			doAction(request, response);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	protected void doAction(HttpServletRequest request, HttpServletResponse response) throws ServiceException {
		try {
			// Headers have to be set before the first write commits the response.
			iniciaMultipartResponse(response);

			Noticia enviada = ultimaNoticia;
			noticiaService = DAOFactory.getInstance().getDao(NoticiaService.class);
			noticiaService.addListener(this);

			// Blocks until receberNovaNoticia signals a new item, then pushes it to the client
			while (true) {
				Noticia noticia;
				synchronized (this) {
					try {
						// wait releases the monitor so receberNovaNoticia can enter. The loop
						// skips wake-ups that bring no item this request has not sent yet.
						while (ultimaNoticia == enviada)
							this.wait();
					} 
					catch (InterruptedException e) {
						// An interrupt, e.g. at shutdown, ends the request.
						return;
					}
					noticia = enviada = ultimaNoticia;
				}
				// Written outside the monitor, so a slow client holds up neither the other
				// requests nor the notifier.
				doComet(noticia, response);
			}
		} 
		catch (IOException e) {
			throw new ServiceException(e);
		}
	}

	private void doComet(Noticia noticia, HttpServletResponse response) throws IOException {
		PrintWriter writer = response.getWriter();
		writer.write("Content-type: text/x-json\n\n");
		writer.write("{\n");
		writer.write("\"titulo\":\"" + escapaJson(noticia.getTitulo()) + "\",\n");
		writer.write("\"texto\":\"" + escapaJson(noticia.getTexto()) + "\",\n");
		writer.write("\"nome\":\"" + escapaJson(noticia.getUsuario().getLogin()) + "\",\n");
		writer.write("\"id\":\"" + noticia.getIdNoticia() + "\"\n");
		writer.write("}\n");
		// Flushing before and after the boundary sends the part at once, rather than only when the
		// buffer fills.
		response.flushBuffer();
		writer.println("--" + delimitador);
		response.flushBuffer();
	}

	// Escapes a value for use inside a JSON string literal
	private static String escapaJson(Object valor) {
		// String.valueOf turns null into "null" instead of failing. A title of say "hi" becomes
		// say \"hi\".
		String texto = String.valueOf(valor);
		return texto.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	private void iniciaMultipartResponse(HttpServletResponse resp) throws IOException {
		resp.setHeader("Content-type", "multipart/x-mixed-replace;boundary=\"" + delimitador + "\"");
		resp.getWriter().write("--" + delimitador + "\n");
	}

	@Override
	public void receberNovaNoticia(Noticia noticia) {
		synchronized (this) {
			this.ultimaNoticia = noticia;
			// notifyAll, since several requests may be waiting on this same servlet instance.
			this.notifyAll();
		}
	}

}
