/*
 * Servlet that stores a noticia from jsp/adicionaNoticia.jsp: for a usuario in session it loads
 * the chosen assunto by the assuntoId parameter, adds the noticia with textTitulo and textTexto
 * through NoticiaService, which tells its listeners, and forwards to the noticia list. Requests
 * without a usuario get an errors list on index.jsp.
 */
package web.servlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import persistence.dao.DAOFactory;
import persistence.model.Noticia;
import persistence.model.Usuario;

import util.exception.ServiceException;

import web.service.AssuntoService;
import web.service.NoticiaService;

public class AdicionaNoticia extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private NoticiaService noticiaService;

	private AssuntoService assuntoService;

	/**
	 * GET and POST both go to doAction; a ServiceException is printed and answered with status 500
	 * instead of a page.
	 */
	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {
		try {
			doAction(request, response);
		} catch (ServiceException e) {
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	protected void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {
		try {
			doAction(request, response);
		} catch (ServiceException e) {
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	protected void doAction(final HttpServletRequest request,
			final HttpServletResponse response) throws ServiceException {

		// Login stores the usuario under this attribute; getSession creates a session when there
		// is none, so a new visitor gets null here.
		Usuario usuario = (Usuario) request.getSession().getAttribute("Usuario");
		List<String> errors = new ArrayList<String>();

		// Any exception below, including NumberFormatException from a missing or non-numeric
		// assuntoId, is wrapped in ServiceException and so ends as a 500.
		try {
			if (usuario != null) {
				noticiaService = DAOFactory.getInstance().getDao(NoticiaService.class);
				assuntoService = DAOFactory.getInstance().getDao(AssuntoService.class);
				Noticia noticia = new Noticia();
				noticia.setUsuario(usuario);
				// Example: assuntoId=7 loads assunto 7; assuntoId=abc fails in parseLong before
				// any lookup or insert.
				noticia.setAssunto(assuntoService.findByID(Long.parseLong(request.getParameter("assuntoId"))));
				noticia.setTitulo(request.getParameter("textTitulo"));
				noticia.setTexto(request.getParameter("textTexto"));
				// Stored before the forward, so the ListaNoticias servlet handling this same
				// request already lists the new noticia; WebAppTest looks for its titulo on that
				// page.
				noticiaService.addNoticia(noticia);
				RequestDispatcher dispatcher = request.getRequestDispatcher("ListaNoticias");
				dispatcher.forward(request, response);
			} else {
				errors.add("Usu\ufffdrio n\ufffdo autenticado");
				// Sent through the errors request attribute, the same one Login uses for a wrong
				// senha, and shown on index.jsp.
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			throw new ServiceException(e);
		}

	}
}
