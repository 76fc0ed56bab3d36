/*
 * Runs the REST resolution of one domain off the main thread and keeps the answer for callers that
 * poll. onPreExecute starts from an empty map, and doInBackground passes the domain to
 * RestServiceFwk.resolverContext. onPostExecute stores a non-null answer and then cancels the
 * task, and callers treat that cancellation as the sign that getInfoCtx is ready.
 */
package edu.jalvovo.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import ar.edu.fwk.model.Dominio;

import edu.jalvovo.rest.RestServiceFwk;

import java.util.HashMap;
import java.util.Map;

public class AsyncTaskFwk extends AsyncTask<Dominio, Void, Map<String, Map<String, Object>>>{

	private Map<String, Map<String, Object>> infoCtx;
	
	private Context ctx;
	
	public AsyncTaskFwk(Context ctx) {
		this.ctx = ctx;
	}
	
	@Override
	protected void onPreExecute() {
		infoCtx =  new HashMap<String, Map<String, Object>>();
	}
	
	@Override
	protected Map<String, Map<String, Object>> doInBackground(Dominio... params) {
		RestServiceFwk service = new RestServiceFwk();
		// Only the first domain is sent; any further arguments are ignored.
		return service.resolverContext(params[0]);
	}

	@Override
	protected void onPostExecute(Map<String, Map<String, Object>> result) {
		try {
			if(result != null){
				// A null answer leaves the empty map from onPreExecute in place.
				this.infoCtx = result;
			}
			
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public Map<String, Map<String, Object>> getInfoCtx() {
		return infoCtx;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setInfoCtx(Map<String, Map<String, Object>> infoCtx) {
		this.infoCtx = infoCtx;
	}
	
}
