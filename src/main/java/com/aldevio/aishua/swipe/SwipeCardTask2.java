/*
 * Runs one card payment from start to finish against a Bluetooth mPOS reader. On the first run it
 * loads three work keys into the reader, then opens the reader's services. It reads a magnetic
 * stripe card and its PIN, or hands an inserted or tapped chip card to the EMV engine. It has the
 * reader compute a MAC over the transaction fields, then builds, signs, encrypts and posts an XML
 * request and parses the XML reply. Fields written by runTransaction and readCard carry card data,
 * params, balance and log numbers to onPostExecute, which picks the next screen or result from the
 * returned string. The static processEmvReturn separately turns an EmvReturn into task fields and
 * an error text.
 */
package com.aldevio.aishua.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import android.witsi.arq.ArqKeyGroupCommands;
import android.witsi.arq.ArqLcdCommands;
import android.witsi.arq.ArqReservedFunctions;
import android.witsi.arq.ArqSecurityFunctions;
import android.witsi.arq.ArqSimpleTransceiver;
import android.witsi.arq.EmvCommon;
import android.witsi.arq.EmvController;
import android.witsi.arq.EmvReturn;
import android.witsi.arq.EmvTransType;
import android.witsi.arq.IccCommon;
import android.witsi.arq.MagcCardData;
import android.witsi.arq.OnlineResult;
import android.witsi.arq.PbocMode;
import android.witsi.arq.PinInputService;
import android.witsi.arq.PinRequest;
import android.witsi.arq.ProcessStep;
import android.witsi.arq.ReaderService;
import android.witsi.arq.ReqAmountMode;
import android.witsi.arq.TranResult;
import android.witsi.arq.TransMode;
import android.witsi.arq.TransactionParam;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * One instance serves one transaction. Its fields are written in the background step
 * (doInBackground → runTransaction → readCard) and read afterwards in onPostExecute.
 */
public final class SwipeCardTask2 extends BaseAsyncTask {
    /**
     * Static, so it is shared by every instance; runTransaction replaces it only when the work
     * keys still have to be loaded.
     */
    public static ArqSecurityFunctions arqSecurity = null;
    byte[] buffer = new byte[1024];
    /**
     * Left-padded with zeros to 12 characters by the constructor. It goes into macMeta and into
     * the CTXNAT or TXNAMT_B request field.
     */
    private String paddedAmount = "";// 转换为12位的金额
    /**
     * Sent as LOGNO in the request and passed to the signature screen only when transCode is
     * 199006.
     */
    private String logNo = "";// 流水号
    /**
     * Set from the LOGNO field of a successful 199053 reply; passed to the signature screen for
     * transaction codes other than 199006.
     */
    private String lastLogNo = "";// 流水号
    /**
     * Set from BALINF of a successful 199007 reply and returned to the balance screen as the
     * "blanace" extra.
     */
    private String balance = "";//余额
    /**
     * When this is GetCardNoActivity, onPostExecute does nothing after a successful run.
     */
    private String callerName = "";// 调用的Activity名称
    /**
     * Set from the "HHmmss" format in runTransaction; date below uses "MMdd". Both are always even
     * in length, so the padding steps leave them unchanged.
     */
    private String time = "";// 时间（小时，分钟，秒）
    private String date = "";// 日期（月、日）
    /**
     * Fixed to "000001" in runTransaction before it is used in the MAC and the request.
     */
    private String traceNo = "";//上传到报文中的交易流程号，6位
    /**
     * Receives plain Messages whose obj is "OnWaitingOper" while waiting for a card and "dealing"
     * just before the HTTP request.
     */
    private Handler handler = null;
    /**
     * Hex string whose bytes the reader MACs; it is also handed to the signature screen on the
     * SwipeCardActivity success path.
     */
    private String macMeta = "";// 校验元数据
    /**
     * A LinkedHashMap keeps insertion order, so iterating it follows the order of the put calls.
     * PACKAGEMAC is put last, after the MD5 over the earlier entries.
     */
    private Map params = null;
    /**
     * Decimal amount text, shown on the reader and parsed with Double.valueOf for the EMV amount;
     * a non-numeric value throws there.
     */
    private String cash = "";//交易金额
    // =========== 读取IC卡/磁条卡 ===========
    private String cardNum = "";// 卡号
    /**
     * Hex of the 8-byte PIN block, taken from the pin pad for stripe cards or from EmvReturn short
     * data for chip cards.
     */
    private String pinBlock = "";// 磁条卡PIN密码
    /**
     * For stripe cards this is track2 followed by track3; for chip cards it is only the track-2
     * equivalent data.
     */
    private String track = "";// 磁道数据
    private String track2 = "";// 磁道数据
    private String track3 = "";// 磁道数据
    private ReaderService cardReader = null;
    private PinInputService pinPad = null;
    private MagcCardData magcData = null;
    /**
     * Passed to MagcCardData.setLevel; timeoutType below goes to setMode.
     */
    private int readMode = 0; // 默认为0.
    private int timeoutType = 2; // 默认为2.
    private IccCommon deviceStatus = null;
    private EmvCommon emvCore = null;
    private TransactionParam emvTrans = null;
    EmvReturn emvReturn = null;
    EmvController emvEngine = null;
    private TransMode transMode = null;
    /**
     * pinLength, pinData, scriptLength and scriptResult are filled only by processEmvReturn.
     */
    int pinLength = 0; // PIN密码长度
    byte[] pinData = new byte[8]; // 联机PIN密码信息
    int scriptLength = 0; // 发卡行脚本数据长度
    byte[] scriptResult = new byte[1024]; // 发卡行脚本执行结果
    /**
     * processEmvReturn turns 0 into request type 1 ("上送授权请求报文") and any other value into type 2.
     */
    int onlineFlag = 0; // 0=上送授权请求，其他=上送金融请求
    int cardSeq = 0;
    private int retryCount = 0;
    private ArqKeyGroupCommands secModule = null;
    private ArqReservedFunctions macModule = null;
    private String transCode = "";
    /**
     * One-element array that arqSecurity.getStatus fills during key verification.
     */
    public String[] keyInfo = new String[1];
    // =========== 显示输出 ===========
    private ArqLcdCommands display = null;

    /**
     * readCard posts what=1 to it: arg1=1 when startEmv succeeds, and arg1=2 with arg2 set to the
     * EMV error code when it fails.
     */
    private final Handler swipeHandler = new BlueMposSwipeHandler(this);

    /**
     * amount must be non-null. Longer inputs are kept as they are, because the pad loop then runs
     * zero times.
     */
    public SwipeCardTask2(Activity activity, String transCode, Handler mHandler, String amount, String cash) {
        super(activity);
        this.activity = activity;
        this.handler = mHandler;
        this.transCode = transCode;
        this.paddedAmount = amount;
        // Adds one leading zero per missing character. For example, "100" becomes "000000000100"
        // after 9 passes.
        for (int i = 0; i < 12 - amount.length(); i++) {
            paddedAmount = "0" + paddedAmount;
        }
        this.cash = cash;
        callerName = activity.getClass().getSimpleName();
    }

    /**
     * Returns null when cardNum, track and pinBlock are filled, otherwise an error text. It loops
     * on reader attempts until it reads a card, sees a cancel, gets a track-encryption error, or
     * the EMV path finishes.
     */
    private String readCard() {
        String errMsg = null;
        // runTransaction creates all three objects before calling this method; if any is missing
        // the method returns "mArqLcd == null" without touching the reader.
        if (cardReader != null && magcData != null && display != null) {
            byte[] iccStatus = new byte[5]; // 刷卡后的IC卡状态
            magcData.setShortTimeout();
            magcData.setMode(timeoutType);
            magcData.setLevel(readMode);
            showMessage(24, "消费,请刷磁卡或插卡->");
            Log.i("BlueMposSwipeCardTask", "消费,请刷磁卡或插卡->");
            Message msg = new Message();
            msg.obj = "OnWaitingOper";
            handler.sendMessage(msg);
            byte[] icState = new byte[5];  // 刷卡前读取IC卡状态
            // Checks before the read. Bit 0 of byte 0 set means a card is present; bit 0 of byte 4
            // then selects contact (clear) or RF (set). If no card is present, transMode stays
            // null for now.
            if (deviceStatus.iccPresent(icState) >= 0) {
                // 检测是否插IC卡。
                if ((icState[0] & 0x01) == 0x01 && (icState[4] & 0x01) != 0x01) {
                    transMode = TransMode.TRAN_MODE_ICC; // 接触式
                } else if ((icState[0] & 0x01) == 0x01
                        && (icState[4] & 0x01) == 0x01) {
                    transMode = TransMode.TRAN_MODE_RF;
                } else {
                    Log.i("BlueMposSwipeCardTask", "ICC_STATE_CHECK failed");
                }
            } else {
                Log.i("BlueMposSwipeCardTask", "ICC_IO_ERR");
            }

            Log.i("BlueMposSwipeCardTask", "iccPresented---transMode" + transMode);
            boolean exit = false;
            while (!exit) {
                // 检测刷卡、插卡结果是否失败
                int ret;
                ReaderService func = cardReader;
                MagcCardData magc = magcData;
                if (magc == null) {
                    Log.e("magcRead", "Bad args: magc can't be null.");
                    ret = -2;
                } else {
                    // The exchange timeout is 1000 ms longer than the card read timeout, so the
                    // reader's own timeout status (770) can arrive before the transport gives up.
                    ArqSimpleTransceiver stz = magc.encode();
                    stz.setTimeout(magc.getTimeout() + 1000);
                    // A negative transport result becomes -1. Otherwise ret takes the frame error
                    // code, and only a zero error code goes on to the status mapping.
                    ret = func.sendRecvMessage((byte) 3, (byte) 1, stz);
                    if (ret < 0) {
                        Log.e("magcRead", "IO Error!");
                        ret = -1;
                    } else {
                        ret = stz.getErrorCode();
                        if (ret == 0) {
                            int respond = stz.getStatus();
                            // Status 0 parses the card data into magc. Statuses 769 to 776 become
                            // -3 to -10 in order, as the log texts describe, and any other status
                            // becomes -11.
                            switch (respond) {
                                case 0:
                                    ret = magc.parse(stz);
                                    if (ret != 0) {
                                        Log.e("magcRead", "####### Fatal error!!! ######");
                                    }
                                    break;
                                case 769:
                                    ret = -3;
                                    Log.e("magcRead", "Failed: Read magc failed.");
                                    break;
                                case 770:
                                    ret = -4;
                                    Log.e("magcRead", "TimeOut: Read magc timeout.");
                                    break;
                                case 771:
                                    ret = -5;
                                    Log.i("magcRead", "user press ESC to Quit.");
                                    break;
                                case 772:
                                    ret = -6;
                                    Log.e("magcRead", "Failed: Read magc track1 failed.");
                                    break;
                                case 773:
                                    ret = -7;
                                    Log.e("magcRead", "Failed: Read magc track2 failed.");
                                    break;
                                case 774:
                                    ret = -8;
                                    Log.i("magcRead", "Failed: Read magc track3 failed.");
                                    break;
                                case 775:
                                    ret = -9;
                                    Log.i("magcRead", "check present icc");
                                    break;
                                case 776:
                                    ret = -10;
                                    Log.i("magcRead", "check present rf!");
                                    break;
                                default:
                                    Log.e("magcRead", "###### unknown error: "
                                            + "respond = " + respond
                                            + "; ret = " + ret);
                                    ret = -11;
                                    break;
                            }
                        }
                    }
                }

                // 刷完卡后检测插卡数据
                deviceStatus.iccPresent(iccStatus);
                // A failed read with no chip present ends the loop only for -5 (user pressed ESC)
                // or codes at or below -3000. Others, such as a -4 timeout, go round the loop and
                // try again.
                if (ret < 0 && (iccStatus[0] & 0x01) != 0x01) {
                    switch (ret) {
                        case -5:
                            Log.i("BlueMposSwipeCardTask", "交易取消");
                            errMsg = "交易取消";
                            showMessage(24, "交易取消！");
                            return errMsg;
                        default:
                            if (ret <= -3000) {
                                Log.i("BlueMposSwipeCardTask", "获取磁道加密失败！");
                                errMsg = "获取磁道加密失败！";
                                showMessage(24, "获取磁道加密失败！");
                                return errMsg;
                            }
                            break;
                    }
                } else {
                    // ret 不小于0：读卡正常。
                    if (ret >= 0) {
                        byte[] cardNumb = magcData.getHeader();
                        // Uppercase F padding at either end becomes spaces, which trim removes. An
                        // F inside the digits would stay as a space.
                        cardNum = HexUtil.bytesToHex10(cardNumb).replace('F', ' ').trim();
                        Log.i("BlueMposSwipeCardTask", "卡号读取成功");
                        byte[] bys = magcData.getTrack2();
                        // Track bytes become text using the platform default charset; track3 is
                        // added only when the reader returned one.
                        track2 = new String(bys);
                        if (magcData.getTrack3() != null) {
                            track3 = new String(magcData.getTrack3());
                        }
                        track = track2 + track3;
                        showMessage(0, "交易金额:" + cash + "\n请输入联机密码:");
                        Log.i("BlueMposSwipeCardTask", "交易金额:" + cash + " 请输入联机密码:");
                        byte[] arrayOfByte = new byte[8];
                        // Resets the PIN request to its defaults, then sets its text to the card
                        // number hex with every F removed, not just the F characters at the ends.
                        PinRequest req = new PinRequest();
                        req.resetOption();
                        req.resetType();
                        req.resetTimeout();
                        req.resetFormat();
                        req.setText(HexUtil.bytesToHex10(magcData.getHeader()).replace("F", ""));
                        // A return of 0 means the 8-byte buffer holds the PIN block, which is
                        // stored as hex; any other value ends the read with "获取PIN失败!".
                        if (pinPad.pinInput(req, arrayOfByte) == 0) {
                            pinBlock = HexUtil.bytesToHex(arrayOfByte);
                            Log.i("BlueMposSwipeCardTask", "pin   成功！");
                            return null;
                        } else {
                            Log.i("BlueMposSwipeCardTask", "获取PIN失败!");
                            showMessage(24, "获取PIN失败!");
                            return "获取PIN失败!";
                        }
                    } else {
                        // This branch is reached only when the read failed and a chip is present.
                        // The card type is worked out again from the same bits, since the earlier
                        // check may have run before the card went in.
                        if ((iccStatus[0] & 0x01) == 0x01) {
                            if ((iccStatus[0] & 0x01) == 0x01
                                    && (iccStatus[4] & 0x01) != 0x01) {

                                transMode = TransMode.TRAN_MODE_ICC;// 接触式
                            } else if ((iccStatus[0] & 0x01) == 0x01
                                    && (iccStatus[4] & 0x01) == 0x01) {

                                transMode = TransMode.TRAN_MODE_RF;
                            } else {
                                Log.i("BlueMposSwipeCardTask", "ICC_STATE_CHECK failed");
                            }

                            Log.i("BlueMposSwipeCardTask", "transMode = " + transMode);
                            // Any mode other than contact, including null, is treated as RF, and
                            // RF also forces the PBOC-only mode.
                            if (TransMode.TRAN_MODE_ICC == transMode) {//ICC
                                emvTrans.setTransMode(TransMode.TRAN_MODE_ICC);
                            } else {//RF
                                emvTrans.setTransMode(TransMode.TRAN_MODE_RF);
                                emvTrans.setPbocMode(PbocMode.ONLY_PBOC);
                            }
                            emvTrans.setAmount(Double.valueOf(cash).doubleValue());
                            emvTrans.setReqAmountMode(ReqAmountMode.EMV_TRANS_REQAMT_BFTRANS);
                            emvTrans.setTransType(EmvTransType.EMV_TRANS_GOODS);
                            emvTrans.setProcessStep(ProcessStep.EMV_PROC_CONTINUE);
                            emvTrans.clearAmountConfirmed();
                            emvTrans.clearCvmRequired();

                            // A zero return means the EMV engine finished its flow, so its data
                            // can be read.
                            int ret2 = emvEngine.startEmv(emvTrans, emvReturn);
                            if (ret2 == 0) {
                                swipeHandler.obtainMessage(1, 1, -1).sendToTarget();
                                errMsg = null;
                                // 从IC卡读取卡号(5A)和二磁道等效数据(57)，PIN取自EMV结果
                                byte[] tlv = new byte[1024];
                                // Asks for two tags in one call; the return value is the number of
                                // TLV bytes written, and a negative value leaves the walk empty.
                                int tlvLength = emvEngine.getEmvData(2, new int[]{0x005A, 0x0057}, tlv);
                                // Each entry is a one-byte tag, a one-byte length, then the value,
                                // so the next entry starts at i + 2 + length. For example, 5A 08
                                // followed by 8 bytes sets cardNum to 16 hex digits.
                                for (int i = 0; i + 2 <= tlvLength; i += 2 + tlv[i + 1]) {
                                    String value = HexUtil.bytesToHex(Arrays.copyOfRange(tlv, i + 2, i + 2 + tlv[i + 1])).replace("F", "");
                                    if (tlv[i] == 0x5A) {
                                        cardNum = value;
                                    } else if (tlv[i] == 0x57) {
                                        // The separator nibble D becomes "=", so "6222...D2512..."
                                        // turns into "6222...=2512...".
                                        track2 = value.replace('D', '=');
                                    }
                                }
                                track = track2;
                                if (emvReturn.hasData()) {
                                    pinBlock = HexUtil.bytesToHex(emvReturn.getShortData());
                                }
                                // cardNum is still empty only when no 5A tag came back, so a
                                // negative or empty tlvLength ends the transaction here.
                                if (cardNum.equals("")) {
                                    errMsg = " ICC 交易异常 ret = " + tlvLength;
                                }
                            } else {
                                swipeHandler.obtainMessage(1, 2, ret2).sendToTarget();
                                Log.i("BlueMposSwipeCardTask", " ICC 交易异常 ret = " + ret2);
                                errMsg = " ICC 交易异常 ret = " + ret2;
                            }
                            // Success leaves the loop and falls through to the final return with
                            // errMsg null.
                            if (errMsg == null)
                                break;
                            else
                                return errMsg;
                        }
                    }
                }
            }
        } else {
            errMsg = "mArqLcd == null";
        }
        return errMsg;
    }

    /**
     * Static and called with the task passed in explicitly. It copies PIN and issuer-script data
     * into the task's fields, then maps the EMV result code to null (carry on) or an error text.
     */
    static String processEmvReturn(SwipeCardTask2 task, EmvReturn emvReturn) {
        Log.i("BlueMposSwipeCardTask", "emvReturn.getTransRet() = " + emvReturn.getResult());
        Log.i("BlueMposSwipeCardTask", "isAdviceReq = " + emvReturn.isApproved() + "   isForceAccept = " + emvReturn.isOnline() + "   isSignatureReq = " + emvReturn.isPinRequired());
        // Reset first, so a result without PIN data never reuses an earlier PIN length.
        task.pinLength = 0;
        if (emvReturn.hasData()) {
            task.pinLength = 8;
            // Needs getShortData to hold at least 8 bytes; otherwise arraycopy throws.
            System.arraycopy(emvReturn.getShortData(), 0, task.pinData, 0, 8);
        }
        // The payload must not be longer than 1024 bytes, the size of scriptResult, or the copy
        // throws.
        task.scriptLength = emvReturn.getDataLength();
        if (task.scriptLength > 0) {
            System.arraycopy(emvReturn.getPayload(), 0, task.scriptResult, 0, task.scriptLength);
            Log.i("BlueMposSwipeCardTask", "issScriptResLen = " + task.scriptLength + "     issScriptRes = " + HexUtil.bytesToHex(task.scriptResult));
        }
        Log.i("BlueMposSwipeCardTask", "emvReturn.getTransRet() = " + emvReturn.getResult());
        String errMsg;
        switch (emvReturn.getResult()) {
            case -14: {
                TranResult tranType = TranResult.TRAN_OTHER;
                // Calls stopEmv only when an engine exists; otherwise it logs 0. The returned text
                // is "降级处理".
                Log.i("BlueMposSwipeCardTask", "stopEmv ret = " + (task.emvEngine != null ? task.emvEngine.stopEmv(TransMode.TRAN_MODE_ICC, tranType) : 0));
                errMsg = "降级处理";
                break;
            }
            // Codes 1 and 13 return null, codes 2 and 14 return "交易拒绝", and codes not listed also
            // return null.
            case 1:
            case 13:
                errMsg = null;
                break;
            case 2:
            case 14:
                errMsg = "交易拒绝";
                break;
            case 3: {
                // 组装联机报文数据
                byte[] onlineData = new byte[1024];
                int requestType;
                if (task.onlineFlag == 0) {
                    requestType = 1;
                } else {
                    requestType = 2;
                }
                onlineData[0] = -33;
                onlineData[1] = 33;
                onlineData[2] = 1;
                onlineData[3] = (byte) requestType;
                if (requestType == 1) {
                    task.showMessage(16, "上送授权请求报文");
                } else {
                    task.showMessage(16, "上送金融请求报文");
                }
                Log.i("BlueMposSwipeCardTask", "+++++++++++ packetOnline +++++++++++++++++++ ");
                int offset;
                if (task.pinLength > 0) {
                    onlineData[4] = -33;
                    onlineData[5] = 81;
                    onlineData[6] = 8;
                    System.arraycopy(task.pinData, 0, onlineData, 7, 8);
                    offset = 15;
                } else {
                    offset = 4;
                }
                byte[] emvData = new byte[1024];
                // ret is the number of bytes written; the copy throws if it is more than the space
                // left after offset.
                int ret = task.emvEngine.getEmvData(getTagList().length, getTagList(), emvData);
                Log.i("BlueMposSwipeCardTask", "  getEmvData ret = " + ret);
                int dataLength;
                if (ret < 0) {
                    dataLength = -1;
                } else {
                    System.arraycopy(emvData, 0, onlineData, offset, ret);
                    dataLength = offset + ret;
                }
                // A negative getEmvData result ends with "交易中止".
                if (dataLength < 0) {
                    errMsg = "交易中止";
                    break;
                }
                // 应答码为"00"时视为联机成功
                byte[] authCode = new byte[2];
                OnlineResult onlineResult;
                if (authCode[0] == 48 && authCode[1] == 48) {
                    onlineResult = OnlineResult.EMV_TRANS_ONLINESUCC_ACCEPT;
                } else {
                    onlineResult = OnlineResult.EMV_TRANS_ONLINEFAIL;
                }
                Log.i("BlueMposSwipeCardTask", "emv完成处理  ");
                errMsg = null;
                break;
            }
            default:
                errMsg = null;
                break;
        }
        return errMsg;
    }

    /**
     * Creates the LCD object on first use. It clears the screen before each call so only the new
     * text shows, with pos passed as the second argument to showString.
     */
    private void showMessage(int pos, String text) {
        if (display == null)
            display = new ArqLcdCommands(activity, DectectDeviceActivity.mposController.terminalConfig);
        if (display != null) {
            display.clearLcd();
            display.showString(0, pos, text);
        }
    }

    /**
     * Builds a new array on each call; its order is the order in which the tags are requested from
     * getEmvData.
     */
    static int[] getTagList() {
        return new int[]{0x0082, 0x9F36, 0x9F26, 0x9F27, 0x9F34,
                0x9F1E, 0x9F10, 0x9F33, 0x9F35, 0x0095, 0x009B, 0x9F37,
                0x9F01, 0x9F02, 0x9F03, 0x5F25, 0x5F24, 0x005A, 0x5F34,
                0x9F15, 0x9F16, 0x9F39, 0x9F1A, 0x9F1C, 0x0057, 0x5F2A,
                0x009A, 0x9F21, 0x009C, 0x9F07, 0x9F0D, 0x9F0E, 0x9F0F,
                0x008E, 0x5F28, 0x9F4C, 0x9F63, 0x9F74, 0x9F79, 0x9F5D,
                0x5F20, 0x9F41, 0x008A};
    }

    /**
     * Returns null when the server accepts the transaction, "goSign" when the signature screen
     * must finish it, or an error text. Each early return skips the network step.
     */
    private String runTransaction() {
        String errMsg = null;
        Log.i("BlueMposSwipeCardTask", "--------doInBackground！");
        // MyApplication.workKeyLoaded is set only after all three imports succeed, so a failure in
        // any of them makes the next run verify and import all three again.
        if (!MyApplication.workKeyLoaded)//密钥尚未导入时先导入工作密钥
        {
            int result = -3;
            // 密钥验证
            arqSecurity =  new ArqSecurityFunctions(activity, DectectDeviceActivity.mposController.terminalConfig);
            boolean exit = false;
            // Runs at most once: a nonzero status returns an error and zero ends the loop.
            while (!exit) {
                if (arqSecurity != null)
                    result = arqSecurity.getStatus(keyInfo);
                if (result != 0) {
                    Log.i("BlueMposSwipeCardTask", "mArqSecurity  = " + " " + result);
                    return "密钥验证失败! ret = " + result;
                } else {
                    exit = true;
                }
            }

            Log.i("BlueMposSwipeCardTask", "mArqSecurity  = " + " " + result);

            // =========== 导入工作密码 ===========
            secModule = new ArqKeyGroupCommands(activity, DectectDeviceActivity.mposController.terminalConfig);
            // 主密钥索引号、主密钥密文、分散因子
            byte[] arrayOfByte2 = new byte[32];
            // The same all-zero 32-byte buffer is passed as the second argument of every import.
            Arrays.fill(arrayOfByte2, (byte) 0);

            // 导入PIN工作密钥
            result = secModule.importWorkKeyGroup(1,
                    HexUtil.hexToBytes(MyApplication.pinKey.substring(0, 32)), arrayOfByte2,
                    HexUtil.hexToBytes(MyApplication.pinKey.substring(32)));
            if (result < 0) {
                Log.i("BlueMposSwipeCardTask", "导入PIN工作密钥 失败! ret = " + " " + result);
                errMsg = "导入PIN工作密钥失败! ret = " + result;
            } else {
                Log.i("BlueMposSwipeCardTask", "导入PIN工作密钥 成功! ret = " + " " + result);
                // 导入TRACK工作密钥

                result = secModule.importWorkKeyGroup(3,
                        HexUtil.hexToBytes(MyApplication.trackKey.substring(0, 32)), arrayOfByte2,
                        HexUtil.hexToBytes(MyApplication.trackKey.substring(32)));
                if (result < 0) {
                    Log.i("BlueMposSwipeCardTask", "导入TRACK工作密钥失败! ret = " + " "
                            + result);
                    errMsg = "导入TRACK工作密钥失败! ret = " + result;
                } else {
                    Log.i("BlueMposSwipeCardTask", "导入TRACK工作密钥成功! ret = " + " "
                            + result);
                    // 导入MAC工作密钥

                    result = secModule.importWorkKeyGroup(2,
                            HexUtil.hexToBytes(MyApplication.macKey.substring(0, 16) + MyApplication.macKey.substring(0, 16)), arrayOfByte2,
                            HexUtil.hexToBytes(MyApplication.macKey.substring(16)));
                    if (result < 0) {
                        Log.i("BlueMposSwipeCardTask", "导入Mac工作密钥失败! ret = " + " "
                                + result);
                        errMsg = "导入Mac工作密钥失败! ret = " + result;
                    } else {
                        Log.i("BlueMposSwipeCardTask", "导入Mac工作密钥成功! ret = " + " "
                                + result);
                        MyApplication.workKeyLoaded = true;
                    }
                }
            }
        }

        // Device services are created fresh on every run, even when the keys were loaded earlier.
        if (errMsg == null) {//密钥验证通过
            Log.i("BlueMposSwipeCardTask", "--------initData  ");
            macModule = new ArqReservedFunctions(activity, DectectDeviceActivity.mposController.terminalConfig);
            display = new ArqLcdCommands(activity, DectectDeviceActivity.mposController.terminalConfig);
            cardReader = new ReaderService(activity, DectectDeviceActivity.mposController.terminalConfig);
            pinPad = new PinInputService(activity, DectectDeviceActivity.mposController.terminalConfig);
            magcData = new MagcCardData();
            emvCore = new EmvCommon(activity, DectectDeviceActivity.mposController.terminalConfig);
            // A negative result stops the run before any card is read.
            int ret = emvCore.emvInit();
            Log.i("BlueMposSwipeCardTask", "emvInit  ret = " + ret);
            if (ret >= 0) {
                emvEngine = new EmvController(activity, DectectDeviceActivity.mposController.terminalConfig);
                deviceStatus = new IccCommon(activity, DectectDeviceActivity.mposController.terminalConfig);
                emvTrans = new TransactionParam();
                emvReturn = new EmvReturn();
            } else {
                return "emvInit失败 ret = " + ret;
            }
            errMsg = readCard();
            if (errMsg != null) {
                return errMsg;
            }
            // The code depends on the calling screen; SwipeCardActivity keeps the transCode given
            // to the constructor.
            if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
                transCode = "708102";
            } else if (MyApplication.lastActivityName.equals("TransferActivity")) {
                transCode = "708101";
            } else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
                transCode = "708103";
            } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                transCode = "199007";
            } else if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {

            } else if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                transCode = "199054";
            }

            params = new LinkedHashMap();
            traceNo = "000001";
            SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
            Date date1 = new Date();
            date = sdf.format(date1);
            time = sdf2.format(date1);
            String transCode1 = transCode;
            // Each part is padded to an even length so its hex digits pair up into whole bytes for
            // hexToBytes. For example, a 5-character code "12345" becomes "012345".
            if (transCode.length() % 2 != 0) {
                transCode1 = "0" + transCode;
            }
            String traceNo1 = traceNo;
            if (traceNo.length() % 2 != 0) {
                traceNo1 = "0" + traceNo;
            }
            String time1 = time;
            if (time.length() % 2 != 0) {
                time1 = "0" + time;
            }
            String date1_ = date;
            if (date.length() % 2 != 0) {
                date1_ = "0" + date;
            }
            // =======MAC=======
            String nes = MyApplication.psamNo.substring(2);
            char[] chars = nes.toCharArray();
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                hex.append(Integer.toHexString(chars[i]));
            }
            String hexUserPin = hex.toString().toUpperCase();
            // The balance inquiry leaves the 12-digit amount out of the MAC input; every other
            // flow puts it right after the transaction code.
            if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                macMeta = transCode1 + traceNo1 + time1 + date1_ + hexUserPin;
            } else {
                macMeta = transCode1 + paddedAmount + traceNo1 + time1 + date1_ + hexUserPin;
            }
            Log.i("BlueMposSwipeCardTask", "-macMeta = " + macMeta);
            byte[] maxbuf = HexUtil.hexToBytes(macMeta);
            byte[] recbuf = new byte[8];
            ArqReservedFunctions ms = macModule;
            // maclen is the whole buffer, so the length check below only matters when maxbuf is
            // null.
            int maclen = maxbuf.length;
            ArqSimpleTransceiver stz = new ArqSimpleTransceiver();
            int ret2 = 0;
            macCalc:
            {
                if (maxbuf == null || maxbuf.length < maclen) {
                    if (maxbuf == null) {
                        Log.e("ArqEncryption.macCalculate", "Bad args: macbuf == null.");
                    } else {
                        Log.e("ArqEncryption.macCalculate",
                                "Bad args: macbuf.length = " + maxbuf.length
                                        + " < maclen = " + maclen);
                    }
                    ret2 = -2;
                } else if (recbuf.length < 8) {
                    Log.e("ArqEncryption.macCalculate",
                            "Bad args: recbuf.length = " + recbuf.length + " < 8");
                    ret2 = -2;
                } else {
                    // The frame is one byte 0x02, a 2-byte data length, the data, then a 2-byte
                    // zero, and it is sent with command bytes 6 and 5.
                    stz.resetTimeout();
                    stz.writeByte((byte) 0x02);
                    stz.writeNumber(maclen, 2);
                    stz.writeBytes(maxbuf, maclen);
                    stz.writeNumber(0, 2);
                    ret2 = ms.sendRecvMessage((byte) 6, (byte) 5, stz);
                    if (ret2 < 0) {
                        Log.e("ArqEncryption.macCalculate", "IO Error!");
                        ret2 = -1;
                    } else {
                        ret2 = stz.getErrorCode();
                        if (ret2 == 0) {
                            int result22 = stz.getStatus();
                            if (result22 == 0) {
                                // Succeeds only when status is 0 and exactly 8 bytes are returned
                                // and read. The labelled break then skips the error log; the other
                                // paths with a zero error code set -3.
                                ret2 = stz.getDataLength();
                                if (ret2 == 8) {
                                    ret2 = stz.readData(recbuf, 0, 8);
                                    if (ret2 == 8) {
                                        ret2 = 0;
                                        break macCalc;
                                    }
                                } else {
                                    Log.e("ArqEncryption.macCalculate",
                                            "Frame data length = " + ret2
                                                    + " != 8");
                                }
                            }
                            Log.e("ArqEncryption.macCalculate",
                                    "unknown error: " + "respond = "
                                            + result22 + "; ret = "
                                            + ret2);
                            ret2 = -3;
                        }
                    }
                }
            }
            String MAC1 = "";
            if (ret2 == 0) {
                // The 8 MAC bytes are turned into a String directly, using the default charset,
                // not encoded as hex. A failure leaves MAC1 empty, which later yields "计算MAC出错".
                MAC1 = new String(recbuf);
            }
            Log.i("BlueMposSwipeCardTask", "macRet  =  " + ret2);
            Log.i("BlueMposSwipeCardTask", "recbuf  =  " + Arrays.toString(recbuf));

            Log.i("BlueMposSwipeCardTask", "MAC  =  " + MAC1);

            if (!MAC1.equals("")) {
                // These two flows fill params and return "goSign" without any network call;
                // onPostExecute passes params to SignatureActivity.
                if (MyApplication.lastActivityName.equals("SwipeCardActivity") || MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                    params.put("TRANCODE", transCode);
                    if (transCode.equals("199006"))
                        params.put("LOGNO", logNo);
                    params.put("IDFID", MyApplication.idfId);
                    params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
                    params.put("PCSIM", "获取不到");
                    params.put("APPTOKEN", "apptoken");//应用设备标志
                    params.put("TERMINALNUMBER", MyApplication.psamNo);
                    params.put("CRDNO", cardNum);
                    params.put("TRACK", track);
                    params.put("TPINBLK", pinBlock);
                    params.put("PSAMCARDNO", MyApplication.psamNo);
                    params.put("CHECKX", MyApplication.latitude);
                    params.put("CHECKY", MyApplication.longitude);
                    params.put("TSEQNO", traceNo);
                    params.put("CTXNAT", paddedAmount);//交易金额
                    // Formats the same date1 again, so these match time and date; the _B flow
                    // sends the padded copies instead.
                    params.put("TTXNTM", sdf2.format(date1));
                    params.put("TTXNDT", sdf.format(date1));
                    params.put("MAC", MAC1);

                    if (MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                        params.put("CREDITPIC", MyApplication.creditPic);
                        params.put("CREDITPRONAME", AuthFormData.provinceName);
                        params.put("CREDITCITYNAME", AuthFormData.cityName);
                    }
                    Log.i("BlueMposSwipeCardTask", "map------" + params.keySet());
                    // 交给签名页面继续处理
                    return "goSign";
                } else if (MyApplication.lastActivityName.equals("RepayCreditCardActivity") || MyApplication.lastActivityName.equals("TransferActivity") || MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
                    if (MyApplication.lastActivityName.equals("RepayCreditCardActivity")) {
                        params.put("CRDNO1_B", MyApplication.repayCardNo);
                        params.put("phoneNumber_B", MyApplication.repayPhoneNumber);
                    } else if (MyApplication.lastActivityName.equals("TransferActivity")) {
                        Log.i("BlueMposSwipeCardTask", "MyApplication.swipeFrom =TransferActivity");
                        params.put("MOBILE_B", MyApplication.transferMobile);
                        params.put("CRDNO1_B", MyApplication.transferCardNo);
                        params.put("INCARDNAM_B", MyApplication.transferInCardName);
                        params.put("OUTCARDNAM_B", MyApplication.transferOutCardName);
                        params.put("OUT_IDTYP_B", MyApplication.transferOutIdType);
                        params.put("OUT_IDTYPNAM_B", MyApplication.transferOutIdTypeName);
                        params.put("OUT_IDCARD_B", MyApplication.transferOutIdCard);
                    } else if (MyApplication.lastActivityName.equals("PhoneRechargeAcitivity")) {
                        params.put("phoneNumber_B", MyApplication.rechargePhoneNumber);
                    }
                    params.put("SELLTEL_B", AppSession.getInstance().getPhoneNumber());
                    params.put("TRANCODE", transCode);//交易码
                    params.put("Track2_B", track);
                    params.put("CRDNOJLN_B", pinBlock);
                    params.put("CHECKX_B", MyApplication.latitude);
                    params.put("CHECKY_B", MyApplication.longitude);
                    params.put("TXNAMT_B", paddedAmount);//交易金额
                    params.put("POSTYPE_B", "1");
                    params.put("TERMINALNUMBER_B", "UN" + MyApplication.psamNo.substring(4));
                    params.put("TSeqNo_B", traceNo1);
                    params.put("TTxnTm_B", time1);
                    params.put("TTxnDt_B", date1_);
                    params.put("MAC_B", MAC1);

                } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                    params.put("TRANCODE", transCode);//交易码
                    params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
                    params.put("TERMINALNUMBER", MyApplication.psamNo);
                    params.put("PCSIM", "获取不到");
                    params.put("APPTOKEN", "apptoken");//应用设备标志
                    params.put("CRDNO", "111111");
                    params.put("TRACK", track);
                    params.put("TPINBLK", pinBlock);
                    params.put("TSEQNO", traceNo);
                    params.put("PSAMCARDNO", "UN" + MyApplication.psamNo.substring(4));
                    params.put("TTXNTM", sdf2.format(date1));
                    params.put("TTXNDT", sdf.format(date1));
                    params.put("MAC", MAC1);
                }
                Log.i("BlueMposSwipeCardTask", "MyApplication.swipeFrom =" + "----" + MyApplication.lastActivityName);
                // PACKAGEMAC is the MD5 hex of the XML built without it. It is added afterwards
                // and the XML is built again, so the sent XML holds the hash of everything except
                // itself.
                String macStr = XmlBuilder.toXml(params);
                Log.i("BlueMposSwipeCardTask", "  map before---CreateXML" + params.keySet());
                final String PACKAGEMAC = Md5Util.md5Hex(macStr);
                params.put("PACKAGEMAC", PACKAGEMAC);
                Log.i("BlueMposSwipeCardTask", "  map after ---CreateXML" + params.keySet());
                String requestSrc = XmlBuilder.toXml(params);

                List<BasicNameValuePair> pairs = new ArrayList<>();
                // The whole XML is encrypted with a key derived from the MD5 hex of a fixed string
                // and sent as the single form field requestParam. The reply is decrypted with the
                // same key.
                String requestEnc = CipherUtil.encrypt(requestSrc, Md5Util.md5Hex("dynamicode"));
                BasicNameValuePair pair = new BasicNameValuePair("requestParam", requestEnc);
                pairs.add(pair);
                DefaultHttpClient httpClient = null;
                try {
                    Message msgs = new Message();
                    msgs.obj = "dealing";
                    handler.sendMessage(msgs);
                    // One endpoint per transaction code: for example, transCode 708101 posts to
                    // serverUrl + "708101.tranp".
                    String address = MyApplication.serverUrl + transCode + ".tranp";
                    HttpPost httpPost = new HttpPost(address);
                    httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

                    // 发送请求
                    httpClient = new DefaultHttpClient();
                    // Connect and read each time out after 30 s; a timeout ends up in the
                    // IOException branch.
                    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
                    HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    // A status other than 200 returns a text asking the user to check the
                    // transaction state, because the server may already have processed the
                    // request.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String retSrc = EntityUtils.toString(httpResponse.getEntity());
                        String retDec = CipherUtil.decrypt(retSrc, Md5Util.md5Hex("dynamicode"));
                        // 获取SAXParser实例
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        SAXParser parser = factory.newSAXParser();
                        // 获取SAXReader实例
                        XMLReader reader = parser.getXMLReader();
                        // 不加载外部实体
                        reader.setEntityResolver(new EntityResolver() {
                            @Override
                            public InputSource resolveEntity(String publicId, String systemId) {
                                return new InputSource(new StringReader(""));
                            }
                        });
                        // 解析器的内容处理器
                        MapXmlHandler handler = new MapXmlHandler();
                        // 设置处理器
                        reader.setContentHandler(handler);
                        // XML信息解析
                        reader.parse(new InputSource(new StringReader(retDec)));
                        Map map1 = handler.getValues();
                        Log.i("BlueMposSwipeCardTask", retSrc);
                        String rspCod = (String) map1.get("RSPCOD");
                        // Only RSPCOD "00" counts as success; the reply's LOGNO is kept for 199053
                        // and BALINF for 199007.
                        if (rspCod != null && rspCod.equals("00")) {
                            if (transCode.equals("199053")) {
                                lastLogNo = (String) map1.get("LOGNO");
                            } else if (transCode.equals("199007")) {
                                balance = (String) map1.get("BALINF");
                            }
                            return null;
                        }

                        // Failure returns the server's RSPMSG, or "交易失败" if it sent none.
                        String errorMsg = (String) map1.get("RSPMSG");
                        return (errorMsg != null) ? errorMsg : "交易失败";
                    } else {
                        return "网络异常，请查看交易状态是否成功";
                    }
                } catch (ClientProtocolException e) {
                    Log.e("BlueMposSwipeCardTask", e.getMessage() + "");
                    return "网络异常，请查看交易状态是否成功";
                } catch (IOException e) {
                    Log.e("BlueMposSwipeCardTask", e.getMessage() + "");
                    return "网络连接出错，请检查您的网络";
                } catch (ParserConfigurationException e) {
                    Log.e("BlueMposSwipeCardTask", e.getMessage() + "");
                    return "网络异常，请查看交易状态是否成功";
                } catch (SAXException e) {
                    Log.e("BlueMposSwipeCardTask", e.getMessage() + "");
                    return "网络异常，请查看交易状态是否成功";
                } finally {
                    // Runs on every exit from the try, including the returns, so each run closes
                    // its client's connections.
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            } else {
                return "计算MAC出错";
            }
        } else {
            return errMsg;
        }
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // All work happens off the UI thread here; the returned String is what onPostExecute
        // reads.
        return runTransaction();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Routing depends on the text: "交易取消" shows a toast and closes the screen, and "goSign"
        // opens SignatureActivity with request code 100, passing cash and params. Other errors
        // from SwipeCardActivity open ResultOfDealActivity; any other caller gets result code 101
        // with the message.
        String errorMsg = (String) result;
        super.onPostExecute(errorMsg);
        Log.i("BlueMposSwipeCardTask", "---------onPostExecute！");
        if (errorMsg != null) {
            Log.i("BlueMposSwipeCardTask", errorMsg);
            if (errorMsg.equals("交易取消")) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (errorMsg.equals("goSign")) {
                Intent intent = new Intent(activity, SignatureActivity.class);
                intent.putExtra("cash", cash);
                intent.putExtra("map", (Serializable) params);
                activity.startActivityForResult(intent, 100);
            } else if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                Log.e("BlueMposSwipeCardTask", errorMsg);
                Intent intent = new Intent(activity, ResultOfDealActivity.class);
                intent.putExtra("result", false);
                intent.putExtra("msg", errorMsg);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("LOGNO", "");
                intent.putExtra("result", errorMsg);
                activity.setResult(101, intent);
                activity.finish();
            }
        } else {
            // A null result means success. A GetCardNoActivity caller gets no navigation at all.
            if (!callerName.equals("GetCardNoActivity")) {
                // The signature screen gets params, macMeta, cash and TRANCODE, plus LOGNO: logNo
                // for 199006 and lastLogNo otherwise.
                if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
                    Intent intent = new Intent(activity, SignatureActivity.class);
                    intent.putExtra("map", (Serializable) params);
                    intent.putExtra("macMeta", macMeta);
                    intent.putExtra("cash", cash);
                    intent.putExtra("TRANCODE", transCode);
                    if (transCode.equals("199006")) {
                        intent.putExtra("LOGNO", logNo);
                    } else {
                        intent.putExtra("LOGNO", lastLogNo);
                    }
                    if (transCode.equals("199006")) {
                        activity.startActivityForResult(intent, 100);
                    } else {
                        activity.startActivityForResult(intent, 100);
                    }
                } else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
                    // Returns the balance from BALINF under the extra key "blanace" with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("blanace", balance);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    // Other callers get RESULT_OK with an empty LOGNO extra.
                    Intent intent = new Intent();
                    intent.putExtra("LOGNO", "");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Log.i("BlueMposSwipeCardTask", "--------onPreExecute！");
    }

}
