/*
 * Finds a card reader and reads its device id through a DeviceIdThread that reports to
 * messageHandler. onCreate builds a device-picker dialog and sets the shared MyApplication reader
 * fields for the Qpos, D180, BlueMpos, BlueVpos and VPOS types. It then either scans over
 * Bluetooth through stateListener or calls startDeviceSearch at once. startDeviceSearch does work
 * only on its first call and either starts the thread or fills the picker from
 * posDevice.getDeviceList(). Tapping a row connects the chosen reader and starts a new thread.
 * Leaving by the back button or the back key calls releaseReader, which acts according to the
 * reader type.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.R;
import com.aldevio.aishua.adapter.DeviceListAdapter;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.device.task.DeviceIdThread;
import com.aldevio.aishua.listener.LocationListener;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.CardException;
import com.card.reader.D180Sdk;
import com.pos.protocol.BlueVposManager;
import zenmeza.qpos.model.QposDevice;
import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;

import java.util.ArrayList;

public class GetDeviceIdActivity extends BaseActivity implements
		DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

	Context context = null;
	LinearLayout dataLoadLayout = null;
	TextView dataLoadText = null;
	public DeviceListAdapter adapter = null;
	public ArrayList deviceItems;
	public ArrayList scannedDevices = null;
	private QposDevice selectedDevice = null;
	TextView statusText = null;
	Button scanButton = null;
	Dialog deviceDialog = null;
	ProgressBar progressBar = null;
	private ListView deviceListView = null;
	private byte receivedBytes[] = null;
	/**
	 * The caller's "from" extra; it is null when the intent carries no such extra.
	 */
	String fromSource = "";
	int requestEnable = 10;
	/**
	 * The latest device-id thread; each row tap replaces it with a new one.
	 */
	private DeviceIdThread connectTask = null;
	/**
	 * Set by the first startDeviceSearch call, so later calls in this instance do nothing.
	 */
	private boolean started = false;

	/**
	 * Spins the img view about its centre, one turn per second, forever.
	 */
	final void startLoadingAnimation() {
		Animation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		animation.setFillAfter(true);
		((ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "img"))).setAnimation(animation);
		animation.startNow();
	}

	final void startDeviceSearch() {
		if (!started) {
			started = true;
			// The thread runs at once unless the reader is Qpos, D180, BlueVpos or BlueMpos,
			// isBluetooth is set and updateRequired is set. Only then is the picker shown.
			if ((!(MyApplication.currentPosType.equals("Qpos") || MyApplication.currentPosType.equals("D180") || MyApplication.currentPosType.equals("BlueVpos") || MyApplication.currentPosType
					.equals("BlueMpos")) || !MyApplication.isBluetooth)
					|| !MyApplication.updateRequired) {
				// Example: VPOS with isBluetooth set still lands here, because VPOS is not one of
				// the picker types.
				connectTask = new DeviceIdThread(this, messageHandler);
				connectTask.start();
			} else {
				dataLoadLayout.setVisibility(View.GONE);
				// Both lists are cleared and refilled from the SDK, so stale rows from an earlier
				// scan do not remain.
				if (deviceDialog != null) {
					if (deviceItems.size() != 0)
						deviceItems.clear();
					if (scannedDevices.size() != 0)
						scannedDevices.clear();
					scannedDevices.addAll(MyApplication.posDevice.getDeviceList());
					deviceItems.addAll(scannedDevices);
					this.adapter.notifyDataSetChanged();
				}
				// The header reads "no devices" when the refilled list is empty.
				if (deviceItems.size() == 0)
					statusText.setText("设备列表:暂无设备");
				else
					statusText.setText("设备列表：");
				deviceDialog.show();
			}
		}
	}

	private Handler messageHandler = new GetDeviceIdMessageHandler(this);
	private QposListener stateListener = new GetDeviceIdStateListener(this);

	/**
	 * Qpos disconnects directly. BlueVpos and VPOS hand off to their own threads, so this call
	 * returns without waiting for them. Any other type, such as D180 or BlueMpos, does nothing
	 * here.
	 */
	private void releaseReader() {
		if (MyApplication.currentPosType.equals("Qpos"))
			MyApplication.posDevice.disconnect();
		else if (MyApplication.currentPosType.equals("BlueVpos")) {
			new GetDeviceIdCloseThread(this).start();
		} else if (MyApplication.currentPosType.equals("VPOS")) {
			new GetDeviceIdInitThread(this).start();
		}
	}

	// 刷卡提示：卡片图片左右移动
	void cardSwipeTips() {
		// Slides the card image across its parent from 30% left to 30% right, 1.5 s per pass,
		// forever.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.3f,
				Animation.RELATIVE_TO_PARENT, 0.3f,
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(1500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		((ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "card"))).setAnimation(animation);
		animation.startNow();
	}

	// 处理中：图片淡入闪烁
	void showProgress() {
		// Fades the img view from transparent to opaque each second, forever.
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		((ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "img"))).setAnimation(animation);
		animation.startNow();
	}

	/**
	 * Releases the reader before finishing. onDestroy later also releases posDevice if it is set.
	 */
	public void back(View view) {
		releaseReader();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request 100 is forwarded unchanged to the caller, and then the screen
		// closes.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == requestEnable && resultCode == RESULT_OK) {
			// After Bluetooth is enabled, the SDK is re-inited in Bluetooth mode with the same
			// listener; no scan is started here.
			MyApplication.posDevice = QposSdk.getInstance();
			MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
			MyApplication.posDevice.init(context, stateListener);
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the screen, and releaseReader still runs afterwards
		// within this call.
		super.onBackPressed();
		releaseReader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "detect_device"));
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");
		context = this;
		dataLoadLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load"));
		dataLoadLayout.setOnTouchListener(new GetDeviceIdTouchListener(this));
		dataLoadText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load_txt"));
		deviceDialog = new Dialog(this, R.style.ContentOverlay);
		deviceDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "choose_device"));
		// Touches outside the picker do not close it; any dismiss goes through onDismiss, which
		// stops a running scan.
		deviceDialog.setCanceledOnTouchOutside(false);
		deviceDialog.setOnDismissListener(this);
		statusText = (TextView) deviceDialog
				.findViewById(ResourceUtil.getResourceId(this, "id", "device_txt"));
		progressBar = (ProgressBar) deviceDialog
				.findViewById(ResourceUtil.getResourceId(this, "id", "device_progress"));
		deviceListView = (ListView) deviceDialog
				.findViewById(ResourceUtil.getResourceId(this, "id", "device_list"));
		scanButton = ((Button) deviceDialog
				.findViewById(ResourceUtil.getResourceId(this, "id", "device_btn")));
		scanButton.setOnClickListener(new GetDeviceIdScanClickListener(this));
		deviceItems = new ArrayList();
		scannedDevices = new ArrayList();
		adapter = new DeviceListAdapter(this, deviceItems);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(this);
		startLoadingAnimation();
		// 通信方式判断（QPOS通信方式 D180通信方式 VPOS通信方式）
		Log.i("GetDeviceIdActivity", "MyApplication.posType"
				+ MyApplication.currentPosType);
		// BlueMpos takes the same Qpos SDK setup as Qpos and D180; only D180 also gets
		// bluetoothHelper.
		if (MyApplication.currentPosType.equals("Qpos")
				|| MyApplication.currentPosType.equals("D180")
				|| MyApplication.currentPosType.equals("BlueMpos")) {
			MyApplication.posDevice = QposSdk.getInstance();
			if (MyApplication.currentPosType.equals("D180"))
				MyApplication.bluetoothHelper = D180Sdk
						.getInstance(context);
			if (MyApplication.isBluetooth) {
				MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
				MyApplication.posDevice.init(context,
						stateListener);
				MyApplication.posDevice.startScan(true);
			} else {
				startDeviceSearch();
			}

		} else if (MyApplication.currentPosType.equals("BlueVpos")) {
			// BlueVpos builds a BlueVposManager in both branches. With isBluetooth it passes 1
			// and scans through the Qpos SDK. Otherwise it passes 0, inits the device with
			// receivedBytes and goes straight to startDeviceSearch.
			MyApplication.locationListener = new LocationListener();
			if (MyApplication.isBluetooth) {
				MyApplication.reader = new BlueVposManager(this,
						MyApplication.locationListener, 1);
				MyApplication.posDevice = QposSdk.getInstance();
				MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
				MyApplication.posDevice.init(context,
						stateListener);
				MyApplication.posDevice.startScan(true);
			} else {
				MyApplication.reader = new BlueVposManager(this,
						MyApplication.locationListener, 0);
				MyApplication.reader.initDevice(receivedBytes);
				startDeviceSearch();
			}
		} else if (MyApplication.currentPosType.equals("VPOS")) {
			// VPOS skips all SDK setup; startDeviceSearch then starts the thread because VPOS is
			// not a picker type.
			startDeviceSearch();
		}
	}

	@Override
	protected void onDestroy() {
		// Also runs after releaseReader, so the SDK is released whichever way the screen closes.
		if (MyApplication.posDevice != null) {
			MyApplication.posDevice.release();
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Stop a scan that is still shown or still running, and reset the label
		// for the next scan.
		if ((progressBar.getVisibility() != View.GONE)
				|| (MyApplication.posDevice.isScanning())) {
			MyApplication.posDevice.stopScan();
			progressBar.setVisibility(View.GONE);
			scanButton.setText("扫描设备");
			return;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// position indexes deviceItems, the list the adapter was created with.
		selectedDevice = (QposDevice) deviceItems.get(position);
		// The address is stored before connecting, so it stays set even when the D180 connect
		// fails.
		MyApplication.deviceAddress = selectedDevice.getAddress();
		if (MyApplication.currentPosType.equals("Qpos")) {
			MyApplication.posDevice.connect(selectedDevice.getAddress());
		} else if (MyApplication.currentPosType.equals("D180")) {
			// A failed D180 connect is reported as an OnDeviceUnPlug message plus a toast, and the
			// return skips starting the thread.
			try {
				MyApplication.bluetoothHelper
						.connect(MyApplication.deviceAddress);
			} catch (CardException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.obj = "OnDeviceUnPlug";
				messageHandler.sendMessage(msg);
				Toast.makeText(GetDeviceIdActivity.this, "蓝牙连接出错或不支持该pos",
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (MyApplication.currentPosType.equals("BlueVpos")) {
			// BlueVpos connects on its own thread; this method goes on to start DeviceIdThread
			// without waiting for that connect.
			new GetDeviceIdConnectThread(this).start();
		}
		if (deviceDialog != null && deviceDialog.isShowing()) {
			deviceDialog.dismiss();
		}
		// With updateRequired cleared, a later startDeviceSearch in a new instance runs the thread
		// at once instead of showing the picker.
		MyApplication.updateRequired = false;
		connectTask = new DeviceIdThread(this, messageHandler);
		connectTask.start();
	}

	@Override
	protected void onResume() {
		// lastActivityName is refreshed on every resume, before super.onResume runs.
		MyApplication.lastActivityName = MyApplication.getSwipeFrom();
		super.onResume();
	}
}
