/*
 * Thin wrapper that builds a DecodeWorker from the given arguments and forwards start, setParams
 * and stop to it; start blocks until stop is called from another thread.
 */
package com.velraria.sdk.audio;

import com.velraria.sdk.config.ModemSettings;
import com.velraria.sdk.log.Logger;

public class ModemFacade {
	static Logger log = Logger.getLogger(ModemFacade.class);

	ModemStream stream = null;
	ModemTask modem = null;

	public ModemFacade(final ModemParams params, final ByteQueue bytes,
			ModemStream stream, Boolean flag, ModemSettings settings) {
		this.stream = stream;
		this.modem = new DecodeWorker(params, bytes, this.stream, flag,
				settings);
	}

	public final void start() { this.modem.start(); }

	public final void setParams(final ModemParams params) {
		this.modem.setParams(params);
	}

	public final void stop() { this.modem.stop(); }

}
