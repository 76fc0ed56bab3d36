package edu.jalvovo.utils;

import edu.jalvovo.factory.ContextAwareFactory;
import edu.jalvovo.interfaces.IContext;
import edu.jalvovo.properties.PropertiesXmlFwk;

import java.util.ArrayList;
import java.util.List;

public class Util {

	/**
	 * This is created when the class loads, and getInstance always returns this one object.
	 */
	private static Util instance = new Util();

	/**
	 * Devuelve la unica instancia.
	 * 
	 * @return instancia de la clase.
	 */
	public static Util getInstance() {
		return instance;
	}

	/**
	 * Obtiene una lista de elementos IContext a partir de la propiedad
	 * "contexts" separada por '|'.
	 * 
	 * @return LIsta de objetos IContext.
	 */
	public List<IContext> getIContextAwareList() {

		List<IContext> iContextList = new ArrayList<IContext>();

		String cProp = PropertiesXmlFwk.getInstance().getProperty("contexts");

		// split takes a regex, so the pipe is escaped. For example, "a|b|" gives two names because
		// the trailing empty one is dropped.
		String[] contexts = cProp.split("\\|");

		for (String ctx : contexts) {
			// The list keeps the order of the names in the property.
			iContextList.add(ContextAwareFactory.getContextAware(ctx));
		}

		return iContextList;

	}
}
