/*
 * Servlet listing noticias for a usuario in session, either all of them or only those of one
 * assunto when assuntoId is given, and forwarding the list to jsp/listaNoticias.jsp. Requests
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
import persistence.model.Usuario;

import util.exception.ServiceException;

import web.service.NoticiaService;

public class ListaNoticias extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private NoticiaService noticiaService;

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {

		try {

			doAction(request, response);

		} catch (ServiceException e) {
			// Both HTTP methods delegate to doAction; ServiceException is printed and answered with an error.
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

		// Only whether the Usuario session attribute is set matters.
		Usuario usuario = (Usuario) request.getSession().getAttribute("Usuario");
		List<String> errors = new ArrayList<String>();

		try {
			if (usuario != null) {
				noticiaService = DAOFactory.getInstance().getDao(
						NoticiaService.class);
				String assuntoId = request.getParameter("assuntoId");
				// A present assuntoId filters: ?assuntoId=2 calls getAllNoticiasByAssunto(2);
				// without the parameter every noticia is listed. A non-numeric value throws
				// NumberFormatException, wrapped below.
				if (assuntoId != null) {
					request.setAttribute("noticias",
							this.noticiaService.getAllNoticiasByAssunto(Long
									.parseLong(assuntoId)));
				} else {
					request.setAttribute("noticias",
							this.noticiaService.getAllNoticias());
				}
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("jsp/listaNoticias.jsp");
				dispatcher.forward(request, response);
			} else {
				errors.add("Usu\ufffdrio n\ufffdo autenticado");
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request
						.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			// Covers parse, query and forward failures alike.
			throw new ServiceException(e);
		}

	}
}
