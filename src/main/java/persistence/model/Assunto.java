/*
 * An assunto row: id, nome and competicao.
 */
package persistence.model;

public class Assunto {

	/**
	 * Boxed Long, so an Assunto not yet stored holds null; ServicesTest fills it from the insert's
	 * generated key.
	 */
	private Long assuntoId;

	private String nome;

	/**
	 * ServicesTest.novoAssunto writes this column in SQL but leaves the field null on the Assunto
	 * it returns.
	 */
	private String competicao;

	public Long getAssuntoId() {
		return assuntoId;
	}

	public void setAssuntoId(Long assuntoId) {
		this.assuntoId = assuntoId;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCompeticao() {
		return competicao;
	}

	public void setCompeticao(String competicao) {
		this.competicao = competicao;
	}
}
