/*
 * Worker thread that performs one send for CommChannel.transceive and, when asked, polls for the
 * reply. It calls the owner's sendPacket, stores the outcome in the owner's resultCode and
 * response, and picks onSuccess or onFailure. Replies are read by calling pollResponse every 100
 * ms until one is accepted, the poll limit passes or the channel stops being in progress. Every
 * path ends in finally by notifying the caller thread waiting in transceive.
 */
package zenmeza.qpos.comm;

import java.util.Arrays;

import zenmeza.qpos.util.DebugLog;
import zenmeza.qpos.util.ToastHelper;

/**
 * @Description:  (qPOS)发送数据线程控制器
 */
final class ExchangeThread extends Thread {
	final CommChannel owner;
	private Thread caller;
	private byte[] sendData;
	private int timeout;
	private byte[] expectedHeader;
	private boolean checkReceive;
	private int packetTag;
	private boolean checkAck;

	public ExchangeThread(CommChannel owner, Thread caller, byte[] sendData,
                          int timeout, byte[] expectedHeader, int packetTag,
                          boolean checkReceive, boolean checkAck) {
		this.owner = owner;
		this.caller = caller;
		this.sendData = sendData;
		this.timeout = timeout;
		this.expectedHeader = expectedHeader;
		this.packetTag = packetTag;
		this.checkReceive = checkReceive;
		this.checkAck = checkAck;
	}

	private final byte[] waitForResponse(int timeout, byte[] expectedHeader, int packetTag) {
		// Ten polls per second of timeout; since the check is count > limit, a timeout of 8 allows
		// 81 polls before 9990 is returned.
		int limit = timeout * 10;
		int count = 0;

		byte[] recv = null;
		while (recv == null) {
			recv = owner.pollResponse();
			if (recv == null || recv.length == 0) {
				recv = null;
			} else {
				DebugLog.log("Verify:" + HexUtil.toHex(recv));
				// With packetTag -1 any non-empty data is accepted unchecked.
				if (packetTag != -1) {
					if (PacketUtil.isValid(recv)) {
						// A valid packet whose byte 6 is nonzero is kept as received; with byte 6
						// zero, a payload unlike expectedHeader is dropped and polling goes on.
						int cmd = recv[6];
						if (cmd == 0) {
							byte[] payload = PacketUtil.payload(recv);
							if (!Arrays.equals(payload, expectedHeader)) {
								recv = null;
							} else {
								payload = PacketUtil.unpack(recv, packetTag);
								// When the unpacked payload equals statusBytes(0), the raw packet
								// is kept instead.
								if (!Arrays.equals(payload, HexUtil.statusBytes(0)))
									recv = payload;
							}
						}
					} else {
						int code = HexUtil.statusCode(recv);
						// Any status code other than 9988 from an invalid packet is replaced with
						// 9991.
						if (code != 9988)
							recv = HexUtil.statusBytes(9991);
					}
				}
			}

			if (recv != null && recv.length > 0)
				break;

			count++;
			if (count > limit) {
				recv = HexUtil.statusBytes(9990);// Receive time out
				DebugLog.log("Receive time out");
				break;
			}

			if (!owner.waitMillis(100)) {
				recv = HexUtil.statusBytes(9989);// Receive interrupt
				break;
			}
		}

		owner.onReceiveDone();
		String hexStr = HexUtil.toHex(recv);
		owner.listener.onResult(3075, hexStr);
		ToastHelper.show(owner.context,"读取的数据：" + hexStr);
		DebugLog.log("读取的数据:" + hexStr);
		return recv;
	}

	@Override
	public final void run() {
		try {
			if (sendData != null && sendData.length > 0) {
				String sendStr = HexUtil.toHex(sendData);
				owner.listener.onResult(3074, sendStr);
				ToastHelper.show(owner.context, "写入的数据：" + sendStr);
				DebugLog.log("Length:" + sendStr.length() + "~写入的数据:" + sendStr);
				// Encryption is always requested (noEncrypt false).
				owner.resultCode = owner.sendPacket(sendData, packetTag, timeout, false); // 发送数据
			} else {
				owner.resultCode = 0;
				owner.onEmptySend();
			}

			// A reply is polled only when the send returned 0 and checkAck is set.
			if (owner.resultCode != 0 || !checkAck) {
				if (owner.resultCode == 9990) {
					owner.response = HexUtil.statusBytes(owner.resultCode);
				} else {
					owner.response = HexUtil.statusBytes(owner.resultCode);

					boolean passed = owner.resultCode == 0;
					// With checkReceive set, onFailure runs even after a send that returned 0.
					if (passed && !checkReceive) {
						owner.onSuccess();
					} else {
						owner.onFailure();
					}
				}
			} else {
				owner.response = waitForResponse(timeout, expectedHeader,packetTag); //验证数据
				// Responses shorter than 9 bytes count as failed before byte 6 is read.
				boolean passed = owner.response.length < 9 ? false :(owner.response[6] == 0x00);
				if (passed && !checkReceive) {
					owner.onSuccess();
				} else {
					owner.onFailure();
				}
			}
		} catch (Exception e) {
			// Thread.interrupted also clears the flag; an interrupt gives 9989, any other
			// exception 9986.
			if (Thread.interrupted()) {
				owner.resultCode = 9989;
				owner.response = HexUtil.statusBytes(owner.resultCode);
			} else {
				owner.resultCode = 9986;
				owner.response = HexUtil.statusBytes(owner.resultCode);
			}
			DebugLog.log("发送数据唤醒App子线程异常！");
		} finally {
			synchronized (caller) {
				caller.notifyAll();
			}
		}
	}
}
