/*
 * Background thread that keeps capturing context and broadcasting it to the app. Every three
 * seconds it asks each source from Util in turn to resolve the domain. It serialises each nested
 * map to JSON with Jackson and sends it as the result extra of an intent limited to the app's own
 * package. An interrupt or a serialisation failure calls onDestroy, which releases every source
 * and clears the volatile run flag so the loop ends.
 */
package edu.jalvovo.process;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import edu.jalvovo.action.FwkAction;
import edu.jalvovo.interfaces.IContext;
import edu.jalvovo.utils.Util;

import java.util.List;
import java.util.Map;

public class CaptureDataContextProcess extends Thread {

	private String domainName;
	
	private Context contextAndroid;
	
	private Map<String, Map<String, Object>> anotherContexts;
	
	private Intent intent = new Intent(FwkAction.RECEIVER_REPONSE);
	
	private List<IContext> icontextList;
	
	private volatile Boolean run;
	
	public CaptureDataContextProcess(String domainName, Context contextAndroid,Map<String,Map<String,Object>> anotherContexts){
		icontextList = Util.getInstance().getIContextAwareList();
		this.domainName = domainName;
		this.contextAndroid = contextAndroid;
		this.anotherContexts = anotherContexts;
		// Setting the package delivers the broadcast only to receivers in this app.
		this.intent.setPackage(contextAndroid.getPackageName());
		
		run = true;
	}
	
	@Override
	public void run() {
		
		while (run) {
			
			try {
				
				sleep(3000);
				for(IContext ictx : icontextList){
					// After onDestroy no context is resolved again, so no scanner is created anew.
					if (!run) break;
					Map<String, Map<String, Object>> result = ictx.resolveContext(domainName, anotherContexts, contextAndroid);
					String r = convertToJson(result);
					Log.d("result",r);
					// The same intent is reused, so each broadcast overwrites the previous result
					// extra.
					intent.putExtra("result",r);
					contextAndroid.sendBroadcast(this.intent);
				}
				
			} catch (InterruptedException e) {
				onDestroy();
			} catch (JsonProcessingException e) {
				onDestroy();
			}
		}
	}

	private String convertToJson(Map<String, Map<String, Object>> result) throws JsonProcessingException {
		 ObjectMapper mapper = new ObjectMapper();

		 String jsonString = mapper.writeValueAsString(result);
		 
		 return jsonString;
	}
	
	public void onDestroy(){
		for(IContext ictx : icontextList){
			ictx.onDestroy();
		}
		stopProcess();
	}
	
	public void stopProcess() {
		// Only ends the loop; unlike onDestroy, it does not release the sources.
		this.run = false;
	}
}
