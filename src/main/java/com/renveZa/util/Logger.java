/*
 * Static wrappers over android.util.Log that always write at info level. The debug methods are
 * gated by AudioConfig.playbackEnabled and the verbose ones by AudioConfig.isRecording. The
 * untagged variants use the tag "hello". Every call reads the flags, so toggling them takes effect
 * immediately.
 */
package com.renveZa.util;

import android.util.Log;

import com.renveZa.profiles.AudioConfig;

public final class Logger {
	public static LogListener listener = null;

	public static void logDebug(String log) {
		// When the flag is false, nothing is written at all.
		if(!AudioConfig.playbackEnabled)
			return;
		
		Log.i("hello", log);
		if (listener != null) {
			LogListener current = listener;
		}
	}
	
	public static void logDebugTagged(String log,String tag) {
		if(!AudioConfig.playbackEnabled)
			return;
		
		Log.i(tag, log);
		if (listener != null) {
			LogListener current = listener;
		}
	}

	public static void logVerbose(String log) {
		// Verbose output depends on a different flag from debug output.
		if(!AudioConfig.isRecording)
			return;
		
		Log.i("hello", log);
		if (listener != null) {
			LogListener current = listener;
		}
	}
	
	public static void logVerboseTagged(String log,String tag) {
		if(!AudioConfig.isRecording)
			return;
		
		Log.i(tag, log);
		if (listener != null) {
			LogListener current = listener;
		}
	}
}
