/*
 * Servlet that logs a usuario in: it looks the usuario up by the textLogin and textSenha
 * parameters through UsuarioService, puts it in the session as Usuario and forwards to the
 * assuntos list. A wrong login or senha forwards an errors list to index.jsp.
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

import web.service.UsuarioService;

public class Login extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private UsuarioService usuarioService;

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

		List<String> errors = new ArrayList<String>();

		try {
			usuarioService = DAOFactory.getInstance().getDao(UsuarioService.class);
			Usuario usuario = usuarioService.findByLoginAndSenha(
					request.getParameter("textLogin"), request.getParameter("textSenha"));
			if (usuario != null) {
				request.getSession().setAttribute("Usuario", usuario);
				RequestDispatcher dispatcher = request.getRequestDispatcher("ListaAssuntos");
				dispatcher.forward(request, response);
			} else {
				errors.add("Login ou senha incorretos");
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request.getRequestDispatcher("index.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			throw new ServiceException(e);
		}

	}
}
