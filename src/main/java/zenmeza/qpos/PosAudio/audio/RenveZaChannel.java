/*
 * Drives one request/response exchange over the audio engine and reports the outcome as an int
 * status code. transfer() opens the device, which also sets the volume, and then lets the engine's
 * interact call carry the data. A non-empty reply is parked in readBuffer until takeReadData()
 * collects it. Two static locks split the work: transferLock guards the enabled/pendingClose flags
 * around the exchange, and emptyLock guards the reply buffer. closeDevice() stops any worker
 * thread before closing the session, so stopTransfer() also ends the worker.
 */
package zenmeza.qpos.PosAudio.audio;

import android.content.Context;

import com.renveZa.engine.AudioChunk;
import com.renveZa.engine.AudioEngine;
import com.renveZa.engine.VolumeController;
import com.renveZa.profiles.ProfileSelector;
import com.renveZa.profiles.RecorderConfig;

import zenmeza.qpos.PosAudio.AudioChannelBase;
import zenmeza.qpos.comm.HexUtil;
import zenmeza.qpos.comm.ResultListener;
import zenmeza.qpos.util.DebugLog;
import zenmeza.qpos.util.ToastHelper;

public final class RenveZaChannel extends AudioChannelBase {
    /**
     * enabled and pendingClose are volatile and written under transferLock, because stopTransfer
     * or closeDevice may run on another thread while interact blocks.
     */
    private volatile boolean enabled;
    private volatile boolean pendingClose;
    private Thread worker;
    private Context context;
    private byte[] readBuffer;
    private VolumeController device;
    private RecorderConfig channelConfig;
    private AudioEngine audioSession;
    private static final byte[] emptyLock = new byte[0];
    private static final byte[] transferLock = new byte[0];

    public RenveZaChannel() {
        this.enabled = true;
        this.pendingClose = false;
        this.audioSession = AudioEngine.getInstance();
        AudioEngine.initLogPath();

        // The engine singleton and profile 3 are taken once per instance; destroy() nulls
        // audioSession, so transfer() must not be called after destroy().
        this.channelConfig = ProfileSelector.selectProfile(3);
    }

    @Override
    public final int transfer(byte[] data, int flag, int timeout, boolean closeFirst) {
        synchronized (transferLock) {
            // closeFirst == true closes any open session before reopening it; false leaves the
            // session open and only marks pendingClose.
            this.enabled = closeFirst;
            if (this.enabled) {
                this.pendingClose = false;
                this.closeDevice();
            } else {
                this.pendingClose = true;
            }

            int code;
            // openDevice returns 8195 for success; any other code, such as 8196 when the device is
            // not ready, is passed straight back and nothing is sent.
            if ((code = this.openDevice()) != 8195) {
                return code;
            }

            // The timeout argument is in seconds and the engine takes milliseconds, so 5 becomes
            // 5000.
            this.audioSession.setTimeout(timeout * 1000);
        }

        DebugLog.log("开始发送数据");
        // interact runs outside transferLock so that other calls into the channel can still take
        // the lock during a long exchange.
        final AudioChunk result = this.audioSession.interact(data);
        DebugLog.log("通讯完毕,返回标记：" + result.size + "获取数据：" + HexUtil.toHex(result.data));
        synchronized (transferLock) {
            // 通讯期间被关闭：丢弃本次数据
            if (this.enabled && this.pendingClose) {
                this.enabled = !this.enabled;
                this.pendingClose = !this.pendingClose;
                synchronized (emptyLock) {
                    this.readBuffer = null;
                }
                return 0;
            }
        }

        if (result.size != 0) {
            // A non-zero size from the engine is offset into the 7680 range, so size 3 yields
            // 7683.
            return result.size + 7680;
        } else if (result.data != null && result.data.length > 0) {
            synchronized (emptyLock) {
                // The reply is kept until takeReadData takes it, and a newer reply replaces one
                // that was never collected.
                this.readBuffer = result.data;
            }

            String hex = HexUtil.toHex(result.data);
            ToastHelper.show(this.context, "READ：" + hex);
            DebugLog.log("READ:" + hex);
            return 0;
        } else {
            // 9986 means the engine returned size 0 and no data.
            return 9986;
        }
    }

    @Override
    public final void release() {
        this.device = null;
        this.context = null;
        super.release();
    }

    @Override
    public final boolean init(Context context, ResultListener resultListener) {
        super.init(context, resultListener);
        boolean result = false;
        // The base init has already run, so a null context still reaches the superclass, but
        // device and context stay unset and false is returned.
        if (context == null) {
            return result;
        } else {
            this.context = context;
            this.device = new VolumeController(context);
            result = true;
            return result;
        }
    }

    @Override
    protected final int openDevice() {
        DebugLog.log("open");
        // A null context skips the readiness check and goes on to open the session, which then
        // ends at the 7580 branch when init never created a device.
        if (this.context != null && !this.deviceReady) {
            DebugLog.log("open fail");
            return 8196;
        } else {
            this.audioSession.open();
            DebugLog.log("open success");
            if (this.device != null) {
                VolumeController controller = this.device;
                int revision = RecorderConfig.getRevision();
                int code = controller.setVolume(revision);
                // A setVolume result of 0 maps to the success code 8195, and any other result is
                // offset by 7680, like the interact size.
                return code == 0 ? 8195 : code + 7680;
            } else {
                return 7580;
            }
        }
    }

    @Override
    public final void closeDevice() {
        this.stopWorker();
        DebugLog.log("close");
        this.audioSession.close();
        DebugLog.log("close success");
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (this.device != null) {
            this.device.restoreVolume();
        }

        this.channelConfig = null;
        this.audioSession = null;
    }

    @Override
    public final byte[] takeReadData() {
        synchronized (emptyLock) {
            byte[] data = this.readBuffer;
            this.readBuffer = null;
            // Reading clears the buffer under the same lock the writers use, so each reply is
            // handed out once and a second call returns null.
            return data;
        }
    }

    @Override
    public final void resetAudio() {
        AudioEngine.enableDebug();
    }

    @Override
    public final void stopTransfer() {
        this.closeDevice();
    }

    @Override
    public final void startWorker() {
        // At most one worker exists at a time; stopWorker nulls the field so a later call can
        // start a fresh thread.
        if (this.worker == null) {
            this.worker = new Thread(new ChannelRunnable(this, (byte) 0));
            this.worker.start();
        }

    }

    @Override
    public final void stopWorker() {
        if (this.worker != null) {
            // interrupt only signals the thread; the reference is dropped without waiting for the
            // thread to finish.
            this.worker.interrupt();
            this.worker = null;
        }

    }
}
