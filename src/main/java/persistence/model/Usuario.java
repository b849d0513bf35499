/*
 * A usuario row: id, login and senha.
 */
package persistence.model;

public class Usuario {

	/**
	 * Primitive int, unlike the Long ids of Assunto and Noticia, so an unstored Usuario reads 0
	 * rather than null.
	 */
	private int idUsuario;

	private String login;

	/**
	 * Compared by exact equality in findByLoginAndSenha, so it must be stored in the same form the
	 * login form sends.
	 */
	private String senha;

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}
}
