/*
 * Servlet that saves a contact message from a form: it checks the title and text, then requires a
 * usuario in the session before inserting through ContatoService. Success forwards to the
 * confirmation page; a missing usuario goes to index.jsp and validation errors back to the form,
 * both with an errors list.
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
import persistence.model.Contato;
import persistence.model.Usuario;

import util.exception.ServiceException;

import web.service.ContatoService;

public class AdicionaContato extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private ContatoService contatoService;

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws IOException {

		try {
			// GET and POST run the same action; a ServiceException is printed and answered with an
			// error response.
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

		String titulo = request.getParameter("textTitulo");
		String texto = request.getParameter("textTexto");
		Usuario usuario = null;

		try {

			contatoService = DAOFactory.getInstance().getDao(
					ContatoService.class);

			// Validation runs before the session check, so an anonymous user with empty fields
			// sees the form errors rather than the login error.
			List<String> errors = new ArrayList<String>();
			validaContato(errors, titulo, texto);

			if (errors.size() == 0) {
				usuario = (Usuario) request.getSession().getAttribute("Usuario");
				if (usuario != null) {
					Contato contato = new Contato(usuario, titulo, texto);
					contatoService.addContato(contato);
					RequestDispatcher dispatcher = request.getRequestDispatcher("jsp/confirmaContato.jsp");
					dispatcher.forward(request, response);
				} else {
					errors.add("Usu\ufffdrio n\ufffdo autenticado");
					request.setAttribute("errors", errors);
					RequestDispatcher dispatcher = request.getRequestDispatcher("index.jsp");
					dispatcher.forward(request, response);
				}
			} else {
				request.setAttribute("errors", errors);
				RequestDispatcher dispatcher = request.getRequestDispatcher("jsp/adicionaContato.jsp");
				dispatcher.forward(request, response);
			}

		} catch (final Exception e) {
			throw new ServiceException(e);
		}

	}

	private void validaContato(List<String> errors, String titulo, String texto) {
		// An empty string and a missing parameter, which is null, are both flagged.
		if (titulo == null || "".equals(titulo)) {
			errors.add("T\ufffdtulo vazio.");
		}
		if (texto == null || "".equals(texto)) {
			errors.add("Texto vazio.");
		}
	}
}
