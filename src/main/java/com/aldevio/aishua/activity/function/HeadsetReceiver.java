package com.aldevio.aishua.activity.function;

/**
 * Headset-jack events on the repayment screen: an AudioReceiver that marks the screen once a
 * reader is plugged in.
 */
final class HeadsetReceiver extends AudioReceiver {
	private final RepayCreditCardActivity activity;

	HeadsetReceiver(RepayCreditCardActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	void plugged(boolean in) {
		activity.cardReaderPlugged = in;
	}
}
