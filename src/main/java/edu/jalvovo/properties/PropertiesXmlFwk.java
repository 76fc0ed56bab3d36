/*
 * Loads fwk-properties.xml from the class path once, during class initialization, into a single
 * shared Properties object. getInstance hands out that one object, and getProperty only reads from
 * memory, so no call touches the file again.
 */
package edu.jalvovo.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The library's settings, read once from the XML properties file fwk-properties.xml on the class path.
 */
public class PropertiesXmlFwk {

	private static final String FILE = "fwk-properties.xml";

	private static PropertiesXmlFwk instance = new PropertiesXmlFwk();

	private Properties properties = new Properties();

	private PropertiesXmlFwk() {
		try (InputStream in = PropertiesXmlFwk.class.getClassLoader().getResourceAsStream(FILE)) {
			properties.loadFromXML(in);
		} catch (IOException e) {
			// An I/O failure is rethrown unchecked from the static initializer, so loading the
			// class fails rather than giving settings that are empty.
			throw new IllegalStateException("Cannot read " + FILE, e);
		}
	}

	public static PropertiesXmlFwk getInstance() {
		return instance;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
