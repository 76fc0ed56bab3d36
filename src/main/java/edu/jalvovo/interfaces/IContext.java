/*
 * Contract for a context source: resolve readings for a domain, then release resources.
 */
package edu.jalvovo.interfaces;

import android.content.Context;

import java.util.Map;

public interface IContext {
	
	Map<String, Map<String, Object>> resolveContext(String domainName, Map<String, Map<String, Object>> anotherContexts,Context contextAndroid);
	
	void onDestroy();
}
