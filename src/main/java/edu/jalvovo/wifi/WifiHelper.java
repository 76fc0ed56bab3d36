/*
 * Turns scanned Wifi networks into context values keyed by SSID, strongest signal first, with
 * level and BSSID keys numbered by rank; a null or empty list yields one NOWIFI placeholder entry.
 */
package edu.jalvovo.wifi;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiHelper {

	private static String	SSID	     = "SSID";
	private static String	CAPABILITIES	= "capabilities";
	private static String	FREQUENCY	  = "frequency";
	private static String	LEVEL	      = "level";
	private static String	BSSID	      = "BSSID";

	private WifiHelper() {

	}

	public static WifiHelper getInstances() {
		return new WifiHelper();
	}

	/**
	 * Genera 5 valores por cada Wifi detectado, ordenados de mayor a menor
	 * nivel de senal. Si no hay redes devuelve una entrada "NOWIFI".
	 * 
	 * @param lista
	 *            : redes Wifi detectadas.
	 * @return valores de contexto agrupados por SSID.
	 */
	public Map<String, Map<String, Object>> getDataCtxWifi(List<Wifi> lista) {
		// Rank in sorted order, used as the key suffix, so the strongest network gets level0 and
		// BSSID0.
		int count = 0;
		Map<String, Map<String, Object>> dataCtxWifi = new HashMap<String, Map<String, Object>>();
		Map<String, Object> contextValue = null;
		if (lista != null && lista.size() > 0) {
			// Sorts the caller's list in place.
			sort(lista);
			for (Wifi w : lista) {
				contextValue = new HashMap<String, Object>();
				contextValue.put(WifiHelper.CAPABILITIES, w.getCapabilities());
				contextValue.put(WifiHelper.SSID, w.getSSID());
				contextValue.put(WifiHelper.FREQUENCY, w.getFrequency());
				contextValue.put(String.format("%s%d", WifiHelper.LEVEL, count), w.getLevel());
				contextValue.put(String.format("%s%d", WifiHelper.BSSID, count), w.getBSSID());
				// A repeated SSID replaces the earlier, stronger entry while count still advances,
				// so a rank suffix can be missing.
				dataCtxWifi.put(w.getSSID(), contextValue);
				count++;
			}
		} else {
			contextValue = new HashMap<String, Object>();
			// count is still 0 here, so the keys are BSSID0 and level0.
			contextValue.put(String.format("%s%d", WifiHelper.BSSID, count), "aa:aa");
			contextValue.put(String.format("%s%d", WifiHelper.LEVEL, count), 0);
			dataCtxWifi.put("NOWIFI", contextValue);
		}

		return dataCtxWifi;
	}

	private void sort(List<Wifi> lista) {
		Collections.sort(lista, new Comparator<Wifi>() {

			@Override
			public int compare(Wifi s1, Wifi s2) {
				// Descending by level: compare(-40, -70) returns -70 - (-40) = -30, so -40 sorts
				// first.
				return s2.getLevel() - s1.getLevel();
			}
		});
	}

}
