/*
 * Servlet listing every assunto for a usuario in session: it puts the list from AssuntoService
 * under the assuntos attribute and forwards to jsp/listaAssuntos.jsp. Requests without one get an
 * errors list and index.jsp instead.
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
import persistence.model.Usuario;

import util.exception.ServiceException;

import web.service.AssuntoService;

public class ListaAssuntos extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private AssuntoService assuntoService;

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {

		try {

			doAction(request, response);

		} catch (ServiceException e) {
			// ServiceException from doAction is printed and answered with an error; GET and POST share
			// the same path.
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

		// Whether the session attribute Usuario is set is the only check; its contents are not
		// inspected.
		Usuario usuario = (Usuario) request.getSession().getAttribute("Usuario");
		List<String> errors = new ArrayList<String>();

		try {
			if (usuario != null) {
				assuntoService = DAOFactory.getInstance().getDao(
						AssuntoService.class);
				request.setAttribute("assuntos",
						assuntoService.getAllAssuntos());
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("jsp/listaAssuntos.jsp");
				dispatcher.forward(request, response);
			} else {
				errors.add("Usu\ufffdrio n\ufffdo autenticado");
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			// Exceptions from the query or the forward are rewrapped as ServiceException.
			throw new ServiceException(e);
		}

	}
}
