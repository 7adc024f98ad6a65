/*
 * Profile set backed by a DeviceProfileMap2; ProfileSelector picks it for index 3.
 */
package com.renveZa.profiles;

public final class ExtendedProfiles extends ProfileBase {

    public ExtendedProfiles() {
        profiles = new DeviceProfileMap2(this);
    }
}
