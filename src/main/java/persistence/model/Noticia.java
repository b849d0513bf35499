/*
 * A noticia written by a usuario under an assunto, with titulo and texto.
 */
package persistence.model;

public class Noticia {

	/**
	 * Boxed Long, null until stored; ServicesTest expects it to be set on the object passed to
	 * addNoticia once that call returns.
	 */
	private Long idNoticia;

	/**
	 * AdicionaNoticia fills this from the session usuario and the assunto from
	 * AssuntoService.findByID, so both hold loaded objects rather than bare ids.
	 */
	private Usuario usuario;

	private Assunto assunto;

	private String titulo;

	private String texto;

	public Long getIdNoticia() {
		return idNoticia;
	}

	public void setIdNoticia(Long idNoticia) {
		this.idNoticia = idNoticia;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public Assunto getAssunto() {
		return assunto;
	}

	public void setAssunto(Assunto assunto) {
		this.assunto = assunto;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
}
