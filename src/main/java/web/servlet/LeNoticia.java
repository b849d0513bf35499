/*
 * Servlet that shows one noticia to a usuario in session: it loads the noticia by the noticiaId
 * parameter and forwards its titulo, texto and id as request attributes to jsp/leNoticia.jsp.
 * Without a usuario in the session it forwards an errors list to index.jsp. GET and POST behave
 * the same.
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

import web.service.NoticiaService;

public class LeNoticia extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private NoticiaService noticiaService;

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {

		try {

			doAction(request, response);

		} catch (ServiceException e) {
			// A failure, including a bad noticiaId, is printed and answered with an error response.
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

		Usuario usuario = (Usuario) request.getSession().getAttribute("Usuario");
		List<String> errors = new ArrayList<String>();

		try {
			if (usuario != null) {
				noticiaService = DAOFactory.getInstance().getDao(NoticiaService.class);
				// A missing or non-numeric noticiaId makes Long.parseLong throw
				// NumberFormatException, which the catch below wraps in ServiceException.
				Noticia noticia = noticiaService.findByID(Long.parseLong(request.getParameter("noticiaId")));
				request.setAttribute("txtTitulo", noticia.getTitulo());
				request.setAttribute("txtTexto", noticia.getTexto());
				request.setAttribute("noticiaId", noticia.getIdNoticia());
				RequestDispatcher dispatcher = request.getRequestDispatcher("jsp/leNoticia.jsp");
				dispatcher.forward(request, response);
			} else {
				errors.add("Usu\ufffdrio n\ufffdo autenticado");
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			// Every exception from lookup or forwarding is rethrown as ServiceException for doGet
			// and doPost to print and answer.
			throw new ServiceException(e);
		}

	}
}
