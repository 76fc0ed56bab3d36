/*
 * Wraps one RestTemplate that callers fetch to send requests; the constructor adds a Jackson JSON
 * converter.
 */
package edu.jalvovo.restClient.connectionRest;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class RestConnection {

	private RestTemplate restTemplate;

	public RestConnection()
	{
		restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	/**
	 * A replacement template lacks that added converter unless the caller adds one.
	 */
	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}
}
