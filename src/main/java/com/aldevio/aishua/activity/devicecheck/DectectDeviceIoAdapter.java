package com.aldevio.aishua.activity.devicecheck;

import android.witsi.arq.ae;

import com.aldevio.aishua.MyApplication;

final class DectectDeviceIoAdapter implements ae {

	/**
	 * With no paymentHelper, writes are dropped but still report 0, and reads return null.
	 */
	@Override
	public int a(byte[] data) {
		if (MyApplication.paymentHelper != null) {
			MyApplication.paymentHelper.a(data);
		}
		return 0;
	}

	@Override
	public byte[] a() {
		return MyApplication.paymentHelper != null ? MyApplication.paymentHelper
				.a() : null;
	}
}
