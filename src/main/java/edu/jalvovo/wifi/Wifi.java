/*
 * Mutable record of one scanned network: its name, hardware address, security string, frequency
 * and signal level. Each field is set on its own and read back through the matching getter.
 */
package edu.jalvovo.wifi;

/**
 * One network reported by a Wi-Fi scan.
 */
public class Wifi {

	private String	SSID;
	private String	BSSID;
	private String	capabilities;
	private int		frequency;
	/**
	 * The helpers rank networks by this value, highest first. For example, -40 comes before -55,
	 * which comes before -70.
	 */
	private int		level;

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String SSID) {
		this.SSID = SSID;
	}

	public String getBSSID() {
		return BSSID;
	}

	public void setBSSID(String BSSID) {
		this.BSSID = BSSID;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
