/*
 * Supplies Bluetooth readings as one context source through a single shared instance. Each
 * resolveContext call takes the current device snapshot from a scanner that is created and started
 * on first use. It wraps the ranked device map in a domain named by the caller under the Bluetooth
 * context type, and resolves it together with any other contexts through the shared base.
 * onDestroy releases the scanner so the next call builds a new one.
 */
package edu.jalvovo.context.bluetooth;

import android.content.Context;

import ar.edu.fwk.model.Dominio;

import edu.jalvovo.bluetooth.Bluetooth;
import edu.jalvovo.bluetooth.BluetoothHelper;
import edu.jalvovo.bluetooth.BluetoothScan;
import edu.jalvovo.context.ContextAware;
import edu.jalvovo.interfaces.IContext;

import java.util.List;
import java.util.Map;

public class BluetoothCtx extends ContextAware implements IContext{

	private BluetoothScan bScan = null;
	private static BluetoothCtx instance = new BluetoothCtx();
	private static String CONTEXT_BLUETOOTH = "Bluetooth";
	
	public static BluetoothCtx getInstance() {
		return instance;
	}
	
	@Override
	public Map<String, Map<String, Object>> resolveContext(String domainName,Map<String, Map<String, Object>> anotherContexts,Context contextAndroid) {
		
		Dominio[] dom = scanBluetooth(domainName,contextAndroid);
		
		return super.resolveContext(dom, contextAndroid, CONTEXT_BLUETOOTH, anotherContexts);
	}

	private Dominio[] scanBluetooth(String domainName,Context contextAndroid) {
		
		Map<String, Map<String, Object>> contextBluetooth = null;
		
		try {
			if(bScan == null ){
				bScan = new BluetoothScan(contextAndroid);
				// Discovery is started only here, once; afterwards the scanner restarts it by
				// itself.
				bScan.scanBluetooth();
			}

			List<Bluetooth> lista = bScan.getBluetooths();
			
			contextBluetooth = BluetoothHelper.getInstances().getDataCtxBluetooth(lista);
			
		} catch (Exception e) {
			contextBluetooth = BluetoothHelper.getInstances().getDataCtxBluetooth(null);
		}
		
		// If scanning threw, the domain is built as when no device was found.
		return super.createDomain(contextBluetooth,domainName, CONTEXT_BLUETOOTH);
	}

	@Override
	public void onDestroy() {
		if (bScan != null) {
			bScan.onDestroy();
		}
		bScan = null;
	}
}
