/*
 * Runs off the main thread and reports a single result string to the caller's handler. The caller
 * tells success from failure only by comparing that text.
 */
package com.aldevio.aishua.device.task;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceIoAdapter;
import com.aldevio.aishua.emv.BluetoothChatService;
import com.aldevio.aishua.emv.EmvConfigurator;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.listener.CommandStateListener;
import com.card.reader.CardException;
import com.pos.protocol.CommandSender;
import com.pos.protocol.ReaderResponse;

import zenmeza.qpos.comm.QposException;

/**
 * Reads the terminal number of the reader of MyApplication.currentPosType (the audio-jack reader gives it
 * with a card read, so the holder swipes) into MyApplication.terminalNo and posts "getDeviceId";
 * posts "未能获取到终端号" or "未能连接到蓝牙" when it cannot.
 */
public final class DeviceIdThread extends Thread {
	private final Activity activity;
	private final Handler handler;

	public DeviceIdThread(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Returns null when the type is unknown or the reader gives no number. Exceptions from the
	 * Bluetooth readers go up to run(), which reports them as a connection failure.
	 */
	private String readTerminalNo() throws QposException, CardException {
		String type = MyApplication.currentPosType;
		if (type.equals("VPOS")) {
			// The command sender is created once and kept in MyApplication, so later tasks reuse
			// the same reader link.
			if (MyApplication.commandSender == null) {
				MyApplication.commandSender = new CommandSender(activity, new CommandStateListener(null, handler));
			}
			if (!MyApplication.commandSender.isReady()) {
				return null;
			}
			ReaderResponse r = MyApplication.commandSender.readCard(null);
			// Status 0 means the read succeeded; any other status gives null and so the "no
			// terminal number" message.
			return r.status == 0 ? HexUtil.bytesToHex(r.terminalNo) : null;
		} else if (type.equals("Qpos")) {
			// getPosInfo() holds the PSAM number at index 0 and the terminal number at index 1,
			// the same layout DeviceSigninTask and QPosSwipeCardTask read.
			return MyApplication.posDevice.getPosInfo()[1];
		} else if (type.equals("D180")) {
			return MyApplication.bluetoothHelper.getTerminalNumber();
		} else if (type.equals("BlueVpos")) {
			ReaderResponse r = MyApplication.reader.getDeviceInfo();
			return r.status == 0 ? HexUtil.bytesToHex(r.terminalNo) : null;
		} else if (type.equals("BlueMpos")) {
			if (MyApplication.chatService == null) {
				MyApplication.chatService = new BluetoothChatService(new Handler(Looper.getMainLooper()));
			}
			// connect() blocks until the link is open or has failed, so the configurator built
			// next finds it ready.
			MyApplication.chatService.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MyApplication.deviceAddress));
			// the payment that follows without the device dialog signs in through this configurator
			DectectDeviceActivity.mposController = new EmvConfigurator(activity, null, new DectectDeviceIoAdapter());
			return DectectDeviceActivity.mposController.getSystemMessage();
		}
		return null;
	}

	@Override
	public void run() {
		String result;
		try {
			String terminalNo = readTerminalNo();
			// An empty number counts as none, so MyApplication.terminalNo is only overwritten by a
			// real value.
			if (terminalNo != null && !terminalNo.equals("")) {
				MyApplication.terminalNo = terminalNo;
				result = "getDeviceId";
			} else {
				result = "未能获取到终端号";
			}
		} catch (QposException e) {
			Log.e("DeviceIdThread", "qpos " + e.code);
			result = "未能连接到蓝牙";
		} catch (CardException e) {
			Log.e("DeviceIdThread", String.valueOf(e.getMessage()));
			result = "未能连接到蓝牙";
		}
		// The result text travels in msg.obj; success is the text "getDeviceId".
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
