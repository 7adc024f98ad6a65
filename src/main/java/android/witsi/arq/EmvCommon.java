/*
 * Sends an EMV initialisation request (command 0xE2, sub-command 1) through the inherited
 * sendRecvMessage and turns the device's status word into a small negative return code.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

public final class EmvCommon extends ArqServerFunction {

    public EmvCommon(Context context, ArqService service)
    {
        super(context, service);
    }

    // 初始化EMV模块，失败返回为负数。
    public final int emvInit()
    {
        int ret, ret2, rec;
        ArqSimpleTransceiver inTrans = new ArqSimpleTransceiver();
        inTrans.resetTimeout();

        inTrans.writeByte((byte) 0); // ** reserved ** set to 0.

        // A negative result means the exchange itself failed, so the status is not read in that
        // case.
        ret = sendRecvMessage((byte) 0xE2, (byte) 1, inTrans);

        if (ret < 0) {
            Log.e("ArqEmvCommon.emvInit", "IO Error!");
            return -1;
        }

        rec = inTrans.getStatus();
        if (rec == 0)
            return 0;

        // Four known device statuses map to -2 through -5; any other nonzero status is logged and
        // becomes -6, which keeps them apart from -1 for IO failure.
        switch (rec)
        {
            case -7670:
                ret2 = -2;
                break;
            case -7669:
                ret2 = -3;
                break;
            case -7668:
                ret2 = -4;
                break;
            case -7666:
                ret2 = -5;
                break;
            default:
                Log.e("ArqEmvCommon.emvInit", "other error: respond = " + rec + "; ret = " + ret);
                ret2 = -6;
                break;
        }

        return ret2;
    }
}
