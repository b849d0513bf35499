<%@ page contentType="text/html; charset=UTF-8" import="java.util.List" %>
<html>
<head><title>Noticias</title></head>
<body>
<% List<String> errors = (List<String>) request.getAttribute("errors");
	if (errors != null) for (String error : errors) { %>
<p><%= error %></p>
<% } %>
<form action="Login" method="post">
	Login: <input type="text" name="textLogin">
	Senha: <input type="password" name="textSenha">
	<input type="submit" value="Entrar">
</form>
</body>
</html>
