/*
 * Checks under Robolectric the two scanners. WifiScan copies each ScanResult that WifiManager
 * reports into a Wifi. BluetoothScan collects devices from found broadcasts, clears its list when
 * a discovery round finishes and starts the next round. The static helpers here seed networks,
 * turn the adapter on and send found broadcasts, and CaptureTest reuses them. Each test ends with
 * onDestroy, and where it is checked, no receiver may be left registered.
 */
package edu.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import edu.jalvovo.bluetooth.Bluetooth;
import edu.jalvovo.bluetooth.BluetoothScan;
import edu.jalvovo.wifi.Wifi;
import edu.jalvovo.wifi.WifiScan;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wi-Fi and Bluetooth readings. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Capabilities and frequency are fixed, so a test can check every field copied into Wifi.
	 */
	static ScanResult scanResult(String ssid, String bssid, int level) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.BSSID = bssid;
		r.capabilities = "[WPA2-PSK]";
		r.frequency = 5180;
		r.level = level;
		return r;
	}

	static void giveNetworks(ScanResult... results) {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setScanResults(Arrays.asList(results));
	}

	static BluetoothAdapter enableBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		return adapter;
	}

	static void found(Context ctx, String address, int rssi) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		// The RSSI extra is a short, so the int is narrowed here. Values outside the short range
		// would wrap.
		ctx.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
				.putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
	}

	@Test
	public void wifiScanReturnsTheReportedNetworks() {
		giveNetworks(scanResult("casa", "00:00:00:00:00:01", -45));
		WifiScan scan = new WifiScan(app);

		// With results already set, getWifis returns them on the calling thread without waiting
		// for a scan broadcast.
		List<Wifi> wifis = scan.getWifis();
		scan.onDestroy();

		assertEquals(1, wifis.size());
		Wifi w = wifis.get(0);
		assertEquals("casa", w.getSSID());
		assertEquals("00:00:00:00:00:01", w.getBSSID());
		assertEquals("[WPA2-PSK]", w.getCapabilities());
		assertEquals(5180, w.getFrequency());
		assertEquals(-45, w.getLevel());
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void wifiScanWithNothingInRangeEndsWhenTheScanReports() throws Exception {
		giveNetworks();
		WifiScan scan = new WifiScan(app);
		// getWifis waits while no networks are known, so it runs on its own thread. Meanwhile the
		// loop keeps sending SCAN_RESULTS_AVAILABLE_ACTION and idling the main looper until the
		// call returns.
		FutureTask<List<Wifi>> task = new FutureTask<List<Wifi>>(scan::getWifis);
		new Thread(task).start();

		StandIn.idleUntil(5000, () -> {
			app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			return task.isDone();
		});
		scan.onDestroy();

		assertTrue(task.get(1, TimeUnit.SECONDS).isEmpty());
	}

	@Test
	public void bluetoothScanListsFoundDevicesUntilTheRoundEnds() {
		BluetoothAdapter adapter = enableBluetooth();
		BluetoothScan scan = new BluetoothScan(app);
		scan.scanBluetooth();
		assertTrue(adapter.isDiscovering());

		found(app, "00:11:22:33:44:55", -60);
		StandIn.idleOnce();
		assertEquals(1, scan.getBluetooths().size());
		assertEquals("00:11:22:33:44:55", scan.getBluetooths().get(0).getAddress());
		assertEquals(-60, scan.getBluetooths().get(0).getRssi());

		// Cancelling and then sending ACTION_DISCOVERY_FINISHED ends the round. The list must then
		// be cleared and discovery running again.
		adapter.cancelDiscovery();
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		StandIn.idleOnce();
		assertTrue(scan.getBluetooths().isEmpty());
		assertTrue(adapter.isDiscovering());

		scan.onDestroy();
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void devicesFoundWhileTheListIsReadLeaveItWhole() {
		enableBluetooth();
		BluetoothScan scan = new BluetoothScan(app);
		found(app, "00:11:22:33:44:55", -60);
		StandIn.idleOnce();

		// Finding a device while the list is being iterated must neither stop the loop with an
		// exception nor lose either device. Both must be listed afterwards.
		for (Bluetooth ignored : scan.getBluetooths()) {
			found(app, "66:77:88:99:AA:BB", -30);
			StandIn.idleOnce();
		}
		scan.onDestroy();

		assertEquals(2, scan.getBluetooths().size());
	}

	@Test
	public void bluetoothOffStartsNoDiscovery() {
		// The adapter is not enabled in this test, so scanBluetooth must leave discovery off.
		BluetoothScan scan = new BluetoothScan(app);
		scan.scanBluetooth();
		scan.onDestroy();

		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
	}
}
