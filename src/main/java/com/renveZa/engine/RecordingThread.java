/*
 * Runnable that captures microphone samples for an AudioEngine and streams them into the native
 * parser once a valid signal header is seen. Each read buffer may be copied to the engine's
 * sessionTimer and is scanned with AudioEngine.findSignalStart until a header turns up; from then
 * on samples are passed on starting at the header offset. Two monitors signal other threads:
 * dataLock on the fourth read in UP mode when waitBeforeSend is set, and headerLock once a header
 * is found or when the loop ends without one. The loop runs while the engine's recording and
 * opened flags are both set, and on exit it stops recording and closes the sessionTimer.
 */
package com.renveZa.engine;

import android.os.SystemClock;

import com.renveZa.nativeInterface.NativeAudioDataParser;
import com.renveZa.profiles.AudioConfig;
import com.renveZa.profiles.Direction;
import com.renveZa.util.Logger;

import java.lang.ref.WeakReference;

final class RecordingThread implements Runnable {

    public RecordingThread(final AudioEngine paramReceiver) {
        owner = paramReceiver;
        // As in PlaybackTask, priority -19 is set on the constructing thread, not on whichever
        // thread later calls run().
        android.os.Process.setThreadPriority(-19);
    }

    @Override
    public final void run() {
        AudioEngine.markRecording(owner);
        // The read buffer is sized from recordBufferSize, read after markRecording has run.
        final short[] array = new short[owner.recordBufferSize];
        // Native audio data is cleared before capture starts, so every addAudioData call below
        // comes after the clear.
        NativeAudioDataParser.clearAudioData();
        owner.audioRecord.startRecording();

        Logger.logDebug("进入录音线程");
        short[] array1;
        int readLength;
        int headerOffset;
        int copyLength;
        int frameCount;
        int sessionTimerResult;

        try {
            frameCount = 0;
            sessionTimerResult = 0;
            while (owner.recording && owner.opened) {
                // AudioRecord.read returns the number of samples placed in array, or a negative
                // error code. Zero and errors skip the rest of the iteration and read again.
                readLength = owner.audioRecord.read(array, 0, owner.recordBufferSize);
                SystemClock.elapsedRealtime();
                if (readLength <= 0) {
                    continue;
                }
                // Counts the reads that gave samples, so the fourth-read check below is always
                // reached when the count is 4.
                ++frameCount;
                if (!owner.recording) {
                    break;
                }
                // On the fourth sample-bearing read in UP mode with waitBeforeSend set, every
                // thread waiting on dataLock is woken.
                if (frameCount == 4 && owner.waitBeforeSend && owner.transmitMode == Direction.UP) {
                    Logger.logVerbose("录音正式开始了!");
                    synchronized (owner.dataLock) {
                        try {
                            owner.dataLock.notifyAll();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (readLength >= 0) {
                    // The copy is needed because array is overwritten by the next read. With
                    // analysis enabled, every non-empty read goes to sessionTimer, including reads
                    // taken before the header.
                    if (AudioConfig.analysisEnabled && readLength > 0) {
                        array1 = new short[readLength];
                        System.arraycopy(array, 0, array1, 0, readLength);
                        RecordingThread.this.owner.sessionTimer.writeSamples(array1);
                    }

                    if (!RecordingThread.this.owner.headerFound && RecordingThread.this.owner.opened) {
                        // Until the header is found, each buffer is scanned. A negative offset
                        // means there is no header in this buffer, so it is dropped and nothing
                        // reaches the native parser.
                        headerOffset = AudioEngine.findSignalStart(RecordingThread.this.owner, array, readLength);
                        if (headerOffset < 0) {
                            continue;
                        }
                        RecordingThread.this.owner.headerFound = true;
                        Logger.logDebug("有效波形头已经捕获到！");
                    } else {
                        // Once the header is found, whole buffers are forwarded from offset 0.
                        headerOffset = 0;
                    }

                    // 捕获到波形头后只通知一次等待方
                    if (sessionTimerResult == 0 && RecordingThread.this.owner.headerFound) {
                        sessionTimerResult = 1;
                        if (sessionTimerResult == 1) {
                            // notify wakes a single thread waiting on headerLock, not all of them.
                            synchronized (RecordingThread.this.owner.headerLock) {
                                try {
                                    RecordingThread.this.owner.headerLock.notify();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }

                    array1 = null;
                    if (RecordingThread.this.owner.headerFound) {
                        // Samples before the header are cut off. With readLength 1024 and
                        // headerOffset 300, the 724 samples starting at index 300 are copied out.
                        copyLength = readLength - headerOffset;
                        array1 = new short[copyLength];
                        new WeakReference(array1);
                        System.arraycopy(array, headerOffset, array1, 0, copyLength);
                    }

                    NativeAudioDataParser.addAudioData(array1, array1.length);
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();

            // Any exception ends the loop, and headerLock is notified so that a thread waiting on
            // it is woken.
            synchronized (RecordingThread.this.owner.headerLock) {
                try {
                    RecordingThread.this.owner.headerLock.notify();
                } catch (Exception ex) {
                    ex2.printStackTrace();
                }
            }
            Logger.logVerbose("found exception when closing record thread");
        }

        // If no header was found, the waiter on headerLock may not have been woken inside the
        // loop, so it is woken here.
        if (!owner.headerFound) {
            synchronized (owner.headerLock) {
                try {
                    owner.headerLock.notify();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }

        }

        if (owner.audioRecord != null) {
            // Recording is stopped only while the engine still holds an AudioRecord; sessionTimer
            // is closed last, after the final log.
            owner.stopRecording();
        }

        Logger.logVerbose("!录音线程结束了  各条件位: isRecording:" +
                owner.recording + " wavTailFound:" + owner.cancelled);
        owner.sessionTimer.close();
    }

    final AudioEngine owner;

}
