package edu.jalvovo.rest;

import android.util.Log;

import ar.edu.fwk.model.Dominio;
import ar.edu.fwk.model.InformacionContextual;

import edu.jalvovo.restClient.connectionRest.RestConnection;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

public class RestServiceFwk {

	private RestConnection	rest	= new RestConnection();

	/**
	 * Ejecuta un servicio del tipo POST en el servidor para la resolucion del
	 * contexto.
	 * 
	 * @param dom
	 *            : instancia de la clase Dominio.
	 * @return directamente el getInfoCtx de la clase InformacionContextual.
	 */
	public Map<String, Map<String, Object>> resolverContext(Dominio dom) {
		// The Dominio goes out as the JSON request body. Any exception, or a response with no
		// body, makes this return null.
		InformacionContextual ic = null;
		try {
			// These converters are appended to the template's list, after the Jackson converter
			// the RestConnection constructor already added.
			rest.getRestTemplate().getMessageConverters().add(new MappingJackson2HttpMessageConverter());
			rest.getRestTemplate().getMessageConverters().add(new StringHttpMessageConverter());

			HttpHeaders headers = new HttpHeaders();
			headers.set("Connection", "Close");
			headers.set("Accept-Language", "en-US,en;q=0.8");
			ic = rest.getRestTemplate().postForObject(UrlServicesFwk.FWK, new HttpEntity<Dominio>(dom, headers), InformacionContextual.class);
			rest = new RestConnection();
			if (ic == null) {
				return null;
			}
			return ic.getInfoCtx();
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null", because Log.v
			// needs a non-null message.
			Log.v("resolverContext : Exception: ", String.valueOf(e.getMessage()));
			return null;
		}
	}
}
