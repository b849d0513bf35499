/*
 * A usuario's rating of a noticia, in pontos.
 */
package persistence.model;

public class Avaliacao {

	/**
	 * Held as whole objects; ServicesTest later checks the rating through avaliacaoExists with the
	 * usuario and noticia ids.
	 */
	private Noticia noticia;

	private Usuario usuario;

	/**
	 * Primitive int, so a new Avaliacao starts at 0 pontos until set.
	 */
	private int pontos;

	public Noticia getNoticia() {
		return noticia;
	}

	public void setNoticia(Noticia noticia) {
		this.noticia = noticia;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public int getPontos() {
		return pontos;
	}

	public void setPontos(int pontos) {
		this.pontos = pontos;
	}
}
