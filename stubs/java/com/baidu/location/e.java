// Stand-in for the location SDK's client (obfuscated name e = LocationClient): no location service
// can be had here. start() reports the location that the option or the caller set, to each listener.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class e {
    /** The place this stand-in reports; null reports nothing. */
    public static a_2 current = null;
    private final List<c> listeners = new ArrayList<c>();

    public e(Context context) {
    }

    /** setLocOption */
    public void a(k option) {
    }

    /** registerLocationListener */
    public void b(c listener) {
        listeners.add(listener);
    }

    /** start */
    public void b() {
        if (current != null) {
            for (c listener : listeners) {
                listener.a(current);
            }
        }
    }
}
