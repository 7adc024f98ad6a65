/*
 * Plain pair of public fields holding a device's name and address.
 */
package com.velraria.sdk.bluetooth;

public final class DeviceInfo {
	/**
	 * 名称 
	 */
	public String name;
	/**
	 * 设备地址
	 */
	public String address;
}
