/*
 * Checks that WifiHelper and BluetoothHelper turn reading lists into context maps. The maps are
 * keyed by network name or device address, and the per-entry fields are numbered by signal rank,
 * strongest first. A null list and an empty list both yield a single placeholder entry. Runs as
 * plain JUnit, without Robolectric.
 */
package edu.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.jalvovo.bluetooth.Bluetooth;
import edu.jalvovo.bluetooth.BluetoothHelper;
import edu.jalvovo.wifi.Wifi;
import edu.jalvovo.wifi.WifiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Readings become context data, strongest first. */
public class HelpersTest {

	/**
	 * Builds a network with fixed capabilities and frequency, so only the name, address and level
	 * vary between test cases.
	 */
	static Wifi wifi(String ssid, String bssid, int level) {
		Wifi w = new Wifi();
		w.setSSID(ssid);
		w.setBSSID(bssid);
		w.setCapabilities("[WPA2]");
		w.setFrequency(2412);
		w.setLevel(level);
		return w;
	}

	static Bluetooth bluetooth(String address, int rssi) {
		Bluetooth b = new Bluetooth();
		b.setAddress(address);
		b.setRssi(rssi);
		return b;
	}

	@Test
	public void wifiIsKeyedBySsidAndNumberedStrongestFirst() {
		// Levels -70, -40 and -55 rank as b (0), c (1) and a (2). The suffixes on level and BSSID
		// follow that ranking, not the list order.
		List<Wifi> lista = new ArrayList<Wifi>(Arrays.asList(wifi("a", "aa", -70), wifi("b", "bb", -40), wifi("c", "cc", -55)));

		Map<String, Map<String, Object>> data = WifiHelper.getInstances().getDataCtxWifi(lista);

		assertEquals(3, data.size());
		assertEquals(-40, data.get("b").get("level0"));
		assertEquals("bb", data.get("b").get("BSSID0"));
		assertEquals(-55, data.get("c").get("level1"));
		assertEquals(-70, data.get("a").get("level2"));
		assertEquals("aa", data.get("a").get("BSSID2"));
		// Unlike level and BSSID, the capabilities, frequency and SSID fields carry no rank
		// suffix.
		assertEquals("[WPA2]", data.get("a").get("capabilities"));
		assertEquals(2412, data.get("a").get("frequency"));
		assertEquals("a", data.get("a").get("SSID"));
	}

	@Test
	public void noWifiGivesTheOneNowifiEntry() {
		// Both null and an empty list must give the same single NOWIFI entry, with a level0 of 0.
		for (List<Wifi> lista : Arrays.asList(null, Collections.<Wifi> emptyList())) {
			Map<String, Map<String, Object>> data = WifiHelper.getInstances().getDataCtxWifi(lista);
			assertEquals(1, data.size());
			assertEquals(0, data.get("NOWIFI").get("level0"));
			assertEquals("aa:aa", data.get("NOWIFI").get("BSSID0"));
		}
	}

	@Test
	public void bluetoothIsKeyedByAddressAndNumberedStrongestFirst() {
		// -32768, the smallest short value, must still appear in the result and rank last, after
		// -80.
		List<Bluetooth> lista = new ArrayList<Bluetooth>(Arrays.asList(bluetooth("11", -80), bluetooth("22", -30), bluetooth("33", -32768)));

		Map<String, Map<String, Object>> data = BluetoothHelper.getInstances().getDataCtxBluetooth(lista);

		assertEquals(3, data.size());
		assertEquals(-30, data.get("22").get("RSSI0"));
		assertEquals("22", data.get("22").get("address0"));
		assertEquals(-80, data.get("11").get("RSSI1"));
		assertEquals(-32768, data.get("33").get("RSSI2"));
		assertFalse(data.containsKey("NOBLUETOOTH"));
	}

	@Test
	public void noBluetoothGivesTheOneNobluetoothEntry() {
		for (List<Bluetooth> lista : Arrays.asList(null, Collections.<Bluetooth> emptyList())) {
			Map<String, Map<String, Object>> data = BluetoothHelper.getInstances().getDataCtxBluetooth(lista);
			assertEquals(1, data.size());
			assertEquals("", data.get("NOBLUETOOTH").get("address0"));
		}
	}
}
