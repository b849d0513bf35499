/*
 * A contact message from a usuario, with titulo and texto.
 */
package persistence.model;

public class Contato {

	/**
	 * There is no setter, so only the three-argument constructor sets the usuario; after the
	 * no-argument constructor it stays null.
	 */
	private Usuario usuario;

	private String titulo;

	private String texto;

	/**
	 * Leaves every field null; titulo and texto can then be set through their setters.
	 */
	public Contato() {
	}

	public Contato(Usuario usuario, String titulo, String texto) {
		this.usuario = usuario;
		this.titulo = titulo;
		this.texto = texto;
	}

	public Usuario getUsuario() {
		return usuario;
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
