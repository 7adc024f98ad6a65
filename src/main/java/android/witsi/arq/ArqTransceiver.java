package android.witsi.arq;

import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 为APDU和主机间的传输规定的数据格式, 通讯两方都必需遵守
 * <p>
 * 发送数据的最大长度为1024字节，超过该长度将报错。
 * </p>
 */
public abstract class ArqTransceiver extends ByteArrayOutputStream {
	private byte[] frameBuffer;
	private boolean ready;
	private int timeout;

	/**
	 * 构造方法
	 */
	public ArqTransceiver() {
		frameBuffer = new byte[1028];
		ready = false;
		timeout = ArqService.ARQ_WAIT_TIME_DEFAULT;
	}

	/**
	 * 按命令类型和帧类型组装发送帧
	 * 
	 * @param messageType
	 *            命令类型
	 * @param frameType
	 *            帧类型
	 * @return 组装好的帧, 数据过长时返回null
	 */
	public abstract byte[] buildFrame(byte messageType, byte frameType);

	public final byte[] getFrameBuffer() {
		return frameBuffer;
	}

	/**
	 * 获取数据长度(去掉SW0-SW1)
	 * 
	 * @return 获取有效数据的长度
	 */
	public final int getDataLength() {
		byte bcdbuf[] = new byte[2];
		int len = 0;

		if (ready) {
			bcdbuf[0] = frameBuffer[2];
			bcdbuf[1] = frameBuffer[3];
			len = ((int) ArqConverter.bcdToLong(bcdbuf) - 2);
		}
		return len;
	}

	/**
	 * 获取状态码
	 * 
	 * @return 返回当前的状态码
	 */
	public final short getStatus() {
		if (ready) {
			return (short) (((frameBuffer[4] & 0x00FF) << 8) | (frameBuffer[5] & 0x00ff));
		}
		return -1;
	}

	/**
	 * 获取错误码
	 * 
	 * @return 当前返回的错误码
	 */
	public final int getErrorCode() {
		int error = 0;
		if (ready) {
			if (frameBuffer[4] == (byte) 0x83) {
				error = -(3000 + (frameBuffer[5] & 0x00ff));
			}
		}
		return error;
	}

	/**
	 * 读取接收到的数据
	 * 
	 * @param p
	 *            用来接收数据的缓冲区
	 * @param fromPos
	 *            数据的起始
	 * @param len
	 *            数据的总长度
	 * @return 成功返回len, -1: 数据未就绪, -2: 参数错误
	 */
	public final int readData(byte[] p, int fromPos, int len) {
		if (p.length < len) {
			Log.e("ArqTransceiver", "msg buffer not enought for data");
			return -2;
		} else if (ready) {
			if (fromPos + len > getDataLength()) {
				Log
						.e("ArqTransceiver",
								"request data len is out of receive data area");
				return -2;

			}
			System.arraycopy(frameBuffer, fromPos + 6, p, 0, len);
		} else {
			return -1;
		}
		return len;
	}

	/**
	 * 写入一个字节
	 * 
	 * @param b
	 *            写入的字节
	 */
	public final void writeByte(byte b) {
		this.write(b);
	}

	/**
	 * 以BCD编码写入数值
	 * 
	 * @param dataLen
	 *            要写入的数值
	 * @param len
	 *            指定的长度
	 */
	public final void writeNumber(int dataLen, int len) {
		byte[] readData = new byte[len];
		ArqConverter.toBcd(dataLen, readData, len);
		this.write(readData, 0, len);
	}

	/**
	 * 写入字节数组的前len个字节
	 * 
	 * @param p
	 *            要写入的数据
	 * @param len
	 *            数据的总长度
	 */
	public final void writeBytes(byte[] p, int len) {
		if (p.length < len) {
			Log.e("ArqTransceiver", "out of array boundary!");
		} else {
			this.write(p, 0, len);
		}
	}

	public final void resetTimeout() {
		timeout = ArqService.ARQ_WAIT_TIME_DEFAULT;
	}

	public final void setTimeout(int i) {
		if (i < 0)
			return;
		timeout = i;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setReady(boolean sta) {
		ready = sta;
	}

}
