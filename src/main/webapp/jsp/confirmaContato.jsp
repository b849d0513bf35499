<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Contato</title></head>
<body>
<p>Contato enviado.</p>
<a href="ListaAssuntos">Assuntos</a>
</body>
</html>
