/*
 * Shared base for context sources. It builds a one-element domain array around a captured context
 * map and resolves that array through the REST task. resolveContext first merges maps from other
 * sources into the domain's first context. callService then runs AsyncTaskFwk, waits on the
 * calling thread until the task has cancelled itself, and returns the map the task stored.
 */
package edu.jalvovo.context;

import android.content.Context;

import ar.edu.fwk.model.Contexto;
import ar.edu.fwk.model.Dominio;
import ar.edu.fwk.model.TipoContexto;

import edu.jalvovo.asynctask.AsyncTaskFwk;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ContextAware {

	public Map<String, Map<String, Object>> resolveContext(Dominio[] dom,
			Context contextAndroid,
			String contextName,
			Map<String, Map<String, Object>> anotherContexts) {
		
		if(anotherContexts!=null && !anotherContexts.isEmpty()) {
			// createDomain puts a single context in the set, so the first item is the one just
			// captured.
			Iterator<Contexto> itera = dom[0].getContextos().iterator();
			
			itera.next().getDatosContexto().putAll(anotherContexts);
		}
		
		return callService(dom, contextAndroid);
	}
	
	private Map<String, Map<String, Object>> callService(Dominio[] dom,
			Context contextAndroid) {

		AsyncTaskFwk asyn = new AsyncTaskFwk(contextAndroid);
		// The whole array is passed, but the task only uses its first domain.
		asyn.execute(dom);

		// the task cancels itself in onPostExecute once the service has answered
		while (!asyn.isCancelled()) {
		}

		return asyn.getInfoCtx();
	}
	
	public Dominio[] createDomain(Map<String, Map<String, Object>> context, String domainName, String contextName) {

		// One element is enough, since the REST task reads only the first domain.
		Dominio[] dominioArray = new Dominio[1];

		Dominio dom = new Dominio();
		dom.setNombre(domainName);

		Set<Contexto> contextos = new HashSet<Contexto>();
		Contexto ctx = new Contexto(new TipoContexto(contextName), context);
		contextos.add(ctx);
		dom.setContextos(contextos);

		dominioArray[0] = dom;

		return dominioArray;
	}

}
