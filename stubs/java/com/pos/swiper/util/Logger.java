// Stand-in for the audio-jack (VPOS) reader SDK's log sink (vendor SDK, not to be had).
package com.pos.swiper.util;

public interface Logger {
    void log(String message);
}
