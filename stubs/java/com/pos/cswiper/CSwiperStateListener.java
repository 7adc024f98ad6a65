// Stand-in for the audio-jack (VPOS) reader SDK's swiper listener (vendor SDK, not to be had).
package com.pos.cswiper;

public interface CSwiperStateListener {
    void onCardSwipeDetected();

    void onError(int code, String message);

    void onDecodeError();

    void onInterrupted();

    void onTimeout();

    void onDecodingStart();

    void onWaitingForCardSwipe();

    void onWaitingForDevice();

    void onDevicePlugged();

    void onDeviceUnplugged();
}
