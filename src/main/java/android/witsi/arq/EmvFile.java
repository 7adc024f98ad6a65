/*
 * Sends EMV configuration, AID data and CA public key data to the device under command 0xE1,
 * sub-commands 1, 3 and 6. Each method builds a fresh ArqSimpleTransceiver with the reset timeout,
 * calls the inherited sendRecvMessage and maps the status to a return code: 0 on success, -1 on IO
 * failure, -2 on bad arguments. Statuses -7935 and -7934 map to -3 and -4 in all three methods,
 * but the codes from -5 on stand for different statuses in each method.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

public final class EmvFile extends ArqServerFunction {

    public EmvFile(Context context, ArqService service)
    {
        super(context, service);
    }

    public final int emvConfigSet(EmvConfig emvcfg)
    {
        int ret, rec;
        ArqSimpleTransceiver trans = new ArqSimpleTransceiver();

        if (emvcfg == null){
            Log.e("ArqEmvFile.emvConfigSet", "Bad args: config is NULL ");
            return -2;
        }

        trans.resetTimeout();

        // The config is serialized into a 1024-byte buffer and only the number of bytes serialize
        // reports is sent.
        byte [] buf = new byte[1024];
        trans.writeBytes(buf, emvcfg.serialize(buf));
        ret = sendRecvMessage((byte) 0xE1, (byte) 1, trans);

        if (ret < 0) {
            Log.e("ArqEmvFile.emvConfigSet", "IO Error!");
            return -1;
        }

        rec = trans.getStatus();
        if (rec == 0) { // success.
            return 0;
        }
        // Any status other than the two known ones is logged and returns -5.
        switch (rec)
        {
            case -7935:
                ret = -3;
                break;
            case -7934:
                ret = -4;
                break;
            default:
                Log.e("ArqEmvFile.emvConfigSet", "other error: respond = " + rec + "; ret = " + ret);
                ret = -5;
                break;
        }

        return ret;
    }


    public final int emvAidUpdate(byte[] inBuf, int inLen)
    {
        int ret, rec;
        ArqSimpleTransceiver trans = new ArqSimpleTransceiver();

        // A negative length, or one larger than the array, is refused with -2 before anything is
        // sent; e.g. a 100-byte array with inLen 120 fails.
        if(inLen < 0 || inBuf.length < inLen) {
            if(inLen < 0) {
                Log.e("ArqEmvFile.emvAidUpdate", "Bad args: inLen err.");
            } else {
                Log.e("ArqEmvFile.emvAidUpdate", "Bad args: inBuf.length = " + inBuf.length + "; inLen = " + inLen);
            }
            return -2;
        }

        trans.resetTimeout();

        // The first inLen bytes of inBuf are sent as the request body, unchanged.
        trans.writeBytes(inBuf, inLen);

        ret = sendRecvMessage((byte) 0xE1, (byte) 3, trans);

        if (ret < 0) {
            Log.e("ArqEmvFile.emvAidUpdate", "IO Error!");
            return -1;
        }

        rec = trans.getStatus();
        if (rec == 0) { // success.
            ret = 0;
        }else {
            // Beyond the shared codes, -7933 gives -5 and -7932 gives -6; anything else is logged
            // and gives -7.
            switch (rec)
            {
                case -7934:
                    ret = -4;
                    break;
                case -7935:
                    ret = -3;
                    break;
                case -7933:
                    ret = -5;
                    break;
                case -7932:
                    ret = -6;
                    break;
                default:
                    Log.e("ArqEmvFile.emvAidUpdate", "other error: respond = " + rec + "; ret = " + ret);
                    ret = -7;
                    break;
            }
        }
       return ret;
    }


    //更新emv CA公钥函数
    public final int emvCapkUpdate(byte[] inBuf, int inLen)
    {
        int ret, rec;
        ArqSimpleTransceiver trans = new ArqSimpleTransceiver();

        // Same length checks as emvAidUpdate: a negative or too-large inLen returns -2.
        if(inLen < 0 || inBuf.length < inLen) {
            if(inLen < 0) {
                Log.e("ArqEmvFile.emvCapkUpdate", "Bad args: inLen err.");
            } else {
                Log.e("ArqEmvFile.emvCapkUpdate", "Bad args: inBuf.length = " + inBuf.length + "; inLen = " + inLen);
            }
            return -2;
        }

        trans.resetTimeout();

        trans.writeBytes(inBuf, inLen);

        // Same flow as emvAidUpdate, with sub-command 6 instead of 3.
        ret = sendRecvMessage((byte) 0xE1, (byte) 6, trans);

        if (ret < 0) {
            Log.e("ArqEmvFile.emvCapkUpdate", "IO Error!");
            return -1;
        }

        rec = trans.getStatus();
        if (rec == 0) { // success.
            ret = 0;
        }else {
            // Here -7931 gives -5 and any other unknown status -6, so -5 means a different device
            // status than it does in emvAidUpdate.
            switch (rec)
            {
                case -7934:
                    ret = -4;
                    break;
                case -7935:
                    ret = -3;
                    break;
                case -7931:
                    ret = -5;
                    break;
                default:
                    Log.e("ArqEmvFile.emvCapkUpdate", "other error: respond = " + rec + "; ret = " + ret);
                    ret = -6;
                    break;
            }
        }

        return ret;
    }
}
