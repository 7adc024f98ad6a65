/*
 * Base class for the command groups. It holds the shared ArqService and the one send/receive
 * routine they all use. sendRecvMessage asks the transceiver to build its frame, sends that frame
 * through the service and marks the transceiver ready only when the exchange returns 0. The ready
 * flag is what allows the transceiver's status, error and data getters to read the reply.
 */
package android.witsi.arq;

import android.content.Context;
import android.util.Log;

/**
 * 功能服务类抽象
 * 
 */
public class ArqServerFunction {
	private Context context = null;
	private ArqService service = null;

	/**
	 * 构造函数
	 */
	public ArqServerFunction(Context context, final ArqService service) {
		this.context = context;
		this.service = service;
		// A null service is only logged here. Each later call then returns -1000 or does nothing.
		if (service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
		}
	}

	/**
	 * 发送接收消息
	 * 
	 * @param messageType
	 *            命令类型
	 * @param frameType
	 *            命令ID
	 * @param messageBuilder
	 *            发送数据及接收结果的缓冲
	 * @return 0: 成功 其它: 失败
	 */
	public final int sendRecvMessage(byte messageType, byte frameType,
			ArqTransceiver messageBuilder) {
		if (service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
			return -1000;
		} else {
			// 创建帧头、命令类型、帧类型和数据长度
			byte[] b = messageBuilder.buildFrame(messageType, frameType);
			if (b != null) {
				//发送数据包
				byte[] arqTmp = new byte[b.length];
				// A copy of the request is kept because sendReceive hands b to the notice, which
				// writes the reply into that same array.
				System.arraycopy(b, 0, arqTmp, 0, arqTmp.length);
				int timeout = messageBuilder.getTimeout();
				messageBuilder.setReady(false);
				int ret = service.sendReceive(b, timeout);
				{ // 状态码在0x0004到0x0007之间时重发
					int i2 = 0;
					do {
						short respond = messageBuilder.getStatus();
						if ((respond < 0x0004) || (respond > 0x0007)) {
							break;
						}
						System.arraycopy(arqTmp, 0, b, 0, arqTmp.length);
						ret = service.sendReceive(b, timeout);
					} while (2 > ++i2);
				}
				// Only a zero result sets ready. Otherwise getStatus returns -1, getDataLength
				// returns 0 and readData returns -1.
				if (ret != 0) {
					Log.e("ArpServerFunction",
							"Send or receive frame error, Code: " + ret);
				} else {
					Log.i("ArpServerFunction",
							"send and receive a frame success.");
					messageBuilder.setReady(true);
				}
				return ret;
			}
			Log.e("ArpServerFunction", "sendRecvMessage arqbuf == null.");
			return -2;
		}
	}

	/**
	 * <p>
	 * 设备取消回调
	 * </p>
	 * @param callback 当前注册的回调
	 */
	public final void unregisterCallback(ArqCallback callback) {
		// With no service, the unregister request is dropped after logging.
		if (service == null) {
			Log.e("ArpServerFunction", "mArqService == null");
		} else {
			service.unregisterCallback(callback);
		}
	}
}
