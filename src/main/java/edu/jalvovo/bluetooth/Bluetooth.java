/*
 * Plain holder for one discovered device: its address and signal strength, set through setters and
 * read back through the matching getters.
 */
package edu.jalvovo.bluetooth;

/**
 * One device found by Bluetooth discovery.
 */
public class Bluetooth {

	private String address;

	private int rssi;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
}
