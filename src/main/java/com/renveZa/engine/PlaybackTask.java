/*
 * Callable that turns an encoded byte payload into 16-bit samples through
 * NativeAudioDataParser.generateAudioData and plays them on the owning engine's AudioTrack. Short
 * results are padded up to the engine's playBufferSize. After writing, it records the write time
 * in AudioDebug.lastWriteTime and resets the engine's frameBuffer. In MIDDLE mode it then starts
 * the engine's recording thread.
 */
package com.renveZa.engine;

import android.os.SystemClock;

import com.renveZa.nativeInterface.NativeAudioDataParser;
import com.renveZa.profiles.Direction;
import com.renveZa.util.Logger;

import java.util.Arrays;
import java.util.concurrent.Callable;

final class PlaybackTask implements Callable<Object> {

    public PlaybackTask(final AudioEngine paramReceiver, final byte[] _audioData) {
        this.owner = paramReceiver;
        this.audioData = null;
        this.audioData = _audioData;
        // Priority -19 (Process.THREAD_PRIORITY_URGENT_AUDIO) applies to the thread that
        // constructs the task, which need not be the thread that later runs call().
        android.os.Process.setThreadPriority(-19);
    }

    @Override
    public final Object call() {
        short[] generatedData = NativeAudioDataParser.generateAudioData(audioData, audioData.length);
        int dataSize = generatedData.length;
        // Results shorter than playBufferSize are zero-padded to exactly that many samples. For
        // example, 300 generated samples with a buffer of 1024 become 1024 samples ending in 724
        // zeros.
        if (dataSize < owner.playBufferSize) {
            Logger.logVerbose("实际解析的数据长度：" + dataSize + " 而音频最小缓冲区为:" + owner.playBufferSize);
            short[] paddedData = new short[owner.playBufferSize];
            Arrays.fill(paddedData, (short) 0);
            System.arraycopy(generatedData, 0, paddedData, 0, generatedData.length);
            generatedData = paddedData;
        }
        PlaybackTask.this.owner.audioTrack.play();
        int written = PlaybackTask.this.owner.audioTrack.write(generatedData, 0,
                generatedData.length);
        AudioDebug.lastWriteTime = SystemClock.elapsedRealtime();
        Logger.logVerbose("将音频输出数据通过audioTrack写出结束！返回值:" + written);
        owner.frameBuffer.reset();
        Logger.logVerbose("播放总数据量:" + generatedData.length);
        Logger.logVerbose("播放到：" + owner.audioTrack.getPlaybackHeadPosition());
        // In MIDDLE mode, recording starts only after the write call above has returned.
        if (PlaybackTask.this.owner.transmitMode == Direction.MIDDLE) {
            PlaybackTask.this.owner.startRecordThread();
        }
        return 0;
    }

    final AudioEngine owner;
    private byte[] audioData;

}
