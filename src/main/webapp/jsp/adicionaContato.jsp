<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<html>
<head><title>Contato</title></head>
<body>
<% List<String> errors = (List<String>) request.getAttribute("errors");
	if (errors != null) for (String error : errors) { %>
<p><%= error %></p>
<% } %>
<form action="${pageContext.request.contextPath}/AdicionaContato" method="post">
	Titulo: <input type="text" name="textTitulo"><br>
	Texto: <textarea name="textTexto"></textarea><br>
	<input type="submit" value="Enviar">
</form>
</body>
</html>
