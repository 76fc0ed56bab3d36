/*
 * Collects nearby Bluetooth devices from the platform's discovery broadcasts. The constructor
 * registers an inner receiver for the found-device and discovery-finished actions. scanBluetooth
 * starts discovery when an adapter exists and is enabled. Each found device is appended with its
 * signal strength, and getBluetooths hands out a snapshot copy. When a discovery round ends, the
 * receiver starts another round and empties the list. onDestroy unregisters the receiver.
 */
package edu.jalvovo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BluetoothScan {

	private BluetoothReceiver receiver;
	private BluetoothAdapter bluetoothAdapter;
	private List<Bluetooth> listaBluetooth;
	
	private Context ctx;
	
	private Boolean isDicoveringFinish = false;
	
	public BluetoothScan(Context ctx) {
		this.ctx = ctx;
		receiver = new BluetoothReceiver();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				);
		this.ctx.registerReceiver(receiver, filter);
		
		// The receiver adds on the main thread while the capture thread reads a copy.
		listaBluetooth = Collections.synchronizedList(new ArrayList<Bluetooth>());
	}
											
	public void scanBluetooth(){
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// Nothing starts when there is no adapter, when Bluetooth is off, or when a discovery is
		// already running.
		if(detectBluetooth()  && !bluetoothAdapter.isDiscovering()){
			bluetoothAdapter.startDiscovery();
		}
	}
	
	public List<Bluetooth> getBluetooths() {
		// A copy, so callers can sort it without touching the live list.
		return new ArrayList<Bluetooth>(listaBluetooth);
	}
	
	public void clear() {
		listaBluetooth.clear();
	}
	
	private Boolean detectBluetooth(){
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			return false;
		}
		return true;
	}
	
	private class BluetoothReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if(BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A broadcast without an RSSI extra gets Short.MIN_VALUE, so that device sorts last.
				int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,Short.MIN_VALUE);
				device.getAddress();
				
				Bluetooth b = new Bluetooth();
				b.setAddress(device.getAddress());
				b.setRssi(rssi);
				
				listaBluetooth.add(b);
			}else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
				// Discovery restarts continuously, and the finished round's devices are dropped so
				// each round is gathered afresh.
				bluetoothAdapter.startDiscovery();
				clear();
			}
		}
	}
	
	/**
	 * Undoes the registration made in the constructor.
	 */
	public void onDestroy(){
		if (this.receiver != null){
			ctx.unregisterReceiver(this.receiver);
		}
	}

	public Boolean getIsDicoveringFinish() {
		return isDicoveringFinish;
	}

}
