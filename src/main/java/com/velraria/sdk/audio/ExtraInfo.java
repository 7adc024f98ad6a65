package com.velraria.sdk.audio;

/**
 * Extra details a DecodeResult may carry; ToneEncoder leaves it null.
 */
public final class ExtraInfo {
}
