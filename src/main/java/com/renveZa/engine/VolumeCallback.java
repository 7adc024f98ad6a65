/*
 * Empty listener type; VolumeController keeps one in its listener field.
 */
package com.renveZa.engine;

public interface VolumeCallback {
}
