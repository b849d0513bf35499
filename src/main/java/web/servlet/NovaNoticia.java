/*
 * Servlet preparing the new-noticia form: for a usuario in session it loads all assuntos into the
 * assuntos attribute and forwards to jsp/adicionaNoticia.jsp. It stores nothing itself; requests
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
import persistence.model.Assunto;
import persistence.model.Usuario;

import util.exception.ServiceException;

import web.service.AssuntoService;

public class NovaNoticia extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private AssuntoService assuntoService;

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {

		try {

			doAction(request, response);

		} catch (ServiceException e) {
			// GET and POST both call doAction; a ServiceException is printed and answered with an error.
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
				assuntoService = DAOFactory.getInstance().getDao(
						AssuntoService.class);
				// Every assunto is loaded, with no filtering, before forwarding.
				List<Assunto> assuntos = assuntoService.getAllAssuntos();
				request.setAttribute("assuntos", assuntos);
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("jsp/adicionaNoticia.jsp");
				dispatcher.forward(request, response);
			} else {
				errors.add("Usu\ufffdrio n\ufffdo autenticado");
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			// Query and forward failures alike become ServiceException.
			throw new ServiceException(e);
		}

	}

}
