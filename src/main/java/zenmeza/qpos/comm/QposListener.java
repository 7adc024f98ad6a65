package zenmeza.qpos.comm;

import zenmeza.qpos.model.QposDevice;

/**
 * What a qPOS scan reports: Bluetooth/scan state codes (7682 unknown, 7936 turning on, 7937 on,
 * 7938 turning off, 7939 off, 7940 scanning, 7941 scan done) and each reader found.
 */
public interface QposListener {
	void onStateChanged(int state);

	void onDeviceFound(QposDevice device);
}
