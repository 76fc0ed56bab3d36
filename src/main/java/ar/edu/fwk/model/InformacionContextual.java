package ar.edu.fwk.model;

import java.util.Map;

/**
 * The context service's answer: the resolved context information.
 */
public class InformacionContextual {

	private Map<String, Map<String, Object>> infoCtx;

	public Map<String, Map<String, Object>> getInfoCtx() {
		return infoCtx;
	}

	public void setInfoCtx(Map<String, Map<String, Object>> infoCtx) {
		this.infoCtx = infoCtx;
	}
}
