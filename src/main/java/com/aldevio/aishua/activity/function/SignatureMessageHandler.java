/*
 * Shows each message's obj as a short toast on the thread this handler is bound to, so other
 * threads can post text for display. obj must be non-null.
 */
package com.aldevio.aishua.activity.function;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SignatureMessageHandler extends Handler {
    final SignatureActivity activity;

    SignatureMessageHandler(SignatureActivity signatureactivity) {
        activity = signatureactivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
