package zenmeza.qpos.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a qPOS message as a toast; callable from the channel's worker threads, nothing without a
 * context.
 */
public final class ToastHelper {
	public static void show(final Context context, final String message) {
		if (context == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
