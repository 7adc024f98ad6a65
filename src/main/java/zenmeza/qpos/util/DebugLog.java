package zenmeza.qpos.util;

import android.util.Log;

/**
 * Debug log of the qPOS code.
 */
public final class DebugLog {
	public static void log(String message) {
		Log.d("qpos", message);
	}
}
