// Stand-in for the audio-jack (VPOS) reader SDK's state callback (vendor SDK, not to be had).
package com.pos.command.protocol;

public interface CommandStateCallback {
    void onCheckCrcError();

    void onConnectError();

    void onDevicePlug();

    void onDevicePresent();

    void onDeviceUnplug();

    void onDeviceUnplugWithKsn(String ksn);

    void onDeviceUnpresent();

    void onKeyError();

    void onNoAck();

    void onTimeout();

    void onWaitingOperation();
}
