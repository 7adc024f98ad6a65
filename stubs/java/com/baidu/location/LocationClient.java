// Stand-in for the location SDK's client LocationClient: no location service
// can be had here. start() reports the location that the option or the caller set, to each listener.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The place this stand-in reports; null reports nothing. */
    public static BDLocation current = null;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (current != null) {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(current);
            }
        }
    }
}
