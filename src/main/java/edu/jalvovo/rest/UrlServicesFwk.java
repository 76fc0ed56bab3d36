/*
 * Holds the endpoint URLs; RestServiceFwk posts to FWK to resolve the context.
 */
package edu.jalvovo.rest;

public class UrlServicesFwk {

	private static final String DOMAIN = "http://api.example:3000";
	public static final String	FWK	    = DOMAIN + "/services/RestServiceCtxAware/service/contexto";
	public static final String FWK_local	    = "http://192.168.1.35:9080/RestServiceCtxAware/service/contexto";
	/**
	 * The %s must be filled in with String.format before this URL is used.
	 */
	public static final String	FWK2	    = DOMAIN + "/services/RestServiceCtxAware/service/contextoB?dominio=%s";
	public static final String	FWK3	    = DOMAIN + "/services/RestServiceCtxAware/service/contexto?";

}
