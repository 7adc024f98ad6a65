// Stand-in for the BlueVpos reader SDK's Bluetooth callback (vendor SDK, not to be had):
// what the link reports to its owner, a received frame's payload or a timed-out wait.
package com.pos.protocol;

public interface BluetoothCallback {
    void onTimeout();

    void onData(byte[] data);
}
