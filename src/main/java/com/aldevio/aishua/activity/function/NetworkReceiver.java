package com.aldevio.aishua.activity.function;

/**
 * Headset-jack events on the phone top-up screen: an AudioReceiver that marks the screen once a
 * reader is plugged in.
 */
final class NetworkReceiver extends AudioReceiver {
	private final PhoneRechargeAcitivity activity;

	NetworkReceiver(PhoneRechargeAcitivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	void plugged(boolean in) {
		activity.cardReaderPlugged = in;
	}
}
