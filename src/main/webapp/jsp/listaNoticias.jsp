<%@ page contentType="text/html; charset=UTF-8" import="java.util.List, persistence.model.Noticia" %>
<html>
<head><title>Noticias</title></head>
<body>
<h1>Noticias</h1>
<ul>
<% for (Noticia noticia : (List<Noticia>) request.getAttribute("noticias")) { %>
	<li><a href="LeNoticia?noticiaId=<%= noticia.getIdNoticia() %>"><%= noticia.getTitulo() %></a>
		(<%= noticia.getAssunto().getNome() %>, <%= noticia.getUsuario().getLogin() %>)</li>
<% } %>
</ul>
<a href="ListaAssuntos">Assuntos</a> | <a href="NovaNoticia">Nova noticia</a>
</body>
</html>
