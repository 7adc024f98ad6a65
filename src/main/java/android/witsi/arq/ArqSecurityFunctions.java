/*
 * Reads the device's security status with command class 0x07, id 0x01 and returns it as an 8-byte
 * GBK string in staBuf[0].
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * 安全认证相关功能
 * </p>
 */
public final class ArqSecurityFunctions extends ArqServerFunction {
	public ArqSecurityFunctions(Context context, ArqService arqService) {
		super(context, arqService);
	}

	/**
	 * <p>
	 * 取安全状态标识(SAM认证)
	 * </p>
	 * 
	 * @param staBuf
	 *            返回的8字节状态字符串(GBK)写入 staBuf[0]
	 * @return 0: 成功 -1: IO错误 -2: 错误参数 -3: 获取安全状态失败 -4: 其它错误
	 */
	public final int getStatus(String[] staBuf) {
		int ret;
		byte[] rbuf = new byte[16];
		ArqSimpleTransceiver arqbuf = new ArqSimpleTransceiver();

		if (staBuf == null) {
			Log.e("ArqSecurity.getStatus", "Bad args: stabuf == null.");
			return -2;
		}

		arqbuf.resetTimeout();

		ret = sendRecvMessage((byte) 0x07, (byte) 0x01, arqbuf);
		if (ret < 0) {
			Log.e("ArqSecurity.getStatus", "IO Error!");
			return -1;
		}

		if (arqbuf.getStatus() == 0x0000) {
			// Success needs status 0 and exactly 8 data bytes after the status word. Anything else
			// falls through to the error mapping below.
			if ((ret = arqbuf.getDataLength()) == 8) {
				ret = arqbuf.readData(rbuf, 0, 8);
				if (ret == 8) {
					try {
						staBuf[0] = new String(rbuf, 0, 8, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// 0 is returned even if GBK decoding failed, and staBuf[0] then keeps its
					// previous value.
					return 0;
				}
			} else {
				Log.e("ArqSecurity.getStatus", "Frame data length = " + ret
						+ " != 8");
			}
		}

		// A zero status with the wrong data length also arrives here and returns -4, because only
		// 0x0701 maps to -3.
		if (arqbuf.getStatus() == 0x0701) {
			Log.e("ArqSecurity.getStatus", "get security status failed.");
			return -3;
		} else {
			Log.e("ArqSecurity.getStatus", "unknown error: respond = "
					+ arqbuf.getStatus() + "; ret = " + ret);
			return -4;
		}
	}
}
