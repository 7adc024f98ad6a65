/*
 * Sets the media stream volume through AudioManager and checks that the device actually applied
 * it. The constructor snapshots the current and maximum media volume and registers itself as the
 * static instance. setVolume changes the level and verifies it after a short pause, and
 * restoreVolume writes the snapshotted level back.
 */
package com.renveZa.engine;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.renveZa.util.Logger;

public final class VolumeController {
    private VolumeCallback listener = null;
    private int targetVolume = 0;
    public int maxVolume = 0;
    public int currentVolume = 0;
    private AudioManager audioManager = null;
    private Context context = null;

    public VolumeController(final Context paramContext) {
        this.context = paramContext;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = 0;
        this.currentVolume = 0;
        // Stream 3 is AudioManager.STREAM_MUSIC, the stream restoreVolume names. This reading is
        // the level that restoreVolume later puts back.
        this.currentVolume = audioManager.getStreamVolume(3);
        Log.d("hello", "the curVolume is:" + this.currentVolume);
        this.maxVolume = audioManager.getStreamMaxVolume(3);
        Log.d("hello", "the curVolume is:" + this.maxVolume);
        // Each new controller replaces the static instance, so only the last one constructed is
        // kept.
        VolumeController.instance = this;
    }

    private static VolumeController instance = null;

    private int getCurrentVolume() {
        return audioManager.getStreamVolume(3);
    }

    /**
     * 设置媒体音量；传入 0 表示设为最大音量。
     * 未能达到目标音量时返回 -100，否则返回 0。
     */
    public final int setVolume(int curVolume) {
        boolean failed = true;
        if (listener != null) {
            final VolumeCallback callback = listener;
        }
        this.targetVolume = curVolume;
        // A target of 0 means the maximum, and it is applied only when maxVolume is non-zero,
        // unmuting the stream first. Flag 4 is AudioManager.FLAG_PLAY_SOUND. A negative target
        // changes nothing.
        if (curVolume == 0) {
            if (listener != null) {
                final VolumeCallback callback = listener;
                final int max = this.maxVolume;
            }
            if (this.maxVolume != 0) {
                audioManager.setStreamMute(3, false);
                audioManager.setStreamVolume(3, this.maxVolume, 4);
                Logger.logDebug("set Max Random done!the current Volume is:" + getCurrentVolume());
            }
        } else if (curVolume > 0) {
            audioManager.setStreamVolume(3, curVolume, 4);
        }

        // The 50 ms pause gives the change time to take effect before the level is read back.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A target of 0 passes only if the stream is at or above maxVolume, and a positive target
        // only if the stream is at or above that target; a negative target always passes. For
        // example, with max 15 and target 10, a reading of 10 returns 0 and a reading of 8 returns
        // -100.
        if ((getCurrentVolume() >= this.targetVolume || this.targetVolume <= 0)
                && (getCurrentVolume() >= this.maxVolume || this.targetVolume != 0)) {
            failed = false;
        }

        if (failed) {
            curVolume = -100;
        } else {
            Logger.logDebug("set Random Volume done!the current Volume is:" + getCurrentVolume());
            curVolume = 0;
        }
        return curVolume;
    }

    public final void restoreVolume() {
        if (this.listener != null) {
            final VolumeCallback callback = this.listener;
            final int current = this.currentVolume;
        }
        // Flag 0 restores the snapshotted level without showing UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.currentVolume, 0);
    }

}
