/*
 * Drives an EMV transaction on the device through three requests under command 0xE0: sub-command 1
 * starts processing, 3 reads tag data while it runs, and 2 stops it with the final result. Each
 * method fills a fresh ArqSimpleTransceiver, calls the inherited sendRecvMessage, then turns the
 * device status into a return code: 0 or a data length on success, -1 for IO failure, -2 for bad
 * arguments, and lower values for device errors.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

public final class EmvController extends ArqServerFunction {

    private ArqCallback mCallback;

    public EmvController(Context context, ArqService service)
    {
        super(context, service);
    }

    public final int startEmv(TransactionParam emvTrans, EmvReturn tran_result)
    {
        int ret = 0;
        byte buf[] = new byte[1024];

        ArqSimpleTransceiver bacq = new ArqSimpleTransceiver();

        if (emvTrans == null){
            Log.e("startEmv", "Bad args: emvTrans == null.");
            return -2;
        }
        //emv 专用
        bacq.setTimeout(120000);
        int len;
        // The request body is whatever serialize wrote into the 1024-byte buffer, and its return
        // value is the byte count sent.
        len = emvTrans.serialize(buf);
        bacq.writeBytes(buf, len);

        ret = sendRecvMessage((byte) 0xE0, (byte) 1, bacq);
        if(ret < 0) { // io error;
            Log.e("startEmv", "IO Error!");
            return -1;
        }

        // Get the respond value.
        len = bacq.getStatus();
        if(len == 0) {
            len = bacq.getDataLength();
            ret = bacq.readData(buf, 0, len);
            if(ret == len) {
                // Two zero bytes are put in front of the body before parse; e.g. a 40-byte body
                // becomes a 42-byte array whose data starts at index 2.
                byte[] buf2 = new byte[ret+2];
                buf2[0] = 0;
                buf2[1] = 0;
                System.arraycopy(buf, 0, buf2, 2, ret);
                tran_result.parse(buf2);
                ret = 0;
                return ret;
            }
        }
        else if(len == -8191)
        {
            return -3;
        }

        ret = -4;
        return ret;
    }

    public final int stopEmv(TransMode cardType, TranResult result) {
        int ret = 0;
        // Any registered callback is dropped before the stop request, even when the arguments then
        // turn out to be invalid.
        if(mCallback != null) {
            unregisterCallback(mCallback);
        }

        ArqSimpleTransceiver bacq = new ArqSimpleTransceiver();

        if(cardType == null || result == null) {
            Log.e("stopEmv", "Bad args: (cardType == null) || (result == null)");
            return -2;
        }

        bacq.resetTimeout();
        // The enum ordinals are sent as single bytes, so reordering TransMode or TranResult
        // constants changes what the device receives.
        bacq.writeByte((byte)cardType.ordinal());
        bacq.writeByte((byte)result.ordinal());

        ret = sendRecvMessage((byte)0xE0, (byte)2, bacq);
        if(ret < 0) { // io error.
            Log.e("stopEmv", "IO Error!");
            return -1;
        }

        // Get the respond value.
        short rec = bacq.getStatus();
        if(rec == 0) {
            ret = 0;
            Log.e("stopEmv", "Stop emv Processing success.");
        } else {
            Log.e("stopEmv", "serious error: respond = " + rec + "; ret = " + ret);
            ret = -3;
        }

        return ret;
    }

    /*
     * emv处理期间，按tag列表读取emv数据，返回TLV数据的长度。
     */
    public final int getEmvData(int numOfTag, int[] tagBuf, byte[] tlvBuf) {
        int ret;
        byte[] lenbuf = new byte[2];

        ArqSimpleTransceiver bacq = new ArqSimpleTransceiver();

        // tagBuf must hold numOfTag entries when it is given; a null tagBuf is allowed and sends a
        // request with zero tags.
        if(tagBuf != null && tagBuf.length < numOfTag) {
            Log.e("getEmvData", "Bad args: tagBuf.length = "+tagBuf.length+" numOfTag = "+numOfTag);
            return -2;
        }

        if(tlvBuf == null) {
            Log.e("getEmvData", "Bad args: tlvBuf = null");
            return -2;
        }

        if(tagBuf ==null) {
            Log.e("getEmvData", "Warn: tagBuf == null, set numOfTag to 0");
            numOfTag = 0;
        }

        bacq.setTimeout(1000);
        // Request layout is one count byte, then each tag as two bytes, high byte first; e.g. tag
        // 0x9F26 is sent as 0x9F, 0x26, and bits above the low 16 are dropped.
        bacq.writeByte((byte)numOfTag);
        for(int i = 0; i < numOfTag; i++) {
            bacq.writeByte((byte)((tagBuf[i] & 0xFF00) >> 8));
            bacq.writeByte((byte)(tagBuf[i] & 0x00FF));
        }

        ret = sendRecvMessage((byte)0xE0, (byte)3, bacq);
        if(ret < 0) { // io error;
            Log.e("getEmvData", "IO Error!");
            return -1;
        }

        // Get the respond value.
        short rec = bacq.getStatus();
        if(rec == 0) {
            // The response starts with a 2-byte BCD length of the TLV data that follows.
            ret = bacq.readData(lenbuf, 0, 2);
            if(ret == 2) {
                // E.g. bytes 0x01 0x23 decode to 1*100 + 23 = 123, so the length is at most 9999.
                int msglen = (int)ArqConverter.bcdToLong(lenbuf);
                if(tlvBuf.length < msglen) {
                    Log.e("getEmvData", "Bad args: tlvBuf.length < msglen");
                    return -2;
                }
                // The TLV data follows at offset 2, right after the length bytes, and its length
                // is the success return value.
                ret = bacq.readData(tlvBuf, 2, msglen);
                if(ret == msglen) {
                    ret = msglen;
                    return ret;
                }
            }
            else {// 读取2字节BCD长度失败。
                Log.e("getEmvData", "Got 2-Bytes BCD failed.");
            }
        }
        // Status -8190 gives -3; any other failure, including a short read after status 0, gives
        // -4.
        if(rec == -8190) {
            Log.i("getEmvData", "get emv data failed.");
            ret = -3;
        } else {
            Log.e("getEmvData", "serious error: respond = " + rec + "; ret = " + ret);
            ret = -4;
        }
        return ret;
    }
}
