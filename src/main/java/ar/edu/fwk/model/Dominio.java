package ar.edu.fwk.model;

import java.util.Set;

/**
 * The domain whose contexts the service resolves; it is the JSON body of the request.
 */
public class Dominio {

	private String nombre;

	private Set<Contexto> contextos;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Set<Contexto> getContextos() {
		return contextos;
	}

	public void setContextos(Set<Contexto> contextos) {
		this.contextos = contextos;
	}
}
