package ar.edu.fwk.model;

/**
 * The kind of a Contexto, e.g. WIFI or Bluetooth.
 */
public class TipoContexto {

	private String nombre;

	public TipoContexto(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}
}
