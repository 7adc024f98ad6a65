// Stand-in for the audio-jack (VPOS) reader SDK's jack watcher (vendor SDK, not to be had): tells
// its listener whether a reader (CommandSender.jack) is plugged in.
package com.pos.device;

import android.content.Context;

import com.pos.cswiper.CSwiperStateListener;
import com.pos.protocol.CommandSender;

public class ConnectionManager {
    private static ConnectionManager instance;
    private CSwiperStateListener listener;

    public static synchronized ConnectionManager getInstance(Context context, CSwiperStateListener listener) {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        instance.listener = listener;
        if (CommandSender.jack != null) {
            listener.onDevicePlugged();
        } else {
            listener.onDeviceUnplugged();
        }
        return instance;
    }

    public void release() {
        listener = null;
    }
}
