package ar.edu.fwk.model;

import java.util.Map;

/**
 * The data captured for one kind of context, sent to the context service inside a Dominio.
 */
public class Contexto {

	private TipoContexto tipoContexto;

	private Map<String, Map<String, Object>> datosContexto;

	public Contexto(TipoContexto tipoContexto, Map<String, Map<String, Object>> datosContexto) {
		this.tipoContexto = tipoContexto;
		this.datosContexto = datosContexto;
	}

	public TipoContexto getTipoContexto() {
		return tipoContexto;
	}

	public Map<String, Map<String, Object>> getDatosContexto() {
		return datosContexto;
	}
}
