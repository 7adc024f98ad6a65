/*
 * Base class for a channel that sends one packet to the device and waits for its reply. transceive
 * marks the channel busy and runs prepare. It then starts an ExchangeThread and blocks on the
 * calling thread's monitor until the worker notifies it or the timeout in seconds runs out; the
 * worker fills resultCode and response, and transceive returns response. Subclasses supply the
 * device work through overridable hooks such as sendPacket, pollResponse, prepare, cancelPending
 * and the success and failure callbacks. attach must supply a listener first, since transceive
 * reports timings through it and fails with statusBytes(7682) without one.
 */
package zenmeza.qpos.comm;

import android.content.Context;

import java.util.ArrayList;

import zenmeza.qpos.util.DebugLog;
import zenmeza.qpos.util.ToastHelper;

/**
 * @Description:  (qPOS)通道控制器
 */
public abstract class CommChannel {
	
	Context context;							//上下文对象
	ResultListener listener;					//结果回调接口
	/**
	 * Set for the whole of one transceive, so a second call made meanwhile gets statusBytes(7681)
	 * at once; waitMillis returns it so that polling stops once it is cleared.
	 */
	public volatile boolean inProgress = false;	//发送包处理标志
	/**
	 * Reset to 9990 before each exchange; the worker overwrites it, so a 9990 after the wait means
	 * the worker has not finished.
	 */
	volatile int resultCode = 9990;				//操作返回码
	/**
	 * Written by the worker thread and read by the caller after the wait.
	 */
	public volatile byte[] response;			//响应数据

	/**
	 * The default sends nothing and returns 9986; ExchangeThread treats only a 0 return as a
	 * successful send.
	 */
	protected int sendPacket(byte[] data, int packetTag, int timeout, boolean noEncrypt) {
		return 9986;
	}

	public void release() {
		this.context = null;
		this.listener = null;
	}

	public void onStatusChanged(int status) {
	}

	/**
	 * Any exception from the listener is swallowed, including the one raised when no listener is
	 * attached.
	 */
	public final void notifyListener(int id, Object message) {
		try {
			listener.onResult(id, message);
		} catch (Exception e) {
		}
	}

	public boolean attach(Context ctx, ResultListener l) {
		// The listener is stored before the null check, so a call with a null context still
		// replaces it but returns false and keeps the old context.
		this.listener = l;

		if (ctx == null || l == null)
			return false;

		this.context = ctx;
		return true;
	}

	public boolean supports(String functionName) {
		return false;
	}

	public final byte[] exchange(byte[] sendData, int timeout, byte[] expectedHeader) {
		// Fixed packetTag 2, with both the acknowledgement poll and the receive check on.
		return this.transceive(sendData, timeout, expectedHeader, 2, true, true);
	}

	public final byte[] transceive(byte[] sendData, int timeout, byte[] expectedHeader, int packetTag, boolean checkReceive, boolean checkAck) {
		if (inProgress) {
			return HexUtil.statusBytes(7681);
		}

		inProgress = true;

		ExchangeThread athread = null;
		try {
			long prepareStartTime = System.nanoTime();
			int prepareResult = prepare();
			long prepareEndTime = System.nanoTime();
			// Elapsed nanoseconds become milliseconds, e.g. 2,500,000 ns / 1,000,000 = 2 ms,
			// reported as id 3079.
			listener.onResult(3079, (prepareEndTime - prepareStartTime) / 1000000L);
			// Only 8195 lets the exchange go ahead; any other code is returned as status bytes
			// after onFailure.
			if (prepareResult != 8195) {
				onFailure();
				inProgress = false;
				return HexUtil.statusBytes(prepareResult);
			}

			resultCode = 9990;
			Thread tthread = Thread.currentThread();
			long transceiveStartTime = System.nanoTime();
			athread = new ExchangeThread(this, tthread, sendData,
					timeout, expectedHeader, packetTag, checkReceive, checkAck);
			athread.start();
			// ExchangeThread's finally notifies this same thread object, which ends the wait
			// early; a timeout of 8 waits at most 8000 ms.
			synchronized (tthread) {
				tthread.wait(timeout * 1000);
			}

			long transceiveEndTime = System.nanoTime();
			listener.onResult(3080, (transceiveEndTime - transceiveStartTime) / 1000000L);
			// 仍在处理中说明等待超时
			if (this.resultCode == 9990 && athread.isAlive()) {
				cancelPending();
				athread.interrupt();
				DebugLog.log("通讯超时");
			}

			athread = null;

			inProgress = false;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			if (athread != null && resultCode == 9990
					&& athread.isAlive()) {
				cancelPending();
				athread.interrupt();
			}
			
			onFailure();			
			inProgress = false;
			return HexUtil.statusBytes(7682);
		}
	}

	protected int prepare() {
		return 8195;
	}

	/**
	 * Returns the busy flag after sleeping, so a poller stops once the channel is no longer in
	 * progress, and returns false when interrupted.
	 */
	protected final boolean waitMillis(int millis) {
		try {
			Thread.sleep(millis);
			return inProgress;
		} catch (InterruptedException e) {
			return false;
		}
	}

	public void cancelPending() {

	}

	public void close() {
		release();
		cancelPending();
	}

	/**
	 * An empty array is what waitForResponse treats as no data yet.
	 */
	protected byte[] pollResponse() {
		return new byte[0];
	}

	protected void onSuccess() {
	}

	public void onFailure() {
	}

	protected void onEmptySend() {
	}

	protected void onReceiveDone() {
	}

	public byte[] sendTestPacket() {
		byte[] sendBytes = PacketUtil.build(10, 3, 10, null);
		byte[] expectedBytes = new byte[]{10, 3};

		String sendStr = HexUtil.toHex(sendBytes);
		ToastHelper.show(context, "写入的数据：" + sendStr);
		DebugLog.log("写入的数据:" + sendStr);
		
		// Timeout of 8 seconds and checkAck false, so the worker returns only the send result and
		// polls for no reply.
		return this.transceive(sendBytes, 8, expectedBytes, 3, true, false);
	}

	public int getDeviceType() {
		return 8192;
	}

	public boolean supportsEncryption() {
		return false;
	}

	public boolean supportsCardReading() {
		return false;
	}

	public ArrayList getPendingItems() {
		return new ArrayList();
	}

	public boolean isWaiting() {
		return false;
	}

	public void onConnected() {
	}
}
