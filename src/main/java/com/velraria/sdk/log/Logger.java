package com.velraria.sdk.log;

import android.util.Log;

/**
 * Logcat logger of the SDK, one per class, tagged with the class's simple name.
 */
public final class Logger {
	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(Class type) {
		return new Logger(type.getSimpleName());
	}

	public final void info(String message) {
		Log.i(tag, message);
	}

	public final void debug(String message) {
		Log.d(tag, message);
	}
}
