/*
 * Imports a 16-byte encrypted work key group into the device in one command exchange. The method
 * checks the buffer lengths, then writes a payload into a transceiver: two type bytes, the group
 * id, a length-prefixed key and optional check data. It sends the payload as command class 0x0a,
 * id 0x04 through the inherited send/receive routine. It then maps the device error code and the
 * two-byte status word onto small negative return values.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

/**
 * <p>
 * 密钥组相关方法
 * </p>
 */
public final class ArqKeyGroupCommands extends ArqServerFunction {
	public ArqKeyGroupCommands(Context context, ArqService arqService) {
		super(context, arqService);
	}

	/**
	 * <p>
	 * 导入工作密钥组
	 * </p>
	 * 
	 * @param keyGroupId
	 *            密钥组ID
	 * @param keybuf
	 *            用硬件主密钥加密后的密钥组内容(16字节)
	 * @param kcv
	 *            验证序列(8字节), 可为null
	 * @param valbuf
	 *            校验数据(4字节)
	 * @return 0: 成功 -1: IO错误 -2: 错误参数 -3: 密钥类型错误 -4: 密钥组ID错误 -5: 工作密钥类型错误
	 *         -6: 密钥长度错误 -7: 未知错误 其它负数: 设备返回的错误码
	 */
	public final int importWorkKeyGroup(int keyGroupId, byte[] keybuf, byte[] kcv, byte[] valbuf) {
		int ret;
		ArqSimpleTransceiver arqbuf = new ArqSimpleTransceiver();

		// Only the first 16 bytes of keybuf are sent, so longer arrays are accepted and the extra
		// bytes are ignored.
		if (keybuf == null || keybuf.length < 16) {
			if (keybuf == null) {
				Log.e("ArqKeyRel.importWorkKeyGroup", "Bad args: keybuf == null");
			} else {
				Log.e("ArqKeyRel.importWorkKeyGroup", "bad args: keyLen = "
						+ 16 + "; keybuf.length = "
						+ keybuf.length);
			}
			return -2;
		}

		if (kcv != null && kcv.length < 8) {
			Log.e("ArqKeyRel.importWorkKeyGroup",
					"bad args: verlen = 8; verbuf.length = "
							+ kcv.length);
			return -2;
		}

		if (valbuf != null && valbuf.length < 4) {
			Log.e("ArqKeyRel.importWorkKeyGroup", "Bad args: valbuf.length = "
					+ valbuf.length);
			return -2;
		}

		arqbuf.resetTimeout(); // APDU的超时时间为3秒
		
		// The payload starts with four single bytes (two zero type bytes, the group id and key
		// length 16), followed by the 16 key bytes.
		arqbuf.writeByte((byte) 0x0); // Work Key Type
		arqbuf.writeByte((byte) 0x0); // Hardware Master Key
		arqbuf.writeByte((byte) keyGroupId); // Key Group ID
		arqbuf.writeByte((byte) 16);
		arqbuf.writeBytes(keybuf, 16);

		// With a check value the payload goes on with length 8, the 8 check bytes and 4 validation
		// bytes, 33 bytes in all (4+16+1+8+4). Without one it ends with a single zero length byte,
		// 21 bytes in all.
		if (kcv != null) {
			arqbuf.writeByte((byte) 8);
			arqbuf.writeBytes(kcv, 8);
			arqbuf.writeBytes(valbuf, 4);
		} else {
			arqbuf.writeByte((byte) 0);
		}

		// Any negative transfer result, including -1000 for a missing service or -2 for an
		// oversized frame, is reported as -1.
		ret = sendRecvMessage((byte) 0x0a, (byte) 0x04, arqbuf);
		if (ret < 0) {
			Log.e("ArqKeyRel.importWorkKeyGroup", "IO Error!");
			return -1;
		}

		// getErrorCode yields -(3000 + second status byte) when the first status byte is 0x83, so
		// status 0x8305 returns -3005 here, before the status switch runs.
		ret = arqbuf.getErrorCode();
		if (ret != 0) {
			return ret;
		}

		// Statuses 0x0a01 to 0x0a04 map in order to -3 to -6. Any other non-zero status returns
		// -7.
		switch (arqbuf.getStatus()) {
		case 0x00:
			Log.i("ArqKeyRel.importWorkKeyGroup",
					"import WORK key group success.");
			return ret;
		case 0x0a01:
			Log.e("ArqKeyRel.importWorkKeyGroup", "invalid key type.");
			return -3;
		case 0x0a02:
			Log.e("ArqKeyRel.importWorkKeyGroup", "invalid key group id.");
			return -4;
		case 0x0a03:
			Log.e("ArqKeyRel.importWorkKeyGroup", "invalid Work key type.");
			return -5;
		case 0x0a04:
			Log.e("ArqKeyRel.importWorkKeyGroup", "invalid key length.");
			return -6;
		default:
			Log.e("ArqKeyRel.importWorkKeyGroup",
					"unknown error: respond = " + arqbuf.getStatus());
			return -7;
		}
	}
}
