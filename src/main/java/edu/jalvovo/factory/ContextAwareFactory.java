package edu.jalvovo.factory;

import edu.jalvovo.context.bluetooth.BluetoothCtx;
import edu.jalvovo.context.wifi.WifiCtx;
import edu.jalvovo.enumerator.ContextEnum;
import edu.jalvovo.interfaces.IContext;

public class ContextAwareFactory {

	/**
	 * Devuelve la fuente de contexto para un nombre de ContextEnum.
	 * 
	 * @param name
	 *            : nombre del contexto, p. ej. WIFI o BLUETOOTH.
	 * @return la instancia compartida; null si el contexto no tiene fuente.
	 */
	public static IContext getContextAware(String name) {
		switch (ContextEnum.valueOf(name)) {
		case WIFI:
			return WifiCtx.getInstance();
		case BLUETOOTH:
			return BluetoothCtx.getInstance();
		default:
			return null;
		}
	}
}
