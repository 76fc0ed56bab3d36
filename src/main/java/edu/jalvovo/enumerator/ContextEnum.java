/*
 * Lists the context kinds, each paired with a fixed numeric code.
 */
package edu.jalvovo.enumerator;

public enum ContextEnum {

	WIFI(0),
	NOVEDADES(1),
	BLUETOOTH(2);
	
	private int code;
	
	private ContextEnum(int code) {
		this.code=code;
	}
	
	public int getCode() {
		return code;
	}

	
}
