/*
 * Holds a BluetoothSocket, a SocketThread and an integer state for a SocketStream owner; state
 * starts at 0, and each setter replaces its value.
 */
package com.velraria.sdk.bluetooth;

import android.bluetooth.BluetoothSocket;

final class SocketHolder {
	final SocketStream owner;
	private int state;
	private BluetoothSocket socket;
	private SocketThread thread;

	SocketHolder(final SocketStream owner) {
		this.owner = owner;
		this.state = 0;
	}

	public final SocketThread getThread() { return this.thread; }

	protected final void setState(int value) { this.state = value; }

	protected final void setSocket(final BluetoothSocket socket) {
		this.socket = socket;
	}

	protected final void setThread(final SocketThread value) {
		this.thread = value;
	}
}
