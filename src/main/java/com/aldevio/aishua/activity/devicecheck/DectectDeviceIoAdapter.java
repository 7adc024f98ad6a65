package com.aldevio.aishua.activity.devicecheck;

import android.witsi.arq.ByteCodec;

import com.aldevio.aishua.MyApplication;

public final class DectectDeviceIoAdapter implements ByteCodec {

	/**
	 * With no chatService, writes are dropped but still report 0, and reads return null.
	 */
	@Override
	public int parse(byte[] data) {
		if (MyApplication.chatService != null) {
			MyApplication.chatService.write(data);
		}
		return 0;
	}

	@Override
	public byte[] toBytes() {
		return MyApplication.chatService != null ? MyApplication.chatService
				.readReceived() : null;
	}
}
