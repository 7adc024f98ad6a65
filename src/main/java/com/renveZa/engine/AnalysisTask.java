/*
 * Callable that starts native analysis: call() returns whatever
 * NativeAudioDataParser.startAnalysis() returns. The constructor stores the owning AudioEngine and
 * a RecordingThread, and sets state to 1 with a null buffer. call() does not read any of these
 * fields.
 */
package com.renveZa.engine;

import com.renveZa.nativeInterface.NativeAudioDataParser;
import com.renveZa.profiles.AudioConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

final class AnalysisTask implements Callable<Object> {

    public AnalysisTask(final AudioEngine paramReceiver, final RecordingThread paramSTUpChecker) {
        this.owner = paramReceiver;
        this.buffer = null;
        this.state = 1;
        this.recorder = null;
        this.recorder = paramSTUpChecker;
    }

    @Override
    public final Object call() {
        if (AudioConfig.verbose && AudioConfig.logBuilder != null) {
            final StringBuilder sb = AudioConfig.logBuilder;
        }
        return NativeAudioDataParser.startAnalysis();
    }

    public ByteBuffer buffer;
    public int state;
    RecordingThread recorder;
    final AudioEngine owner;
}
