package edu.jalvovo.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiScan {
	public static final int				    WAIT_FOR_SCAN_RESULT	= 1000;

	private WifiManager			          wifiManager;
	private WifiReceiver			        receiverWifi;
	private Context				            ctx;
	private List<Wifi>			          listaWifi	= null;
	private boolean				            mScanResultIsAvailable;

	/**
	 * Crea una instancia para detectar redes Wifi y registra el receptor de
	 * resultados de escaneo.
	 * 
	 * @param ctx
	 *            : contexto usado para registrar el receptor.
	 */
	public WifiScan(Context ctx) {
		super();
		this.mScanResultIsAvailable = false;
		this.ctx = ctx;
		receiverWifi = new WifiReceiver();
		// The receiver is registered here, so every instance needs a matching onDestroy call.
		this.ctx.registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	/**
	 * Devuelve una lista de Redes Wifi que se encuentran al alcance.
	 * 
	 * @return redes detectadas; vacia si wifi no esta activo o no hay redes al alcance.
	 */
	public List<Wifi> getWifis() {

		listaWifi = new ArrayList<Wifi>();
		List<ScanResult> results = null;

		// detectWifi also assigns wifiManager, which the rest of this method depends on.
		if (detectWifi() == true) {
			if (results == null) {
				wifiManager.startScan();
				mScanResultIsAvailable = false;

				// This blocks the calling thread until the receiver reports a finished scan or a
				// poll finds at least one network. Each pass waits up to WAIT_FOR_SCAN_RESULT ms,
				// or until the receiver notifies, and then polls the results.
				while (!mScanResultIsAvailable) {
					synchronized (this) {
						/*
						 * Esperamos un determinado tiempo hasta conseguir la lista de scanner de wifi.
						 */
						try {
							wait(WAIT_FOR_SCAN_RESULT);
							if (wifiManager.getScanResults() != null) {
								if (wifiManager.getScanResults().size() > 0)
									mScanResultIsAvailable = true;
							}
						}
						catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
			results = wifiManager.getScanResults();
			Wifi w = null;

			for (int i = 0; i < results.size(); i++) {
				w = new Wifi();
				w.setSSID(results.get(i).SSID);
				w.setCapabilities(results.get(i).capabilities);
				w.setFrequency(results.get(i).frequency);
				w.setLevel(results.get(i).level);
				w.setBSSID(results.get(i).BSSID);
				listaWifi.add(w);
			}
		}
		return listaWifi;
	}

	/**
	 * Detecta si wifi esta activo. Si no lo esta retorna false.
	 * 
	 * @return true si esta activo, false caso contrario.
	 */
	public Boolean detectWifi() {
		wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Registra los eventos que produce el broadcast del sistema relacionados con wifi.
	 */
	private class WifiReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				notifyScanResult();
			}
		}
	}

	private void notifyScanResult() {
		// This locks the outer WifiScan, the same monitor getWifis waits on, so the notify reaches
		// that wait.
		synchronized (this) {
			mScanResultIsAvailable = true;
			this.notify();
		}
	}

	public void onDestroy() {
		// Unregistering a receiver twice throws, so call this only once per instance.
		if (receiverWifi != null) {
			ctx.unregisterReceiver(receiverWifi);
		}
	}
}
