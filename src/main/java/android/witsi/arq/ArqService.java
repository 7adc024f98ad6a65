/*
 * Wraps requests into frames on a byte transport, parses replies from it and matches each reply to
 * its waiting caller. Constructing the service with a transport creates the notice and a
 * single-thread scheduler that runs the receive task every 10 ms. That task calls pollFrame, which
 * drives the receiveFrame state machine over buffered input. sendReceive holds the service lock
 * while it records the request's type and id in the notice and sends the frame: start, header and
 * device bytes, sequence, request, CRC and end byte. It then sleeps in 5 ms steps until the
 * receive task marks the notice ready or the timeout runs out.
 */
package android.witsi.arq;

import android.os.RemoteCallbackList;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 此类为sdk的核心类，负责发送，接收数据
 */
public final class ArqService {
	private final String tag = "ArqService";
	private final int stxByte = 0x02;
	private final int headerByte = 0x81;
	private final int deviceByte = 0x01;
	private final int etxByte = 0x03;
	/**
	 * Step in ms of sendReceive's wait loop. sendFrame sleeps twice this before each write.
	 */
	final static int ARQ_WAIT_DELTA_TIME = 5;
	public final static int ARQ_WAIT_TIME_DEFAULT = 3000;
	/**
	 * receiveFrame sleeps one twentieth of this (50 ms) per round, and pollFrame waits half of it
	 * (500 ms), so one poll is at most 10 rounds.
	 */
	final static int ARQ_WAIT_TIME_ADDITION = 1000;

	/**
	 * 1024 data bytes plus the 4 type, id and length bytes, matching the 1024-byte limit in
	 * buildFrame.
	 */
	private final int bufferSize = 1024 + 4;
	final byte[] recvBuffer = new byte[bufferSize];

	/**
	 * The receive task reads each cookie in this list as the Integer command type its callback
	 * listens for.
	 */
	final RemoteCallbackList callbacks = new RemoteCallbackList();
	RecvNotice notice;

	/**
	 * Sequence byte written into every outgoing frame. sendReceive increments it before each send
	 * and wraps it from 0xff back to 1.
	 */
	static int sendSequence = 1;
	ByteCodec dataTransmit = null;
	/**
	 * First byte after the header pair of the last frame parsed. The receive task copies it into
	 * sendSequence when it dispatches a frame to callbacks.
	 */
	int frameType;
	/**
	 * pendingIn keeps raw input that has not been consumed, and frameOut keeps the frame being
	 * assembled. Both persist between receive polls.
	 */
	private ByteArrayOutputStream pendingIn = new ByteArrayOutputStream();
	private ByteArrayOutputStream frameOut = new ByteArrayOutputStream();
	private ScheduledThreadPoolExecutor scheduler;
	private Runnable scheduledTask;

	/**
	 * 构造函数
	 * 
	 * @param mDataTransmit
	 *            数据传输通道
	 */
	public ArqService(ByteCodec mDataTransmit) {
		// With a null transport no notice or scheduler is created, so sendReceive returns -1000
		// and nothing polls.
		this.dataTransmit = mDataTransmit;
		// 打开一个线程进行监听
		if (dataTransmit != null) { // 打开一个线程进行监听
			notice = new RecvNotice();
			scheduler = new ScheduledThreadPoolExecutor(1);
			// receiveTask is declared at the end of the class, but as a field initializer it is
			// already set before this constructor body runs.
			scheduledTask = (Runnable) scheduler.scheduleWithFixedDelay(receiveTask, 5,
					10, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * 接收一帧数据, 供接收线程调用
	 * 
	 * @param outBuf
	 *            接收缓冲
	 * @return 接收到的数据长度, 负数: 失败
	 */
	final int pollFrame(byte[] outBuf) {
		if (dataTransmit == null) {
			Log.e(tag, "mDataTransmit == null");
			return -1000;
		}
		return receiveFrame(outBuf, ARQ_WAIT_TIME_ADDITION / 2);
	}

	/**
	 * 发送数据
	 * 
	 * @param p
	 *            待发送的数据包
	 * @return 传输通道的返回值
	 */
	private int sendFrame(byte[] p) {
		if (dataTransmit == null) {
			Log.e(tag, "mDataTransmit == null");
			return -1000;
		}

		int res = 0;
		synchronized (this) {
			// Sleeping while holding the lock keeps consecutive frames at least 10 ms apart.
			ArqConverter.sleepMillis(ARQ_WAIT_DELTA_TIME * 2);
			ByteCodec mDataTransmit = dataTransmit;

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(stxByte);
			out.write(headerByte);
			out.write(deviceByte);
			// 控制字节SEQ
			out.write(sendSequence);

			// The length comes from BCD bytes 2-3 of the request, so exactly the 4 header bytes
			// plus that many data bytes are copied, not the whole frame buffer.
			int packageLen = (int) ArqConverter.bcdRangeToLong(p, 2, 2);
			out.write(p, 0, packageLen + 4);
			// The CRC covers every byte written so far except the last, starting at STX.
			// receiveFrame computes it over the same span.
			int datCrc = Crc16.calculate((short) 0, out.toByteArray(),
					out.toByteArray().length - 1) & 0xFFFF;

			// The CRC goes out low byte first, matching how receiveFrame rebuilds rxCrc.
			out.write(datCrc & 0xFF);
			out.write((datCrc >> 8) & 0xFF);

			// 结尾
			out.write(etxByte);
			res = mDataTransmit.parse(out.toByteArray());
		}
		return res;
	}

	// 接收数据

	final int receiveFrame(byte[] outBuf, final int waitMilSecond) {
		// A state machine parses the frame. State 0 waits for STX. State 1 takes the 0x81/0x01
		// pair. State 2 takes three bytes, state 3 the two BCD length bytes and state 4 the data.
		// State 5 checks the two CRC bytes and state 6 expects ETX.
		int state = 0;
		int pos = 0;
		int posFrame = 0;
		int dataLength = 0;
		int crc = 0;

		int time = waitMilSecond;

		while (time > 0) {
			// With the 500 ms from pollFrame, this gives 10 rounds of 50 ms.
			time -= ARQ_WAIT_TIME_ADDITION / 20;
			ArqConverter.sleepMillis(ARQ_WAIT_TIME_ADDITION / 20);

			byte[] in = dataTransmit.toBytes();
			if (in != null) {
				pendingIn.write(in, 0, in.length);
			}

			// tmpBuf holds all unconsumed input, and pos carries over between rounds so bytes
			// already parsed are not read again.
			byte[] tmpBuf = pendingIn.toByteArray();
			if (tmpBuf == null) {
				continue;
			}

			while (tmpBuf.length > pos) {
				switch (state) {
				case 0:
					if (ArqConverter.toUnsigned(tmpBuf[pos++]) == stxByte) {
						state++;
						frameOut.reset();
						frameOut.write(stxByte);
						posFrame = 0;
					}
					break;
				case 1:
					frameOut.write(ArqConverter.toUnsigned(tmpBuf[pos++]));
					posFrame++;

					if (posFrame == 1) {
						if ((ArqConverter.toUnsigned(tmpBuf[pos - 1]) != deviceByte)
								&& (ArqConverter.toUnsigned(tmpBuf[pos - 1]) != headerByte)) {
							state = 0;
							posFrame = 0;
							Log.i(tag,
									"tmpBuf[pos - 1] = "
											+ String.format("%02x",
													tmpBuf[pos - 1]));

							// A stray STX where a header byte should be restarts parsing at that
							// byte by stepping pos back.
							if (ArqConverter.toUnsigned(tmpBuf[pos - 1]) == stxByte) {
								pos--;
							}
							continue;
						}
					} else if (posFrame == 2) {
						// The header pair is accepted in either order, 0x81 then 0x01 or 0x01 then
						// 0x81.
						if (!(((ArqConverter.toUnsigned(tmpBuf[pos - 1]) == deviceByte) && (ArqConverter
								.toUnsigned(tmpBuf[pos - 2]) == headerByte)))
								&& !((ArqConverter.toUnsigned(tmpBuf[pos - 2]) == deviceByte)
										&& (ArqConverter
												.toUnsigned(tmpBuf[pos - 1]) == headerByte))) {
							Log.i(tag,
									"tmpBuf[pos - 1] = "
											+ String.format("%02x",
													tmpBuf[pos - 1]));
							Log.i(tag,
									"tmpBuf[pos - 2] = "
											+ String.format("%02x",
													tmpBuf[pos - 2]));
							state = 0;
							posFrame = 0;

							if (ArqConverter.toUnsigned(tmpBuf[pos - 1]) == stxByte) {
								pos--;
							}
							continue;
						} else {
							state++;
							posFrame = 0;
							continue;
						}

					}
					break;
				case 2:
					frameOut.write(ArqConverter.toUnsigned(tmpBuf[pos++]));
					posFrame++;
					if (posFrame == 1) {
						// The first of these three bytes goes into frameType. The next two become
						// the type and id at the start of outBuf.
						frameType = (tmpBuf[pos - 1] & 0xff);
					}
					if (posFrame == 3) {
						state++;
						posFrame = 0;
					}
					break;
				case 3:
					frameOut.write(ArqConverter.toUnsigned(tmpBuf[pos++]));
					posFrame++;
					if (posFrame == 2) {
						state++;
						posFrame = 0;
						dataLength = (int) ArqConverter.bcdRangeToLong(tmpBuf,
								pos - 2, 2);
					}
					break;
				case 4:
					// With zero length no byte is consumed here, and the CRC is computed at once.
					if (dataLength != 0) {
						frameOut.write(ArqConverter.toUnsigned(tmpBuf[pos++]));
						posFrame++;
					}
					if (posFrame == dataLength) {
						state++;
						posFrame = 0;
						crc = Crc16.calculate((short) 0, frameOut.toByteArray(), frameOut
								.toByteArray().length - 1) & 0xFFFF;
					}
					break;
				case 5:
					frameOut.write(ArqConverter.toUnsigned(tmpBuf[pos++]));
					posFrame++;
					if (posFrame == 2) {
						state++;
						posFrame = 0;

						// The received CRC is read low byte first.
						int rxCrc = (ArqConverter
								.toUnsigned(tmpBuf[pos - 1]) << 8)
								+ ArqConverter.toUnsigned(tmpBuf[pos - 2]);
						// On a mismatch the frame is dropped and the search resumes at the next
						// STX.
						if (rxCrc != crc) {
							state = 0;
							continue;
						}
					}
					break;
				case 6:
					if (ArqConverter.toUnsigned(tmpBuf[pos++]) == etxByte) {
						byte arqtmp[] = frameOut.toByteArray();
						// outBuf receives type, id, length and data: it skips STX, the header pair
						// and the first state-2 byte, and drops the CRC. For example, 3 data bytes
						// make a 13-byte frameOut and a return value of 7.
						System.arraycopy(arqtmp, 4, outBuf, 0, arqtmp.length
								- 6);
						// Bytes after ETX are kept for the next call.
						pendingIn.reset();
						if (tmpBuf.length > pos) {
							pendingIn.write(tmpBuf, pos, tmpBuf.length - pos);
						}
						return arqtmp.length - 6;
					} else {
						state = 0;
					}
					break;
				default:
					break;
				}
			}
		}
		// On timeout, the bytes of a partial frame are kept so the next call parses it again from
		// its STX. Discarded non-frame bytes are dropped.
		pendingIn.reset();
		if (state != 0) {
			try {
				pendingIn.write(frameOut.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return -1;

	}

	/**
	 * 接收和发送数据
	 */
	public final int sendReceive(byte[] p, int timeOut /* 毫秒 */) {
		// notice exists only when a transport was supplied.
		if (notice == null) {
			Log.e(tag, "mDataTransmit == null");
			return -1000;
		}
		synchronized (this) {
			// The type and id are recorded before sending, so the receive task recognises the
			// reply even if it arrives before the wait loop starts.
			synchronized (notice) {
				notice.setStatus(p[0], p[1]);
				notice.setReady(false);
			}

			sendSequence++;
			if (sendSequence > 0xff) {
				sendSequence = 1;
			}

			int vrf = sendFrame(p);

			if (vrf == 0) {
				Log.i(tag, "arqSendReceive. timeout = " + timeOut);
				do {

					try {
						Thread.sleep(ARQ_WAIT_DELTA_TIME);
					} catch (InterruptedException ex) {
						Log.d(tag, "Waiting didnt work!!");
						ex.printStackTrace();
						// The interrupt flag is restored, and the zeroed timeout makes the call
						// report -3.
						Thread.currentThread().interrupt();
						timeOut = 0;
						break;
					}

					synchronized (notice) {
						if (notice.isReady()) {
							notice.copyData(p);
							// Breaking here leaves timeOut positive, so vrf stays 0.
							break;
						}
					}
					timeOut -= ARQ_WAIT_DELTA_TIME;

				} while (timeOut > 0);

				// For example, a 3000 ms timeout allows at most 600 polls of 5 ms before -3 is
				// returned.
				if (timeOut <= 0) {
					vrf = -3;
				}
				return vrf;
			} else {
				Log.e(tag, "Send frame failed. ret = " + vrf);
			}
			return vrf;
		}
	}

	/**
	 * 设备取消回调
	 * 
	 * @param callback 当前注册的回调
	 */
	public final void unregisterCallback(ArqCallback callback) {
		Log.i(tag, "unregister call back.");

		// A null callback is ignored.
		if (callback == null) {
			return;
		}
		// This uses the same lock the receive task holds while broadcasting, so an unregister
		// never interleaves with a broadcast.
		synchronized (callbacks) {
			callbacks.unregister(callback);
		}
	}

	private Runnable receiveTask = new ArqReceiveTask(this);
}
