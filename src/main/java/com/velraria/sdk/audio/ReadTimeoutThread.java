/*
 * Background thread that lowers its ModemStream's remainingMillis by 100 about every 100 ms while
 * the stream's running flag is true. Once the value reaches zero, a positive pending count in the
 * stream's holder adds that many bytes of data to the buffer, and the count is then reset to 0.
 */
package com.velraria.sdk.audio;

public final class ReadTimeoutThread extends Thread {
	final ModemStream owner;

	public ReadTimeoutThread(ModemStream owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (this.owner.running) {
			synchronized (this.owner.remainingMillis) {
				this.owner.remainingMillis = this.owner.remainingMillis.intValue() - 100;
				// From 1000 the value reaches 0 on the tenth tick, and nothing here resets it, so
				// this branch then runs on every later tick.
				if (this.owner.remainingMillis.intValue() <= 0) {
					if (this.owner.state.pendingCount > 0) {
						this.owner.buffer.add(this.owner.data,
								this.owner.state.pendingCount);
					}
					this.owner.state.pendingCount = 0;
				}
			}
			try {
				sleep(100);
			} catch (Exception exception) {
			}
		}
	}
}
