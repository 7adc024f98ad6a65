/*
 * onCreate sets up the detect_device layout, a device-picker dialog and the shared reader fields
 * in MyApplication. It then either starts a Bluetooth scan whose results arrive through
 * stateListener, or calls startDeviceSearch directly. startDeviceSearch does work only on its
 * first call and either launches the card-number task on messageHandler or fills the picker from
 * posDevice.getDeviceList(). Tapping a row connects that reader, records its address and launches
 * the same task. An OK result for request 100 is passed back to the caller; a granted
 * Bluetooth-enable request re-inits the Qpos SDK in Bluetooth mode.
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
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.task.TaskFactory;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.CardException;
import com.card.reader.D180Sdk;
import zenmeza.qpos.model.QposDevice;
import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;

import java.util.ArrayList;

/**
 * Screen that finds a card reader and starts the card-number task. MyApplication.currentPosType picks the
 * reader type. The reader lives in MyApplication.posDevice, which other screens share.
 */
public class GetCardNoActivity extends BaseActivity implements
		DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

	Context context = null;
	LinearLayout dataLoadLayout = null;
	TextView dataLoadText = null;
	public DeviceListAdapter adapter = null;
	/**
	 * The rows the picker shows; the adapter is created with this list, and it is refilled from
	 * scannedDevices each time the picker opens.
	 */
	public ArrayList deviceItems;
	/**
	 * Snapshot of posDevice.getDeviceList() taken when the picker opens.
	 */
	public ArrayList scannedDevices = null;
	private QposDevice selectedDevice = null;
	TextView statusText = null;
	Button scanButton = null;
	Dialog deviceDialog = null;
	ProgressBar progressBar = null;
	private ListView deviceListView = null;
	private TextView deviceAddressView;
	private BaseAsyncTask connectTask = null;
	/**
	 * Request code for the Bluetooth-enable prompt, matched in onActivityResult.
	 */
	int requestEnable = 10;
	/**
	 * Set by the first startDeviceSearch call, so later calls in this instance do nothing.
	 */
	private boolean started = false;

	/**
	 * Spins the img view about its own centre, one turn per second; a repeat count of -1 means it
	 * repeats forever.
	 */
	final void startLoadingAnimation() {
		Animation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		animation.setFillAfter(true);
		((ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "img")))
				.setAnimation(animation);
		animation.startNow();
	}

	final void startDeviceSearch() {
		if (!started) {
			started = true;
			// The task runs at once unless the reader is Qpos or D180, isBluetooth is set and
			// updateRequired is set. Only in that case is the picker dialog shown.
			if (!(MyApplication.currentPosType.equals("Qpos")||MyApplication.currentPosType.equals("D180")) || !MyApplication.isBluetooth || !MyApplication.updateRequired) {
				// Before sign-in, a plain task is built with the device. After sign-in,
				// createDeviceTask is used and its handle is kept in connectTask.
				if(!MyApplication.isSigned){
					TaskFactory.createTask(this, messageHandler, MyApplication.posDevice, "0").execute();
				}else{
					// Once the reader is signed in, a Qpos reader without isBluetooth is reset and put in mode
					// MODE_AUDIO before the device task uses it.
					if(MyApplication.currentPosType.equals("Qpos")&&!MyApplication.isBluetooth) {
						MyApplication.posDevice.reset();
						MyApplication.posDevice.setMode(QposSdk.MODE_AUDIO);
					}
					connectTask = TaskFactory.createDeviceTask(this, messageHandler, "0", MyApplication.posDevice);
					connectTask.execute();
				}
				// Returning here skips the picker setup below.
				return;
			}
			// Hides the loading overlay so that only the picker dialog is shown.
			dataLoadLayout.setVisibility(View.GONE);
			if (deviceDialog != null) {
				// Both lists are cleared and refilled so rows from an earlier scan are replaced,
				// not appended. For example, three SDK devices give three rows even if the dialog
				// showed two before.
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

	// 刷卡提示：卡片图片左右移动
	void cardSwipeTips() {
		// Slides the card image across its parent from 30% left to 30% right, 1.5 s per pass,
		// restarting forever.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -0.3f,
				Animation.RELATIVE_TO_PARENT, 0.3f,
				Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(1500);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		((ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "card")))
				.setAnimation(animation);
		animation.startNow();
	}

	// 处理中：图片淡入闪烁
	void showProgress() {
		// Fades the img view from transparent to opaque each second, repeating forever.
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		((ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "img")))
				.setAnimation(animation);
		animation.startNow();
	}

	/**
	 * Field initialisers run during construction, before onCreate, so both helpers already exist
	 * when onCreate wires them to the SDK and the task.
	 */
	private Handler messageHandler = new GetCardNoMessageHandler(this);
	private QposListener stateListener = new GetCardNoStateListener(this);

	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request 100 is forwarded unchanged to this screen's caller, and then
		// the screen closes.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == requestEnable && resultCode == RESULT_OK) {
			// After the user enables Bluetooth, the SDK instance is fetched again and re-inited in
			// Bluetooth mode with the same listener. No scan is started here.
			MyApplication.posDevice = QposSdk.getInstance();
			MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
			MyApplication.posDevice.init(context, stateListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "detect_device"));
		MyApplication.getInstance().addActivity(this);
		context = this;

		deviceAddressView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "deviceaddress"));

		dataLoadLayout = (LinearLayout)findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load"));
		dataLoadLayout.setOnTouchListener(new GetCardNoTouchListener(this));
		dataLoadText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load_txt"));
		deviceDialog = new Dialog(this, R.style.ContentOverlay);
		deviceDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "choose_device"));
		// Touches outside the picker do not close it; any dismiss goes through onDismiss, which
		// stops a running scan.
		deviceDialog.setCanceledOnTouchOutside(false);
		deviceDialog.setOnDismissListener(this);
		statusText = (TextView)deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_txt"));
		progressBar = (ProgressBar)deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_progress"));
		deviceListView = (ListView)deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_list"));
		scanButton = ((Button)deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_btn")));
		scanButton.setOnClickListener(new GetCardNoScanClickListener(this));
		deviceItems = new ArrayList();
		scannedDevices = new ArrayList();
		adapter = new DeviceListAdapter(this, deviceItems);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(this);
		// The spinner starts before any reader setup, so the overlay animates while the reader is
		// prepared.
		startLoadingAnimation();

		// 通信方式判断（QPOS通信方式 D180通信方式 VPOS通信方式）
		Log.i("GetCardNoActivity", "MyApplication.posType" + MyApplication.currentPosType);
		// D180 also scans through the Qpos SDK and keeps bluetoothHelper for connecting. With
		// isBluetooth set, found devices arrive through stateListener; otherwise the search
		// starts at once. Any other type starts nothing.
		if (MyApplication.currentPosType.equals("Qpos") || MyApplication.currentPosType.equals("D180")) {
			MyApplication.posDevice = QposSdk.getInstance();
			if(MyApplication.currentPosType.equals("D180")){
				MyApplication.bluetoothHelper = D180Sdk.getInstance(context);
			}
			if (MyApplication.isBluetooth) {
				MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
				MyApplication.posDevice.init(context, stateListener);
				MyApplication.posDevice.startScan(true);
			} else
				startDeviceSearch();
		}else if (MyApplication.currentPosType.equals("VPOS")) {
			// VPOS skips SDK setup and goes straight to startDeviceSearch, which runs the task
			// because VPOS is not a picker type.
			startDeviceSearch();
		}
	}

	@Override
	protected void onDestroy() {
		// unset when VPOS was chosen, as in GetDeviceIdActivity
		if (MyApplication.posDevice != null) {
			MyApplication.posDevice.release();
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Stop the scan if either the bar still shows or the SDK still scans, and
		// reset the label so the next scan starts from idle.
		if ((progressBar.getVisibility() != View.GONE) || MyApplication.posDevice.isScanning()) {
			MyApplication.posDevice.stopScan();
			progressBar.setVisibility(View.GONE);
			scanButton.setText("扫描设备");
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// position indexes deviceItems, the list the adapter was created with.
		selectedDevice = (QposDevice) deviceItems.get(position);
		String address = selectedDevice.getAddress();
		// The address is stored before connecting, so it stays set even when a D180 connect fails.
		MyApplication.deviceAddress = selectedDevice.getAddress();
		if (MyApplication.currentPosType.equals("Qpos")) {
			MyApplication.posDevice.connect(selectedDevice.getAddress());
		} else if (MyApplication.currentPosType.equals("D180")) {
			// For D180, a failed connect is reported as an OnDeviceUnPlug message plus a toast,
			// and the return means the task never starts.
			try {
				MyApplication.bluetoothHelper.connect(address);
			} catch (CardException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.obj = "OnDeviceUnPlug";
				messageHandler.sendMessage(msg);
				Toast.makeText(GetCardNoActivity.this, "蓝牙连接出错或不支持该pos",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (deviceDialog != null && deviceDialog.isShowing()) {
			deviceDialog.dismiss();
		}
		// With updateRequired cleared, a later startDeviceSearch in a new instance skips the
		// picker and runs the task at once.
		MyApplication.updateRequired = false;
		TaskFactory.createTask(this, messageHandler,
				MyApplication.posDevice, "0").execute();
	}

	@Override
	protected void onResume() {
		// lastActivityName is refreshed on every resume, before super.onResume runs.
		MyApplication.lastActivityName = MyApplication.getSwipeFrom();
		super.onResume();
	}
}
