/*
 * Names the two modulation kinds a ModemParams can carry.
 */
package com.velraria.sdk.audio;

public enum ModulationType {
	FSKTYPE, F2FTYPE;
}
