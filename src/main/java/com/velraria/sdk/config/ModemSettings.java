package com.velraria.sdk.config;

/**
 * Options handed to the modem with its ModemParams. The decoder takes them as given; it needs
 * nothing beyond the ModemParams.
 */
public final class ModemSettings {
}
