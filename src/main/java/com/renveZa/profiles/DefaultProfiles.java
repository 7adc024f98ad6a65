/*
 * Profile set backed by a DeviceProfileTable; ProfileSelector picks it for index 1.
 */
package com.renveZa.profiles;

public final class DefaultProfiles extends ProfileBase {

    public DefaultProfiles() {
        profiles = new DeviceProfileTable(this);
    }
}
