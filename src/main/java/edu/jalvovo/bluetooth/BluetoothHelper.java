/*
 * Turns a list of scanned Bluetooth devices into the nested context map, keyed by device address.
 * The list is first sorted by descending signal strength, so each inner map carries its rank as a
 * key suffix; a null or empty list yields a single entry marking that no device was seen.
 */
package edu.jalvovo.bluetooth;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothHelper {

	private static String RSSI = "RSSI";
	
	private static String ADDRESS = "address";
	
	private BluetoothHelper() {
	}

	public static BluetoothHelper getInstances(){
		return new BluetoothHelper();
	}
	
	public Map<String, Map<String, Object>> getDataCtxBluetooth(List<Bluetooth> lista) {
		
		int count = 0;
		
		Map<String, Map<String, Object>> dataCtxBluetooth = new HashMap<String, Map<String, Object>>();
		Map<String, Object> contextValue = null;
		
		if(lista!=null && lista.size()>0){
			
			// Sorts the caller's list in place.
			sort(lista);
			
			for (Bluetooth b : lista) {
				contextValue = new HashMap<String, Object>();
				// Keys carry the rank: the strongest device gets RSSI0 and address0, the next
				// RSSI1 and address1.
				contextValue.put(String.format("%s%d",RSSI,count),b.getRssi());
				contextValue.put(String.format("%s%d",ADDRESS,count),b.getAddress());
				// Entries sharing an address share one key, so the later, weaker one replaces the
				// earlier.
				dataCtxBluetooth.put(b.getAddress(), contextValue);
				count++;
			}
			
			return dataCtxBluetooth;
			
		}else{
			contextValue = new HashMap<String, Object>();
			contextValue.put(String.format("%s%d",ADDRESS,count),"");
			dataCtxBluetooth.put("NOBLUETOOTH", contextValue);
		}
		return dataCtxBluetooth;
	}

	private void sort(List<Bluetooth> lista) {
		Collections.sort(lista, new Comparator<Bluetooth>() {
            public int compare(Bluetooth s1, Bluetooth s2) {
            	// Reversed order puts the strongest first: for -40 and -70, -70 - (-40) is
            	// negative, so -40 sorts ahead.
            	return s2.getRssi() - s1.getRssi();
            }
        });
	}
}
