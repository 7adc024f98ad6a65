package android.witsi.arq;

import android.content.Context;
import android.util.Log;

/***
 * Pin Input Service.
 *
 */
public final class PinInputService extends ArqServerFunction
{
    public PinInputService(Context context, ArqService service)
    {
        super(context, service);
    }

    /***
     * 调用密码键盘, 以此进入密码键盘输入程序, 成功返回时再取出按键后的数据.
     *
     * @param result 输密请求。
     * @return 若成功则返回0, 失败返回负数.
     */
    public final int pinInput(PinRequest result, byte[] pinBlock)
    {
        // Returns -2 for a null request or an over-long prompt text and -1 on IO failure. A nonzero
        // error code is returned unchanged.
        int ret = 0;
        ArqSimpleTransceiver bacq = new ArqSimpleTransceiver();

        if(result == null) {
            Log.e("pinInput", "Bad args: result = " + result);
            return -2;
        }

        // Seconds to milliseconds; the default 60 becomes 60000.
        bacq.setTimeout(result.getTimeout()*1000);

        // 6 header bytes leave room for at most 122 text bytes.
        byte buf[] = new byte[128];
        int len;
        try {
            len = result.writeTo(buf);
        } catch (IndexOutOfBoundsException e) {
            Log.e("pinInput", "Bad args: prompt text too long");
            return -2;
        }
        bacq.writeBytes(buf, len);


        ret = sendRecvMessage((byte) 0xE3, (byte) 3, bacq);
        if(ret < 0) { // io error;
            Log.e("pinInput", "IO Error!" );
            return -1;
        }

        // Get the respond value.
        ret = bacq.getErrorCode();
        if(ret == 0) { // success.
            short rec = bacq.getStatus();
            if(rec == 0) {
                // copy pin block to receive buffer.
                ret = bacq.getDataLength();
                // Success needs status 0 and exactly 8 data bytes, so pinBlock must hold 8.
                if(ret == 8) {
                    ret = bacq.readData(pinBlock, 0, 8);
                    if(ret == 8) {
                        // Ok. return pin block.
                        return 0;
                    }
                } else {
                    Log.e("pinInput", "Frame data length = " + ret + " != 8");
                }
            }
            Log.e("pinInput", "serious error: respond = " + rec + "; ret = " + ret);
            return -3;
        }

        return ret;
    }
}
