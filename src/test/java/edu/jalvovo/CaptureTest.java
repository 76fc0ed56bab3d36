/*
 * Checks under Robolectric that the Wi-Fi and Bluetooth context sources turn scans into keyed
 * readings, and that the capture process broadcasts each reading as JSON until it is destroyed.
 * Each test starts the local context service through StandIn, seeds two Wi-Fi networks and turns
 * on the Bluetooth adapter. Afterwards it destroys both shared source instances. Calls that wait
 * on scans run through StandIn.offMainThread, so the main looper keeps delivering the broadcasts
 * they wait for.
 */
package edu.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.fasterxml.jackson.databind.ObjectMapper;

import edu.jalvovo.action.FwkAction;
import edu.jalvovo.context.bluetooth.BluetoothCtx;
import edu.jalvovo.context.wifi.WifiCtx;
import edu.jalvovo.process.CaptureDataContextProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The context sources and the capture loop, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

	private final StandIn standIn = new StandIn();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		standIn.start();
		// Two networks at -45 and -75, so "casa" ranks as index 0 and "bar" as index 1 in the
		// resolved keys.
		ScanTest.giveNetworks(ScanTest.scanResult("casa", "00:00:00:00:00:01", -45),
				ScanTest.scanResult("bar", "00:00:00:00:00:02", -75));
		ScanTest.enableBluetooth();
	}

	@After
	public void tearDown() {
		// Both sources are process-wide singletons that keep what they have found between calls.
		// Destroying them here stops one test's scan state from reaching the next.
		WifiCtx.getInstance().onDestroy();
		BluetoothCtx.getInstance().onDestroy();
		standIn.stop();
	}

	@Test
	public void wifiSourceResolvesTheScannedNetworks() throws Exception {
		// The stronger network gets index 0, so "casa" carries level0 = -45, and "bar", ranked
		// second, carries BSSID1.
		Map<String, Map<String, Object>> info = StandIn.offMainThread(() -> WifiCtx.getInstance().resolveContext("hogar", null, app));

		assertEquals(-45, info.get("casa").get("level0"));
		assertEquals("00:00:00:00:00:02", info.get("bar").get("BSSID1"));
	}

	@Test
	public void bluetoothSourceResolvesTheFoundDevices() throws Exception {
		// Before any device is found, the source reports the NOBLUETOOTH placeholder. idleOnce
		// then delivers the found broadcast, so the next resolve sees the device at RSSI0 = -60.
		assertTrue(StandIn.offMainThread(() -> BluetoothCtx.getInstance().resolveContext("hogar", null, app)).containsKey("NOBLUETOOTH"));
		ScanTest.found(app, "00:11:22:33:44:55", -60);
		StandIn.idleOnce();

		Map<String, Map<String, Object>> info = StandIn.offMainThread(() -> BluetoothCtx.getInstance().resolveContext("hogar", null, app));

		assertEquals(-60, info.get("00:11:22:33:44:55").get("RSSI0"));
	}

	@Test
	public void aSourceWhoseScanFailsResolvesAsFindingNothing() throws Exception {
		// A context whose registerReceiver throws SecurityException makes both scans fail. Each
		// source must still return its NO placeholder together with the extra "hora" reading
		// passed in.
		Context denied = new ContextWrapper(app) {
			@Override
			public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
				throw new SecurityException("scan denied");
			}
		};
		Map<String, Map<String, Object>> hora = ContextServiceTest.reading("hora", "valor", "noche");

		Map<String, Map<String, Object>> bluetooth = StandIn.offMainThread(() -> BluetoothCtx.getInstance().resolveContext("hogar", hora, denied));
		Map<String, Map<String, Object>> wifi = StandIn.offMainThread(() -> WifiCtx.getInstance().resolveContext("hogar", hora, denied));

		assertTrue(bluetooth.containsKey("NOBLUETOOTH"));
		assertEquals("noche", bluetooth.get("hora").get("valor"));
		assertTrue(wifi.containsKey("NOWIFI"));
		assertEquals("noche", wifi.get("hora").get("valor"));
	}

	@Test
	public void captureLoopBroadcastsEachContextAsJsonUntilDestroyed() throws Exception {
		final List<String> results = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.add(intent.getStringExtra("result"));
			}
		};
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from inside the app, which is
		// where the capture process sends its "result" extras.
		app.registerReceiver(receiver, new IntentFilter(FwkAction.RECEIVER_REPONSE), Context.RECEIVER_NOT_EXPORTED);

		CaptureDataContextProcess process = new CaptureDataContextProcess("hogar", app, null);
		process.start();
		// The first two broadcasts arrive before any Bluetooth device is found. Two devices are
		// then fed in, and broadcasts 3 and 4 (indexes 2 and 3) are the ones checked below: Wi-Fi
		// first, then Bluetooth.
		idleUntil(results, 2);
		ScanTest.found(app, "00:11:22:33:44:55", -60);
		ScanTest.found(app, "66:77:88:99:AA:BB", -30);
		idleUntil(results, 4);
		process.onDestroy();
		// onDestroy must end the process thread. Waiting up to 10 seconds lets it finish before
		// isAlive and the receiver list are checked.
		StandIn.idleUntil(10000, () -> !process.isAlive());
		app.unregisterReceiver(receiver);

		ObjectMapper mapper = new ObjectMapper();
		Map<?, ?> wifi = mapper.readValue(results.get(2), Map.class);
		Map<?, ?> bluetooth = mapper.readValue(results.get(3), Map.class);
		assertEquals(-45, ((Map<?, ?>) wifi.get("casa")).get("level0"));
		assertEquals(-75, ((Map<?, ?>) wifi.get("bar")).get("level1"));
		// The device at -30 outranks the one at -60, so "66:77:88:99:AA:BB" gets index 0 and the
		// -60 device gets RSSI1.
		assertEquals("66:77:88:99:AA:BB", ((Map<?, ?>) bluetooth.get("66:77:88:99:AA:BB")).get("address0"));
		assertEquals(-60, ((Map<?, ?>) bluetooth.get("00:11:22:33:44:55")).get("RSSI1"));
		assertFalse(process.isAlive());
		// Once onDestroy has run and the test has unregistered its own receiver, none may remain.
		// So the capture loop and both sources must have unregistered theirs.
		assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
	}

	/**
	 * Waits up to 20 seconds for count broadcasts. If they have not all arrived, it fails with the
	 * received list in the message.
	 */
	private static void idleUntil(List<String> results, int count) throws InterruptedException {
		StandIn.idleUntil(20000, () -> results.size() >= count);
		assertTrue("broadcasts received: " + results, results.size() >= count);
	}
}
