/*
 * Asks the device for card presence data (command 4, sub-command 1) and copies a 5-byte result
 * into the caller's array, returning 0 on success and a negative code otherwise.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

public final class IccCommon extends ArqServerFunction {

    public IccCommon(Context context, ArqService service)
    {
        super(context, service);
    }

    public final int iccPresent(byte[] pres)
    {
        int ret, rec;
        ArqSimpleTransceiver trans = new ArqSimpleTransceiver();

        // The caller's array must hold the 5 bytes copied back; a shorter or null array returns -2
        // before anything is sent.
        if(pres == null || pres.length < 5) {
            if(pres == null) {
                Log.e("ArqIcc.iccPresent", "Bad args: status == null");
            } else {
                Log.e("ArqIcc.iccPresent", "Bad args: status.length = " + pres.length + " < 5");
            }
            return -2;
        }

        trans.resetTimeout();

        ret = sendRecvMessage((byte)4, (byte) 1, trans);

        if(ret < 0) {
            Log.e("ArqIcc.iccPresent", "IO Error!");
            return -1;
        }

        rec = trans.getStatus();
        // Both a nonzero status and a short read of the five bytes end in -3.
        if(rec == 0) {
            ret = trans.readData(pres, 0, 5);
            if(ret == 5) { // success.
                return 0;
            }
        }
        Log.e("ArqIcc.iccPresent", "unknown error: respond = " + rec + "; ret = " + ret);
        return -3;
    }
}
