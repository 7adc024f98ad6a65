/*
 * Runs a device-discovery screen for several reader types: Qpos, D180, BlueVpos and Vpos. It shows
 * a spinning loading icon, then either lists devices already found by a scan in a dialog or starts
 * a DeviceSearchThread that reports through the handler field. Static AppConfig flags pick the
 * path; for BlueVpos it also creates a global BlueVposController and callback. Picking a row
 * records the address, connects by reader type, dismisses the dialog, clears listReady and starts
 * a new search thread. Leaving through back() or the back key disconnects the reader, and
 * onDestroy stops any scan and interrupts the last search thread.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.aldevio.aishua.R;
import com.aldevio.aishua.adapter.DeviceListAdapter;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.device.DeviceSearchThread;
import com.aldevio.aishua.pos.BlueVposCallback;
import com.aldevio.aishua.util.ResourceUtil;
import com.d180.sdk.D180ConnectException;
import com.d180.sdk.D180Manager;
import com.vpos.bluetooth.sdk.BlueVposController;

import java.util.ArrayList;

import zenmeza.qpos.manager.QPosListener;
import zenmeza.qpos.manager.QPosManager;
import zenmeza.qpos.model.QPosDevice;

public class GetDeviceIdActivity extends Activity implements DialogInterface.OnDismissListener,
        AdapterView.OnItemClickListener {
    /**
     * Set to this in onCreate and passed to the manager init calls.
     */
    Context context;
    /**
     * Backing list of the dialog adapter, changed in place so the adapter always reads the same
     * list.
     */
    public ArrayList deviceList;
    public ArrayList scannedDevices;
    LinearLayout loadingLayout;
    TextView loadingText;
    TextView deviceTipText; // 设备列表对话框里用来显示标题的TextView
    ProgressBar progressBar; // 进度条
    Button deviceButton;
    private ListView deviceListView; // 设备列表对话框里的listview
    private QPosDevice selectedDevice;
    Dialog deviceDialog;
    public DeviceListAdapter deviceAdapter;
    /**
     * Holds the most recent search thread so onDestroy can interrupt it; each new start replaces
     * the reference.
     */
    private DeviceSearchThread searchThread;
    private byte[] keyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Passed to BlueVposController.init when a BlueVpos device is not yet ready.
     */
    private byte[] keyBytes2 = null;
    /**
     * A RESULT_OK for this request code makes onActivityResult re-initialise the QPos manager in
     * mode 177.
     */
    int requestCode = 10;
    private boolean searching = false;
    String fromSource;
    /**
     * Receives messages from search threads, and the "OnDeviceUnPlug" message posted when a D180
     * connect fails.
     */
    private Handler handler = new GetDeviceIdHandler(this);

    /**
     * Bound as a layout click handler. Qpos is disconnected on the UI thread, BlueVpos teardown
     * goes to a worker thread, and then the screen finishes; other reader types just finish.
     */
    public void back(View view) {
        if (AppConfig.posType.equals("Qpos")) {
            AppConfig.qposManager.disconnect();
        } else if (AppConfig.posType.equals("BlueVpos")) {
            new GetDeviceIdBackThread(this).start();
        }
        finish();
    }

    /**
     * 启动图标转动动画
     */
    final void startRotateAnimation() {
        // The pivot at half the view's own size makes the icon spin about its centre, one turn per
        // second, forever.
        Animation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //动画时间(毫秒)
        animation.setDuration(1000);
        //动画重复次数
        animation.setRepeatCount(RotateAnimation.INFINITE);
        //这里表示RESTART即重给次数，如果为REVERSE表示倒转播放
        animation.setRepeatMode(Animation.RESTART);
        //动画播放完毕不回到原始位置
        animation.setFillAfter(true);
        ImageView img = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "img"));
        img.setAnimation(animation);
        //启动动画
        animation.startNow();
    }

    /**
     * 卡片左右移动动画
     */
    static void startCardAnimation(GetDeviceIdActivity activity) {
        // Sweeps from 0.3 parent widths left to 0.3 right (0.6 in total) every 1.5 seconds,
        // jumping back to the left on each restart.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.3f,
                Animation.RELATIVE_TO_PARENT, 0.3f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        ImageView card = (ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "card"));
        card.setAnimation(animation);
        animation.startNow();
    }

    /**
     * 图标闪烁动画
     */
    static void startBlinkAnimation(GetDeviceIdActivity activity) {
        // Fades the "img" view in from clear over one second, replacing any rotation set on the
        // same view.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        ImageView img = (ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "img"));
        img.setAnimation(animation);
        animation.startNow();
    }

    /**
     * 启动设备搜索线程
     */
    final void startDeviceSearch() {
        // Once searching is set, later calls do nothing, so repeated triggers cannot start
        // parallel searches.
        if (searching)
            return;
        searching = true;
        // BlueVpos also takes the fast path, but the rows still come from
        // QPosManager.getDevices().
        if ((AppConfig.posType.equals("Qpos") || AppConfig.posType.equals("D180") || AppConfig.posType.equals("BlueVpos")) && AppConfig.deviceReady && AppConfig.listReady) {
            loadingLayout.setVisibility(View.GONE);
            if (deviceDialog != null) {
                // Both lists are emptied before refilling, so a second pass cannot duplicate rows.
                if (deviceList.size() != 0)
                    deviceList.clear();
                if (scannedDevices.size() != 0)
                    scannedDevices.clear();
                scannedDevices.addAll(QPosManager.getDevices());
                deviceList.addAll(scannedDevices);
                // Required after the in-place change; otherwise the ListView keeps showing stale
                // rows.
                deviceAdapter.notifyDataSetChanged();
            }
            if (deviceList.size() == 0)
                deviceTipText.setText("设备列表:暂无设备");
            else
                deviceTipText.setText("设备列表：");
            deviceDialog.show();
        } else {
            // Every case that misses the fast path, Vpos included, starts a fresh search thread.
            searchThread = new DeviceSearchThread(this, handler);
            searchThread.start();
        }
    }

    /**
     * 开始连接设备或者查找设备
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "detect_device"));
        Intent intent = getIntent();
        // The "from" extra is kept in fromSource; it is null when the starting Intent lacks it.
        fromSource = intent.getStringExtra("from");
        context = this;
        deviceAddressView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "deviceaddress"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load"));
        loadingLayout.setOnTouchListener(new GetDeviceIdTouchListener(this));
        loadingText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load_txt"));
        // Built once per activity; an outside touch does not close it, and every dismiss runs
        // onDismiss.
        deviceDialog = new Dialog(this, R.style.ContentOverlay);
        deviceDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "choose_device"));
        deviceDialog.setCanceledOnTouchOutside(false);
        deviceDialog.setOnDismissListener(this);
        deviceTipText = (TextView) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_txt"));
        progressBar = (ProgressBar) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_progress"));
        deviceListView = (ListView) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_list"));
        deviceButton = (Button) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_btn"));
        deviceButton.setOnClickListener(new GetDeviceIdScanButtonListener(this));
        deviceList = new ArrayList();
        scannedDevices = new ArrayList();
        // The adapter wraps deviceList itself, so edits to the list show after
        // notifyDataSetChanged.
        deviceAdapter = new DeviceListAdapter(this, deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);
        startRotateAnimation();
        System.out.println("AppConfig.posType" + AppConfig.posType);
        // Qpos and D180: a ready device goes straight to mode 177 init and a scan, and a D180 also
        // gets a D180Manager; a device that is not ready goes through startDeviceSearch.
        if (AppConfig.posType.equals("Qpos") || AppConfig.posType.equals("D180")) {
            AppConfig.qposManager = QPosManager.getInstance();
            if (AppConfig.posType.equals("D180"))
                AppConfig.d180Manager = D180Manager.getInstance(context);
            if (AppConfig.deviceReady) {
                AppConfig.qposManager.setConnectMode(177);
                AppConfig.qposManager.init(context, qposListener);
                QPosManager.startScan(true);
            } else {
                startDeviceSearch();
            }
        } else if (AppConfig.posType.equals("BlueVpos")) {
            // BlueVpos gets a new global callback each time. When the device is ready, the
            // controller is built with mode 1 and the QPos manager is set up and scanning as for
            // Qpos. Otherwise the controller is built with mode 0, initialised with keyBytes2, and
            // the search starts.
            AppConfig.bluetoothHelper = new BlueVposCallback();
            if (AppConfig.deviceReady) {
                AppConfig.blueVposConnection = new BlueVposController(this, AppConfig.bluetoothHelper, 1);
                AppConfig.qposManager = QPosManager.getInstance();
                AppConfig.qposManager.setConnectMode(177);
                AppConfig.qposManager.init(context, qposListener);
                QPosManager.startScan(true);
            } else {
                AppConfig.blueVposConnection = new BlueVposController(this, AppConfig.bluetoothHelper, 0);
                AppConfig.blueVposConnection.init(keyBytes2);
                startDeviceSearch();
            }
        } else if (AppConfig.posType.equals("Vpos")) {
            startDeviceSearch();
        }
    }

    /**
     * Initialised at construction, so it is already set when onCreate passes it to init.
     */
    private QPosListener qposListener = new GetDeviceIdQPosListener(this);

    @Override
    protected void onDestroy() {
        if (QPosManager.isScanning())
            QPosManager.stopScan();
        // Interrupts only the thread last stored in searchThread.
        if (searchThread != null)
            searchThread.interrupt();
        super.onDestroy();
    }

    /**
     * 设备列表对话框消失时，停止设备搜索线程
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Returns early only when the bar is hidden and no scan runs; otherwise the scan stops and
        // the button label resets.
        if (progressBar.getVisibility() == View.GONE && !QPosManager.isScanning())
            return;
        QPosManager.stopScan();
        progressBar.setVisibility(View.GONE);
        deviceButton.setText("扫描设备");
    }

    /**
     * 选择蓝牙设备列表中的一个开始配对
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int positon, long l) {
        // The row position indexes deviceList directly, since the adapter draws from this same
        // list.
        selectedDevice = (QPosDevice) deviceList.get(positon);
        String address = selectedDevice.getAddress();
        AppConfig.selectedAddress = selectedDevice.getAddress();
        if (AppConfig.posType.equals("Qpos")) {
            QPosManager.connect(selectedDevice.getAddress());
        } else if (AppConfig.posType.equals("D180")) {
            // A D180 connect failure posts "OnDeviceUnPlug", shows a toast and returns, so the
            // dialog stays open and no search thread starts.
            try {
                AppConfig.d180Manager.connect(address);
            } catch (D180ConnectException e) {
                e.printStackTrace();
                Message message = new Message();
                message.obj = "OnDeviceUnPlug";
                handler.sendMessage(message);
                Toast.makeText(this, "蓝牙连接出错或不支持该pos", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (AppConfig.posType.equals("BlueVpos")) {
            // BlueVpos runs its connect on a separate thread with the chosen address.
            new GetDeviceIdConnectThread(this, address).start();
        }
        // Dismissing triggers onDismiss, which stops any scan still running.
        if (deviceDialog != null && deviceDialog.isShowing())
            deviceDialog.dismiss();
        // Clearing listReady disables the list fast path in startDeviceSearch.
        AppConfig.listReady = false;
        // Starts a new search thread directly, so the searching guard in startDeviceSearch does
        // not apply here.
        searchThread = new DeviceSearchThread(this, handler);
        searchThread.start();
    }

    private TextView deviceAddressView;

    @Override
    protected void onResume() {
        // swipeFrom is reloaded from the "aishua" preferences on each resume, with an empty string
        // when the key is absent.
        SharedPreferences sharedPreferences = getSharedPreferences("aishua", Activity.MODE_PRIVATE);
        AppConfig.swipeFrom = sharedPreferences.getString("swipeFrom", "");
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 100 is forwarded unchanged to this activity's caller before the
        // screen closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String EncTrack = data.getStringExtra("msg");
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == this.requestCode
                && resultCode == RESULT_OK) {
            // Request 10 with RESULT_OK re-fetches the manager and initialises it in mode 177 with
            // qposListener.
            AppConfig.qposManager = QPosManager.getInstance();
            AppConfig.qposManager.setConnectMode(177);
            AppConfig.qposManager.init(context, qposListener);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and by default finishes the activity; the reader is then
        // disconnected the same way back() does it.
        super.onBackPressed();
        if (AppConfig.posType.equals("Qpos")) {
            AppConfig.qposManager.disconnect();
        } else if (AppConfig.posType.equals("BlueVpos")) {
            new GetDeviceIdBackPressedThread(this).start();
        }
    }
}
