package com.aldevio.aishua.activity.devicecheck;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;

final class DectectDeviceScanClickListener implements View.OnClickListener {

	final DectectDeviceActivity activity;

	DectectDeviceScanClickListener(DectectDeviceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress bar visibility is the scan state. Hidden means start a scan with startScan(true); visible means
	 * stop it with stopScan().
	 */
	@Override
	public void onClick(View v) {
		if (activity.progressBar.getVisibility() != View.VISIBLE) {
			if (MyApplication.posDevice.startScan(true)) {
				activity.progressBar.setVisibility(View.VISIBLE);
			} else {
				// If startScan(true) fails, the dialog closes and the system Bluetooth enable prompt opens.
				// The answer comes back under enableBluetoothRequestCode.
				activity.deviceDialog.dismiss();
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(enableBtIntent,
						activity.enableBluetoothRequestCode);
			}

		} else {
			if (MyApplication.posDevice.stopScan()) {
				activity.progressBar.setVisibility(View.GONE);
				if (activity.deviceList.size() == 0) {
					activity.deviceTitleText.setText("设备列表:暂无设备");
				} else {
					activity.deviceTitleText.setText("设备列表：");
					activity.scanButton.setText("扫描设备");
				}
			} else {
				// A failed stop leaves the progress bar visible, so the next click tries to stop
				// again.
				activity.deviceTitleText.setText("关闭扫描设备失败,请检测蓝牙是否打开！");
				Toast.makeText(activity, "关闭扫描设备失败,请检测蓝牙是否打开！", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

}
