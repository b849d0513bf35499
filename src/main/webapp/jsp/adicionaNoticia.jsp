<%@ page contentType="text/html; charset=UTF-8" import="java.util.List, persistence.model.Assunto" %>
<html>
<head><title>Nova noticia</title></head>
<body>
<form action="AdicionaNoticia" method="post">
	Assunto: <select name="assuntoId">
<% for (Assunto assunto : (List<Assunto>) request.getAttribute("assuntos")) { %>
		<option value="<%= assunto.getAssuntoId() %>"><%= assunto.getNome() %></option>
<% } %>
	</select><br>
	Titulo: <input type="text" name="textTitulo"><br>
	Texto: <textarea name="textTexto"></textarea><br>
	<input type="submit" value="Adicionar">
</form>
</body>
</html>
