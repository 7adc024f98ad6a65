/*
 * Sends two LCD commands through the shared send/receive routine: a clear-screen request with an
 * empty payload (class 0x01, id 0x01) and a positioned text write (class 0x01, id 0x07). Both
 * treat a negative transfer result as an IO error and any non-zero status word as a failure.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * LCD操作命令
 */
public final class ArqLcdCommands extends ArqServerFunction {
	public ArqLcdCommands(Context context, ArqService arqService) {
		super(context, arqService);
	}

	/**
	 * LCD 清屏.
	 * 
	 * @return 0: 成功 其负数: 失败
	 */
	public final int clearLcd() {
		int ret = -1;
		ArqSimpleTransceiver arqbuf = new ArqSimpleTransceiver();

		arqbuf.resetTimeout(); // APDU的超时时间为3秒

		ret = sendRecvMessage((byte) 0x01, (byte) 0x01, arqbuf);
		if (ret < 0) {
			Log.e("ArqLCD.lcdClear", "IO Error!");
			return -1;
		}

		// getStatus returns -1 unless the exchange marked the transceiver ready, so a non-negative
		// but failed transfer also ends in -2.
		if (arqbuf.getStatus() == 0x0000) {
			return ret;
		} else {
			Log.e("ArqLCD.lcdClear", "unknown error: respond = "
					+ arqbuf.getStatus() + "; ret = " + ret);
			return -2;
		}
	}

	/**
	 * LCD 对应位置显示字符串.
	 * 
	 * @param line
	 *            行号
	 * @param offset
	 *            偏移位置
	 * @param displayText
	 *            显示内容
	 * @return 0: 成功 -1: IO错误 -2: 失败
	 */
	public final int showString(int line, int offset, String displayText) {
		ArqSimpleTransceiver arqbuf = new ArqSimpleTransceiver();

		arqbuf.resetTimeout(); // APDU的超时时间为3秒

		arqbuf.writeByte((byte) line);
		arqbuf.writeByte((byte) offset);

		// The payload is the line byte, the offset byte, a two-byte BCD length and the GBK bytes
		// of the text. A null text sends length 0 and no text bytes.
		if (displayText == null) {
			arqbuf.writeNumber(0, 2);
		} else {
			try {
				arqbuf.writeNumber(displayText.getBytes("GBK").length, 2);
				arqbuf.writeBytes(displayText.getBytes("GBK"), displayText
						.getBytes("GBK").length);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if (sendRecvMessage((byte) 0x01, (byte) 0x07, arqbuf) < 0) {
			Log.e("ArqLCD.lcdString", "IO Error!");
			return -1;
		}

		if (arqbuf.getStatus() != 0x0000) {
			return -2;
		}

		return 0;
	}
}
