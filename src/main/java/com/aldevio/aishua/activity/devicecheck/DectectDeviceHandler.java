package com.aldevio.aishua.activity.devicecheck;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.aldevio.aishua.emv.BluetoothChatService;

/**
 * 刷卡设备的连接
 */
final class DectectDeviceHandler extends Handler {

	final DectectDeviceActivity activity;

	DectectDeviceHandler(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Messages are told apart by msg.what; any code other than the three MESSAGE_* codes is ignored.
	 * All state is written to fields on the owning activity.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BluetoothChatService.MESSAGE_STATE_CHANGE:// connection state changed
			switch (msg.arg1) {
			case BluetoothChatService.STATE_CONNECTED:// connected
				Toast.makeText(DectectDeviceActivity.context, "蓝牙连接成功"+activity.connectedDeviceName,
						Toast.LENGTH_SHORT).show();
				// connected stays true until state 2, 0 or 1 arrives.
				activity.connected = true;
				if(activity.deviceDialog!=null&&activity.deviceDialog.isShowing()){
					activity.deviceDialog.dismiss();
				}
				break;
			case BluetoothChatService.STATE_CONNECTING:
				// For states 2, 0 and 1 the disconnect toast shows only if an earlier connected
				// message set connected, so repeated drops toast once.
				if(activity.connected){
					Toast.makeText(DectectDeviceActivity.context, "蓝牙连接断开"+activity.connectedDeviceName,
							Toast.LENGTH_SHORT).show();
				}
				activity.connected = false;
				break;
			case BluetoothChatService.STATE_NONE:
				if(activity.connected){
					Toast.makeText(DectectDeviceActivity.context, "蓝牙连接断开"+activity.connectedDeviceName,
							Toast.LENGTH_SHORT).show();
				}
				activity.connected = false;
				break;
			case BluetoothChatService.STATE_LISTEN:
				if(activity.connected){
					Toast.makeText(DectectDeviceActivity.context, "蓝牙连接断开"+activity.connectedDeviceName,
						Toast.LENGTH_SHORT).show();}
				activity.connected =false;
				break;
			}
			break;
		case BluetoothChatService.MESSAGE_DEVICE_NAME:
			// save the connected device's name
			activity.connectedDeviceName = msg.getData().getString(
					"device_name");
			break;
		case BluetoothChatService.MESSAGE_TOAST:
			Toast.makeText(DectectDeviceActivity.context, msg.getData()
					.getString("toast"), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
