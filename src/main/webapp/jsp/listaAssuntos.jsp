<%@ page contentType="text/html; charset=UTF-8" import="java.util.List, persistence.model.Assunto" %>
<html>
<head><title>Assuntos</title></head>
<body>
<h1>Assuntos</h1>
<ul>
<% for (Assunto assunto : (List<Assunto>) request.getAttribute("assuntos")) { %>
	<li><a href="ListaNoticias?assuntoId=<%= assunto.getAssuntoId() %>"><%= assunto.getNome() %></a> (<%= assunto.getCompeticao() %>)</li>
<% } %>
</ul>
<a href="ListaNoticias">Todas as noticias</a> | <a href="NovaNoticia">Nova noticia</a> | <a href="jsp/adicionaContato.jsp">Contato</a>
</body>
</html>
