/*
 * Holds what a Bluetooth scan reports for one reader: name, address, signal strength and bond
 * state.
 */
package zenmeza.qpos.model;

/**
 * A Bluetooth reader found by a qPOS scan.
 */
public class QposDevice {
	private String name;
	/**
	 * The address is fixed; QposSdk matches found readers by it and replaces the older entry for
	 * the same reader.
	 */
	private final String address;
	private int rssi;
	private int bondState;

	public QposDevice(String name, String address, int rssi, int bondState) {
		this.name = name;
		this.address = address;
		this.rssi = rssi;
		this.bondState = bondState;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getRssi() {
		return rssi;
	}

	public int getBondState() {
		return bondState;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setBondState(int bondState) {
		this.bondState = bondState;
	}
}
