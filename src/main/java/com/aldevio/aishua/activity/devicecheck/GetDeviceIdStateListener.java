/*
 * Relays card-reader SDK callbacks to GetDeviceIdActivity. Bluetooth power states update the
 * loading text or hide the loading layout. Scan states update the status text and the scan button.
 * Each found device is merged into deviceItems by address, and the list adapter is then redrawn.
 * The scan click listener also sets progressBar to GONE when a scan is stopped by hand, which the
 * scan-done branch checks.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;
import zenmeza.qpos.model.QposDevice;

final class GetDeviceIdStateListener implements QposListener {

	final GetDeviceIdActivity activity;

	GetDeviceIdStateListener(GetDeviceIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int states) {

		Log.i("GetDeviceIdActivity", "state" + states);

		switch (states) {
		case QposSdk.STATE_TURNING_ON:// bluetooth turning on
			activity.dataLoadText.setText("本机蓝牙正在打开！");
			break;

		case QposSdk.STATE_ON:// bluetooth on
			activity.startDeviceSearch();
			activity.dataLoadLayout.setVisibility(View.GONE);
			break;

		case QposSdk.STATE_TURNING_OFF:// bluetooth turning off
			activity.dataLoadText.setText("本机蓝牙正在关闭！");
			break;

		// With Bluetooth off, the system enable prompt opens, and its answer returns to the
		// activity under requestEnable.
		case QposSdk.STATE_OFF:// CardReader.STATE_OFF
			Log.i("GetDeviceIdActivity", "CardReader.STATE_OFF");
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			activity.startActivityForResult(enableBtIntent,
					activity.requestEnable);
			activity.dataLoadLayout.setVisibility(View.GONE);
			break;

		case QposSdk.STATE_SCANNING:// scanning
			activity.statusText.setText("正在搜索，一般情况大约12秒结束...");
			break;

		case QposSdk.STATE_SCAN_DONE:// scan finished
			// This runs only while progressBar is not GONE, so a scan already stopped by the user
			// does not redo the status and button text.
			if (activity.progressBar.getVisibility() != View.GONE) {
				activity.progressBar.setVisibility(View.GONE);
				if (activity.deviceItems.size() == 0) {
					activity.statusText.setText("设备列表:暂无设备");
				} else {
					activity.statusText.setText("设备列表：");
				}
				activity.scanButton.setText("扫描设备");
			}
			break;

		case QposSdk.STATE_UNKNOWN:// bluetooth state unknown
			Toast.makeText(activity, "蓝牙状态未知！", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDeviceFound(QposDevice device) {

		boolean isOldDevice = false;

		// Devices are matched by address. A device seen again, for example twice in one scan,
		// updates the name, RSSI and bond state of its existing entry instead of adding a second
		// row.
		for (int j = 0; j < activity.deviceItems.size(); j++) {
			QposDevice item = (QposDevice) activity.deviceItems.get(j);
			if (device.getAddress().equals(item.getAddress())) {
				item.setName(device.getName());
				item.setRssi(device.getRssi());
				item.setBondState(device.getBondState());
				isOldDevice = true;
				break;
			}
		}

		if (!isOldDevice) { // if new device.
			activity.deviceItems.add(device);
		}

		activity.adapter.notifyDataSetChanged();

	}
}
