/*
 * Shows a spinning-icon loading screen, then either lists card-reader devices already found by a
 * scan in a dialog or starts a connection task. Static AppConfig flags choose the path: posType,
 * deviceReady, listReady and usbMode. onCreate builds every view and the device dialog, so it must
 * run before startDeviceSearch, onDismiss or onItemClick can work. Tapping a dialog row records
 * the address in AppConfig.selectedAddress, connects by reader type, dismisses the dialog and
 * starts a connect task that reports back through the handler field. Results from activities it
 * launched are either passed on to the caller or used to re-initialise the QPos manager.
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
import com.aldevio.aishua.device.task.DeviceConnectTask;
import com.aldevio.aishua.device.task.DeviceConnectTaskFactory;
import com.aldevio.aishua.util.ResourceUtil;
import com.d180.sdk.D180ConnectException;
import com.d180.sdk.D180Manager;

import java.util.ArrayList;

import zenmeza.qpos.manager.QPosListener;
import zenmeza.qpos.manager.QPosManager;
import zenmeza.qpos.model.QPosDevice;

public class GetCardNoActivity extends Activity implements DialogInterface.OnDismissListener,
        AdapterView.OnItemClickListener {
    /**
     * Set to this in onCreate and passed to the manager init calls.
     */
    Context context;
    /**
     * Backing list of the dialog adapter; it is changed in place and never reassigned after
     * onCreate, so the adapter keeps seeing the same list.
     */
    public ArrayList deviceList;
    /**
     * Holds the latest snapshot from QPosManager.getDevices(), which is then copied into
     * deviceList.
     */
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
    private DeviceConnectTask connectTask;
    private byte[] keyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Matched in onActivityResult: a RESULT_OK for this code re-initialises the QPos manager in
     * mode 177.
     */
    int requestCode = 10;
    /**
     * Set before any branch of startDeviceSearch runs, so a later call returns at once while it
     * stays true.
     */
    private boolean searching = false;
    /**
     * Given to connect tasks, and used by onItemClick to post an "OnDeviceUnPlug" message when a
     * D180 connect fails.
     */
    private Handler handler = new GetCardNoHandler(this);

    /**
     * Takes a View so it can serve as a layout click handler; it only closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * 启动图标转动动画
     */
    final void startRotateAnimation() {
        // Pivots at 0.5 of the view's own width and height, so the icon spins about its centre,
        // one full turn per second.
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
        // Looks the view up by resource name at run time; startBlinkAnimation reuses the same
        // "img" view, and its setAnimation call replaces this one.
        ImageView img = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "img"));
        img.setAnimation(animation);
        //启动动画
        animation.startNow();
    }

    /**
     * 卡片左右移动动画
     */
    static void startCardAnimation(GetCardNoActivity activity) {
        // Slides from 0.3 of the parent width left of the view's spot to 0.3 right, a sweep of 0.6
        // parent width with no vertical move; RESTART makes it jump back to the left each cycle.
        // It is static and takes the activity so code outside the instance can start it.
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
    static void startBlinkAnimation(GetCardNoActivity activity) {
        // Fades from fully clear to fully opaque in one second, then snaps back to clear because
        // of RESTART.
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
        if (searching)
            return;
        searching = true;
        // Fast path: when the device is ready and a scan list is marked ready, the existing
        // results are shown instead of searching again.
        if ((AppConfig.posType.equals("Qpos") || AppConfig.posType.equals("D180")) && AppConfig.deviceReady && AppConfig.listReady) {
            loadingLayout.setVisibility(View.GONE);
            if (deviceDialog != null) {
                // Both lists are cleared before refilling, so repeated calls never leave duplicate
                // rows.
                if (deviceList.size() != 0)
                    deviceList.clear();
                if (scannedDevices.size() != 0)
                    scannedDevices.clear();
                scannedDevices.addAll(QPosManager.getDevices());
                deviceList.addAll(scannedDevices);
                // Needed because deviceList was changed in place; without it the ListView keeps
                // drawing the old rows.
                deviceAdapter.notifyDataSetChanged();
            }
            // The dialog title tells the user when the scan found nothing; zero devices gives the
            // empty-list text.
            if (deviceList.size() == 0)
                deviceTipText.setText("设备列表:暂无设备");
            else
                deviceTipText.setText("设备列表：");
            deviceDialog.show();
        } else if (!AppConfig.usbMode) {
            // Outside USB mode, the factory builds a task from the current connectTask field and
            // the QPos manager, and it runs at once.
            DeviceConnectTaskFactory.createTask(this, handler, connectTask, AppConfig.qposManager, "0").execute();
        } else {
            // In USB mode, a Qpos that is not ready has its manager reset and switched to connect
            // mode 162 before the connect task is built.
            if (AppConfig.posType.equals("Qpos")) {
                if (!AppConfig.deviceReady) {
                    QPosManager.reset();
                    AppConfig.qposManager.setConnectMode(162);
                }
            }
            // Kept in connectTask so later createTask calls receive it.
            connectTask = DeviceConnectTaskFactory.createConnectTask(this, handler, "0", AppConfig.qposManager);
            connectTask.execute();
        }
    }

    /**
     * 开始连接设备或者查找设备
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "detect_device"));
        context = this;
        deviceAddressView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "deviceaddress"));
        loadingLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load"));
        loadingLayout.setOnTouchListener(new GetCardNoTouchListener(this));
        loadingText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load_txt"));
        // The dialog is built once per activity. Touching outside does not close it, and any
        // dismiss runs onDismiss to stop scanning.
        deviceDialog = new Dialog(this, R.style.ContentOverlay);
        deviceDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "choose_device"));
        deviceDialog.setCanceledOnTouchOutside(false);
        deviceDialog.setOnDismissListener(this);
        deviceTipText = (TextView) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_txt"));
        progressBar = (ProgressBar) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_progress"));
        deviceListView = (ListView) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_list"));
        deviceButton = (Button) deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_btn"));
        deviceButton.setOnClickListener(new GetCardNoScanButtonListener(this));
        deviceList = new ArrayList();
        scannedDevices = new ArrayList();
        // The adapter wraps deviceList itself, so later in-place changes plus notifyDataSetChanged
        // refresh the rows.
        deviceAdapter = new DeviceListAdapter(this, deviceList);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);
        startRotateAnimation();
        System.out.println("AppConfig.posType" + AppConfig.posType);
        // Qpos and D180 both use the QPos manager; D180 also keeps a D180Manager for connecting.
        // When the device is already ready, the manager is set to mode 177, initialised with
        // qposListener, and a scan starts; otherwise the normal search path runs. Vpos goes
        // straight to startDeviceSearch, and any other type only shows the spinner.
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
        } else if (AppConfig.posType.equals("Vpos")) {
            startDeviceSearch();
        }
    }

    /**
     * Field initialisers run at construction, before onCreate, so this listener is set even though
     * it is declared after onCreate.
     */
    private QPosListener qposListener = new GetCardNoQPosListener(this);

    @Override
    protected void onDestroy() {
        // Stops a running scan so it does not outlive the screen.
        if (QPosManager.isScanning())
            QPosManager.stopScan();
        super.onDestroy();
    }

    /**
     * 设备列表对话框消失时，停止设备搜索线程
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Returns early only when nothing is in progress, that is, the bar is hidden and no scan
        // runs; otherwise the scan stops and the button goes back to its scan label.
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
        // The row position indexes deviceList directly, which matches the rows because the adapter
        // wraps this same list.
        selectedDevice = (QPosDevice) deviceList.get(positon);
        String address = selectedDevice.getAddress();
        AppConfig.selectedAddress = selectedDevice.getAddress();
        if (AppConfig.posType.equals("Qpos")) {
            QPosManager.connect(selectedDevice.getAddress());
        } else if (AppConfig.posType.equals("D180")) {
            // On a D180 connect failure the handler gets "OnDeviceUnPlug" and a toast is shown;
            // the method then returns, leaving the dialog open and no task started.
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
        }
        // Dismissing triggers onDismiss, which stops any scan still running.
        if (deviceDialog != null && deviceDialog.isShowing())
            deviceDialog.dismiss();
        // Clearing listReady turns off the list fast path in startDeviceSearch.
        AppConfig.listReady = false;
        DeviceConnectTaskFactory.createTask(this, handler, connectTask, AppConfig.qposManager, "0").execute();
    }

    private TextView deviceAddressView;

    @Override
    protected void onResume() {
        // Reads swipeFrom from the private "aishua" preferences on every resume, falling back to
        // an empty string when the key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("aishua", Activity.MODE_PRIVATE);
        AppConfig.swipeFrom = sharedPreferences.getString("swipeFrom", "");
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 100 is passed on unchanged to this activity's caller, and the
        // screen closes.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == this.requestCode
                && resultCode == RESULT_OK) {
            AppConfig.qposManager = QPosManager.getInstance();
            AppConfig.qposManager.setConnectMode(177);
            AppConfig.qposManager.init(context, qposListener);
        }
    }
}
