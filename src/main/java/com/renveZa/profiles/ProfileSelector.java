/*
 * Picks a RecorderConfig for the running device. It builds one of three profile sets by index,
 * then looks up Build.MODEL in that set's map.
 */
package com.renveZa.profiles;

import android.os.Build;

import java.util.LinkedHashMap;

public final class ProfileSelector {
    public static RecorderConfig selectProfile(int index) {
        ProfileBase pb = null;
        // Indexes 1, 2 and 3 select the default, legacy and extended sets respectively.
        switch (index) {
            case 1: {
                pb = new DefaultProfiles();
                break;
            }
            case 2: {
                pb = new LegacyProfiles();
                break;
            }
            case 3: {
                pb = new ExtendedProfiles();
                break;
            }
        }
        LinkedHashMap pt = pb.profiles;
        String probe = Build.MODEL;
        // A model absent from the map gets a fresh RecorderConfig.createDefault() rather than
        // null.
        if (pt.containsKey(probe)) {
            return (RecorderConfig) pt.get(probe);
        } else {
            return RecorderConfig.createDefault();
        }
    }
}
