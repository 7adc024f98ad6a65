/*
 * Lifecycle contract for a modem worker: start, change parameters, stop.
 */
package com.velraria.sdk.audio;

public interface ModemTask {
	void start();

	void setParams(ModemParams modemParams);

	void stop();
}
