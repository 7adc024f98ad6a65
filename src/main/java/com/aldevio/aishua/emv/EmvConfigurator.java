/*
 * Sets up an EMV kernel on a terminal and fetches a text reply from it. The constructor wraps the
 * codec in one ArqService that all helpers here share and initialises the kernel. When emvInit
 * returns -5, -4 or -3, it writes a fixed configuration and then loads AIDs and CAP keys, and only
 * after that builds the reserved-function helper. showMessage draws status text through an LCD
 * helper that is created on first use. getSystemMessage sends one request over the same service
 * and decodes a length-prefixed reply.
 */
package com.aldevio.aishua.emv;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.witsi.arq.ArqLcdCommands;
import android.witsi.arq.ArqReservedFunctions;
import android.witsi.arq.ArqService;
import android.witsi.arq.ArqSimpleTransceiver;
import android.witsi.arq.ArqSpareFunctions;
import android.witsi.arq.ByteCodec;
import android.witsi.arq.CardScheme;
import android.witsi.arq.EmvCommon;
import android.witsi.arq.EmvConfig;

/**
 * Emv内核参数下载处理类.
 */
public final class EmvConfigurator {
    /**
     * Null when the codec passed in is null, and in that case emvCore and kernel stay null too.
     */
    public ArqService terminalConfig;
    private EmvCommon emvCore;
    private ArqReservedFunctions kernel;
    private Context context = null;
    /**
     * 超时时间(秒).
     */
    private int timeoutSeconds = 30;
    /**
     * 取消动作.
     */
    private boolean cancelled = false;
    /**
     * 忙.
     */
    private boolean busy = false;
    /**
     * LCD屏幕控制.
     */
    private ArqLcdCommands display = null;
    /**
     * 事件回调接口.
     */
    private EmvCallback callback;
    private int pollMode = 1;
    private double limit = 0.00;
    private String pendingMsg = null;
    /**
     * 缓冲区.
     */
    private final byte[] buffer = new byte[8];
    private AsyncTask task = null;

    /**
     * If paramCodec is null, this only stores the context and callback; otherwise kernel is built
     * after the switch, so it exists whatever emvInit returned.
     */
    public EmvConfigurator(Context paramCtx, EmvCallback paramCbk, ByteCodec paramCodec) {
        this.context = paramCtx;
        this.callback = paramCbk;
        if (paramCodec != null) {
            this.terminalConfig = new ArqService(paramCodec);
            this.emvCore = new EmvCommon(this.context, this.terminalConfig);
            // 根据EMV初始化结果决定是否需要重新写入配置
            switch (this.emvCore.emvInit()) {
                // These three results rewrite the configuration; 0 keeps the current one, and -2,
                // -1 or any other value go straight to notifyCallback.
                case -5:
                case -4:
                case -3:
                    this.showMessage("EMV 配置文件初始化...");
                    EmvParamLoader emvParamLoader = new EmvParamLoader(this.context, this.terminalConfig); // EMV初始化
                    // 配置信息.
                    EmvConfig emvConfig = new EmvConfig();
                    emvConfig.setScheme(CardScheme.PBOC2_ENB);
                    emvConfig.enablePinBypass();
                    emvConfig.disableSignatureRequired();
                    emvConfig.setSequenceNumberToOne();
                    emvConfig.resetLengthCode();
                    emvConfig.resetCardTimeout();
                    emvConfig.resetCardRetry();
                    emvConfig.resetOnlineTimeout();
                    emvConfig.resetOnlineRetry();
                    emvConfig.resetRefundTimeout();
                    emvConfig.disableOptionalFlag();
                    emvConfig.setAid("9F0802");
                    emvConfig.setAppId("9F37049F47018F019F3201");
                    emvConfig.setSerialNumber();
                    emvConfig.setTerminalId("witsi");
                    emvConfig.setTerminalType();
                    emvConfig.setMerchantName("fzwitsicom");
                    emvConfig.setExtraInfo("welcome witsi");
                    emvConfig.setAcquirerId("aaffbbcc");
                    emvConfig.resetKeyIndex();
                    emvConfig.resetBufferSize();
                    boolean emvInitState = false; // emv初始化状态
                    // The || chain short-circuits: a negative emvConfigSet skips both loads, and a
                    // negative loadAids skips the CAP keys.
                    if ((emvParamLoader.kernel.emvConfigSet(emvConfig) < 0)
                            || (emvParamLoader.loadAids() < 0)
                            || (emvParamLoader.loadCapKeys() < 0)) { // 加载信息异常.
                        emvInitState = false;
                    } else {
                        emvInitState = true;
                        showMessage("EMV 配置文件初始化成功");
                    }
                    if (emvInitState == false) { // emv初始化状态失败回调函数
                        this.notifyCallback();
                    }
                    break;
                case -2:
                    this.notifyCallback();
                    break;
                case -1:
                    this.notifyCallback();
                    break;
                case 0:
                    break;
                default:
                    this.notifyCallback();
                    break;
            }
            this.kernel = new ArqReservedFunctions(this.context, this.terminalConfig);
        }
    }

    /**
     * 在终端屏幕显示信息.
     *
     * @param paramMsg 所要显示的信息
     */
    private void showMessage(String paramMsg) {
        // Created once and then reused; clearing before each draw keeps a new message from
        // overlapping the previous one.
        if (this.display == null) {
            this.display = new ArqLcdCommands(this.context, this.terminalConfig);
        }
        this.display.clearLcd();
        this.display.showString(12, 24, paramMsg);
    }

    private void notifyCallback() {
        if (this.callback != null) {
            EmvCallback listener = this.callback;
        }
    }

    /**
     * 取消当前操作.
     */
    private void cancel() {
        // With no task this does nothing and cancelled keeps its value; otherwise the task is
        // cancelled with interruption allowed and the reference is dropped, so a repeat call does
        // nothing.
        if (this.task != null) {
            // 取消
            this.task.cancel(true);
            this.task = null;
            this.cancelled = true;
        }
    }

    /**
     * 读取终端系统信息.
     *
     * @return 信息字符串，失败时为 null
     */
    public final String getSystemMessage() {
        // len ends as the reply length or as -1, -3 or -4 for the failure path taken; only a
        // positive len yields a string, so every failure and a zero-length reply return null.
        int len = -1;
        byte[] msg = new byte[56];
        String str = "ArqMisc.getSystemMsg";
        String tmp;
        ArqSpareFunctions funcs = new ArqSpareFunctions(context, terminalConfig);

        int ret = -1;
        byte[] in = new byte[1];
        ArqSimpleTransceiver trx = new ArqSimpleTransceiver();

        trx.resetTimeout();
        trx.writeByte((byte) 2);
        // A negative result is treated as an I/O failure, and the reply is then not read.
        ret = funcs.sendRecvMessage((byte) 11, (byte) 8, trx);
        if (ret < 0) {
            Log.e(str, "IO Error!");
            len = -1;
        } else {
            short respond = trx.getStatus();
            boolean received = false;
            if (respond == 0) {
                // 先读长度字节，再读信息内容
                ret = trx.readData(in, 0, 1);
                if (ret == 1) {
                    // Masking keeps the length in 0..255, so a length byte of 0xC8 gives 200, not
                    // -56.
                    len = in[0] & 0xff;
                    msg = new byte[len];
                    ret = trx.readData(msg, 1, len);
                    // The message counts as received only when readData returns exactly len; a
                    // short read falls through to the error branches.
                    received = ret == len;
                }
            }
            if (!received) {
                // Status 2820 is logged as a parameter type error; any other status, or status 0
                // with a short read, is logged with the status and the last read result.
                if (respond == 2820) {
                    Log.e(str, "parameter type error.");
                    len = -3;
                } else {
                    tmp = "unknown error: respond = " + respond + "; ret = ";
                    tmp = tmp + ret;
                    Log.e(str, tmp);
                    len = -4;
                }
            }
        }
        if (len > 0) {
            // Decodes with the platform default charset.
            tmp = new String(msg, 0, len);
        } else {
            tmp = null;
        }
        return tmp;
    }

}
