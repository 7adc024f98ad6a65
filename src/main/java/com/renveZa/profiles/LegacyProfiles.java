/*
 * Profile set backed by a DeviceProfileMap; ProfileSelector picks it for index 2.
 */
package com.renveZa.profiles;

public final class LegacyProfiles extends ProfileBase {

    public LegacyProfiles() {
        profiles = new DeviceProfileMap(this);
    }
}
