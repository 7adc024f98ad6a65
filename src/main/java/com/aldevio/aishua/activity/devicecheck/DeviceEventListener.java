/*
 * Handles Qpos SDK callbacks for a DectectDeviceActivity by writing straight into that activity's
 * device list, adapter and loading widgets. Found devices are merged into deviceList by address,
 * and the adapter is told to redraw. Bluetooth state changes update the status text, ask the
 * system to enable Bluetooth, or start the device search once the radio is on. Every callback
 * touches views, so Android requires it to run on the UI thread.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import zenmeza.qpos.model.QposDevice;
import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;

final class DeviceEventListener implements QposListener {

	/**
	 * 该句柄所属的Activity上下文
	 */
	final DectectDeviceActivity activity;

	/**
	 * 创建一个句柄对象
	 */
	DeviceEventListener(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDeviceFound(QposDevice device) {
		// Merge by address. A device already listed keeps its position and gets the new name,
		// signal strength and bond state copied in. For example, a second report for the address
		// in row 0 updates row 0 and adds no row.
		boolean hasAdded = false;
		for (int i = 0; i < activity.deviceList.size(); i++) {
			if (!device.getAddress().equals(((QposDevice) activity.deviceList.get(i)).getAddress())) {
				continue;
			}
			((QposDevice) activity.deviceList.get(i)).setName(device.getName());
			((QposDevice) activity.deviceList.get(i)).setRssi(
					device.getRssi());
			((QposDevice) activity.deviceList.get(i)).setBondState(
					device.getBondState());
			hasAdded = true;
			break;
		}

		if (!hasAdded) {
			activity.deviceList.add(device);
		}
		// Runs for both an update and an add, so changed names or signal values also appear in the
		// list.
		activity.deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onStateChanged(int state) {
		Log.i("DectectDeviceActivity", "state" + state);
		switch (state) {
		case QposSdk.STATE_UNKNOWN:
			Toast.makeText(this.activity, "蓝牙状态未知！", Toast.LENGTH_SHORT).show();
			break;
		case QposSdk.STATE_TURNING_ON:
			this.activity.loadingText.setText("本机蓝牙正在打开！");
			break;
		case QposSdk.STATE_ON:
			// The search starts only once Bluetooth is on, and then the loading overlay is hidden.
			activity.startDeviceSearch();
			this.activity.loadingLayout.setVisibility(View.GONE);
			break;
		case QposSdk.STATE_TURNING_OFF:
			this.activity.loadingText.setText("本机蓝牙正在关闭！");
			break;
		case QposSdk.STATE_OFF:
			Log.i("DectectDeviceActivity", "CardReader.STATE_OFF");
			// Asks the system to turn Bluetooth on; the result comes back to the activity under
			// enableBluetoothRequestCode.
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			this.activity.startActivityForResult(enableBtIntent,
					this.activity.enableBluetoothRequestCode);
			this.activity.loadingLayout.setVisibility(View.GONE);
			break;
		case QposSdk.STATE_SCANNING:
			this.activity.deviceTitleText.setText("正在搜索，一般情况大约12秒结束...");
			break;
		case QposSdk.STATE_SCAN_DONE:
			if(this.activity.progressBar.getVisibility()!=View.GONE){//未主动停止扫描
				this.activity.progressBar.setVisibility(View.GONE);
				// The title reports an empty list only when no device was merged in during the
				// scan.
				if (this.activity.deviceList.size() == 0)
					this.activity.deviceTitleText.setText("设备列表:暂无设备");
				else
					this.activity.deviceTitleText.setText("设备列表：");
				this.activity.scanButton.setText("扫描设备");
			}
			break;

		}
	}
}
