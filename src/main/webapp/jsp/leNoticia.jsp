<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title><%= request.getAttribute("txtTitulo") %></title></head>
<body>
<h1><%= request.getAttribute("txtTitulo") %></h1>
<p><%= request.getAttribute("txtTexto") %></p>
<a href="ListaNoticias">Noticias</a>
</body>
</html>
