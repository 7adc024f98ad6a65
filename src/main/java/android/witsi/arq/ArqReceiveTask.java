package android.witsi.arq;

import android.util.Log;

/**
 * Performs one poll of the service's receive path and routes any received frame. The service's
 * scheduler runs it at a fixed delay. Each run reads a frame into the shared recvBuffer and copies
 * out its type, id, BCD length and data. Under the notice lock, it hands the frame to a waiting
 * sendReceive when type and id match that request. Otherwise it walks the callback list and starts
 * a dispatcher thread for each callback whose cookie equals the frame type.
 */
final class ArqReceiveTask implements Runnable {
	final ArqService service;

	ArqReceiveTask(ArqService arqService) {
		this.service = arqService;
	}

	@Override
	public final void run() {
		int ret = service.pollFrame(service.recvBuffer);

		// -1 is receiveFrame's plain no-frame result on each idle poll, so only other codes are
		// logged.
		if ((ret != 0) && (ret != -1)) {
			Log.i("ArqService", "receive frame . ret = " + ret);
		}

		if (ret >= 0) {

			Log.i("ArqService",
					"receive frame  = "
							+ ArqConverter.bytesToHex(service.recvBuffer, ret));
			int type = service.recvBuffer[0] & 0xFF;
			int id = service.recvBuffer[1] & 0xFF;

			byte[] rcvBcdBuffer = new byte[] { service.recvBuffer[2],
					service.recvBuffer[3] };
			long rcvDataLength = ArqConverter.bcdToLong(rcvBcdBuffer);
			// The copy covers the 4 header bytes (type, id and two BCD length bytes) plus the
			// data, so a decoded length of 12 gives len 16.
			int len = (int) (rcvDataLength + 4);

			byte[] apduResponse = new byte[len];

			for (int jtmp = 0; jtmp < len; jtmp++) {
				apduResponse[jtmp] = service.recvBuffer[jtmp];
			}

			synchronized (service.notice) {
				Log.i("ArqService", "cmdType = " + type + "  cmdId = " + id);
				Log.i("ArqService", "notice.getType() = "
						+ service.notice.getSw1() + "  notice.getId() = "
						+ service.notice.getSw2());

				// A match means this frame answers the pending request. It is consumed here and
				// never reaches the callbacks.
				if ((service.notice.getSw1() == type)
						&& (service.notice.getSw2() == id)) {
					service.notice.setData(apduResponse);
					service.notice.setReady(true);
					return;
				}
			}

			ArqMessage msg = null;
			synchronized (service.callbacks) {
				int n = service.callbacks.beginBroadcast();

				for (int jtmp = 0; jtmp < n; jtmp++) {
					Object ocjtmp = service.callbacks.getBroadcastCookie(jtmp);
					// Each cookie is read as an Integer command type, and only callbacks
					// registered for this frame's type get a dispatcher.
					int itmp = ((Integer) ocjtmp).intValue();
					if (itmp != type) {
						continue;
					}

					Log.i("ArqService", "cmdType = " + type + "  id = " + itmp);

					ArqService.sendSequence = service.frameType;

					msg = new ArqMessage((type << 8) + id, apduResponse);

					ArqMessageDispatcher handler = new ArqMessageDispatcher(
							service,
							(ArqCallback) service.callbacks
									.getBroadcastItem(jtmp), msg);
					handler.start();

				}

				// finishBroadcast must pair with beginBroadcast, which is why the loop has no
				// early return.
				service.callbacks.finishBroadcast();
			}
		}
	}
}
