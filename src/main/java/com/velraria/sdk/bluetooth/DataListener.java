/*
 * Callback that receives a DeviceInfo with a device name and address.
 */
package com.velraria.sdk.bluetooth;

public interface DataListener {
	void onDataReceived(DeviceInfo info);
}
