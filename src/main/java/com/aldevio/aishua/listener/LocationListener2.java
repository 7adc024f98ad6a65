/*
 * Receives Baidu location fixes and stores latitude and longitude as text cut to two decimals in
 * MyApplication's static fields.
 */
package com.aldevio.aishua.listener;

import com.aldevio.aishua.MyApplication;

/**
 * 百度定位回调
 */
public final class LocationListener2 implements com.baidu.location.BDLocationListener
{
	@Override
	public final void onReceiveLocation(com.baidu.location.BDLocation location) {
		// A null fix leaves the previous values in place.
		if (location != null) {
			String cStr = String.valueOf(location.getLatitude());
			String lStr = String.valueOf(location.getLongitude());
			// keep two decimal places
			String c = cStr.substring(0, Math.min(cStr.length(), cStr.indexOf('.') + 3));
			String l = lStr.substring(0, Math.min(lStr.length(), lStr.indexOf('.') + 3));
			MyApplication.latitude = c;
			MyApplication.longitude = l;
		}
	}
}
