/*
 * Supplies Wi-Fi readings as one context source through a single shared instance. Each
 * resolveContext call creates the scanner on first use and turns its list of networks into a
 * context map with WifiHelper. It wraps that map in a domain named by the caller under the WIFI
 * context type and resolves it with any other contexts through the shared base. onDestroy releases
 * the scanner so the next call creates one anew.
 */
package edu.jalvovo.context.wifi;

import android.content.Context;

import ar.edu.fwk.model.Dominio;

import edu.jalvovo.context.ContextAware;
import edu.jalvovo.interfaces.IContext;
import edu.jalvovo.wifi.Wifi;
import edu.jalvovo.wifi.WifiHelper;
import edu.jalvovo.wifi.WifiScan;

import java.util.List;
import java.util.Map;

public class WifiCtx extends ContextAware implements IContext {

	private WifiScan scan = null;
	private static WifiCtx instance = new WifiCtx();
	private static String CONTEXT_WIFI = "WIFI";
	
	
	public static WifiCtx getInstance() {
		return instance;
	}

	@Override
	public Map<String, Map<String, Object>> resolveContext(String domainName, Map<String, Map<String, Object>> anotherContexts,Context contextAndroid) {
		
		Dominio[] dom = scanWifi(domainName,contextAndroid);
			
		return super.resolveContext(dom, contextAndroid,CONTEXT_WIFI, anotherContexts);
	}

	
	private Dominio[] scanWifi(String domainName,Context contextAndroid) {
		
		Map<String, Map<String, Object>> contextWifi = null;
		
		try {
			if(scan == null ){
				scan = new WifiScan(contextAndroid);
			}

			// No scan is started here; the list comes straight from getWifis.
			List<Wifi> lista = scan.getWifis();
			
			contextWifi = WifiHelper.getInstances().getDataCtxWifi(lista);
			
		} catch (Exception e) {
			contextWifi = WifiHelper.getInstances().getDataCtxWifi(null);
		}
		
		// Any exception while scanning builds the domain as when no network was found.
		return super.createDomain(contextWifi,domainName, CONTEXT_WIFI);
	}

	@Override
	public void onDestroy() {
		if (scan != null) {
			scan.onDestroy();
		}
		scan = null;
	}
}
