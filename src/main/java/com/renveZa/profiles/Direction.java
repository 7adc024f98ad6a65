/*
 * Transfer direction; the engine checks UP when recording and MIDDLE after playback.
 */
package com.renveZa.profiles;

public enum Direction {
    UP,
    MIDDLE,
    DOWN
}
