/*
 * Runs the card-reader step of a payment for the amount passed in. onCreate builds a
 * device-picking dialog and starts a fading animation, then either starts a Bluetooth scan with
 * qposCallback registered or calls startDeviceSearch at once. startDeviceSearch formats the amount
 * and runs once per activity. It either shows the dialog filled from QposSdk's device list, or
 * starts a TaskFactory task that reports through handler. onItemClick connects the picked device
 * the way its type needs and starts a task. Most state is shared through MyApplication statics and
 * this class's static fields. back, onBackPressed and onDestroy all end in stopDeviceConnection,
 * which releases the device or cancels tasks depending on the type.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.witsi.arq.ByteCodec;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.adapter.DeviceListAdapter;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.task.TaskFactory;
import com.aldevio.aishua.emv.BluetoothChatService;
import com.aldevio.aishua.emv.EmvCallback;
import com.aldevio.aishua.emv.EmvConfigurator;
import com.aldevio.aishua.listener.LocationListener;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.CardException;
import com.card.reader.D180Sdk;
import com.pos.protocol.BlueVposManager;
import com.velraria.sdk.bluetooth.DataListener;
import com.velraria.sdk.bluetooth.DeviceInfo;

import zenmeza.qpos.comm.QposListener;
import zenmeza.qpos.comm.QposSdk;
import zenmeza.qpos.model.QposDevice;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Connects to the card reader chosen by MyApplication.currentPosType ("Qpos", "D180", "BlueVpos",
 * "BlueMpos" or "VPOS") and starts the transaction task for the "amount" extra. Any other currentPosType
 * starts nothing in onCreate.
 */
public class DectectDeviceActivity extends BaseActivity implements DialogInterface.OnDismissListener,
        AdapterView.OnItemClickListener, DataListener, EmvCallback {
    static final String LOG_TAG = "DectectDeviceActivity";
    /**
     * Set in onCreate to the newest activity, so static code can reach it; onItemClick also passes
     * it to EmvConfigurator as the EmvCallback.
     */
    public static DectectDeviceActivity instance = null;
    /**
     * Set to this in onCreate; the static showSwipingAnimation uses it to look up layouts, and
     * posDevice.init receives it.
     */
    static Context context = null;
    /**
     * Task started once the reader is signed in; being static, stopDeviceConnection can cancel it
     * even if another instance started it.
     */
    public static BaseAsyncTask posTask = null;
    public static String deviceAddressKey = "device_address";
    /**
     * Rebuilt on every BlueMpos pick in onItemClick, while mposCallback is created only once and
     * then reused.
     */
    public static EmvConfigurator mposController = null;
    public static ByteCodec mposCallback = null;
    /**
     * Backs deviceAdapter directly; onItemClick casts its entries to QposDevice, so only QposSdk
     * devices may be put here.
     */
    public ArrayList deviceList;
    LinearLayout loadingLayout = null;
    TextView loadingText = null;
    public DeviceListAdapter deviceAdapter = null;
    /**
     * Staging list that startDeviceSearch fills from QposSdk.getDeviceList before copying it into
     * deviceList.
     */
    public ArrayList tempDeviceList = null;
    public List foundDevices = null;
    private QposDevice selectedDevice = null;
    TextView deviceTitleText = null;
    Button scanButton = null;
    Dialog deviceDialog = null;
    ProgressBar progressBar = null;
    private ListView deviceListView = null;
    public BaseAsyncTask currentTask = null;
    /**
     * Holds the "amount" extra; startDeviceSearch rewrites it to two decimals before any task
     * receives it.
     */
    String amount = "";
    private byte[] initData = null;
    /**
     * When onActivityResult sees this request code with RESULT_OK, it re-creates posDevice in
     * Bluetooth mode.
     */
    int enableBluetoothRequestCode = 10;
    /**
     * Makes startDeviceSearch act only on its first call for this activity instance; no shown code
     * sets it back to false.
     */
    private boolean scanStarted = false;
    public BluetoothAdapter bluetoothAdapter = null;
    boolean connected = false;
    String connectedDeviceName = null;
    public String[] addressBuffer = new String[1];
    /**
     * Every task built by TaskFactory reports to this handler; a failed D180 connect also sends it
     * "OnDeviceUnPlug".
     */
    Handler handler = new DeviceStatusHandler(this);
    private QposListener qposCallback = new DeviceEventListener(this);
    /**
     * Handed to BluetoothChatService only when MyApplication.chatService is first created.
     */
    private final Handler chatHandler = new DectectDeviceHandler(this);

    /**
     * Fades the "img" view from 0.1 to 1.0 alpha over 2000 ms, repeating without end (-1 is
     * INFINITE, repeat mode 1 is RESTART).
     */
    final void startLoadingAnimation() {
        Log.i(LOG_TAG, "startAnimainton 1");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(1);
        ((ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "img"))).setAnimation(alphaAnimation);
        alphaAnimation.startNow();
    }

    final void startDeviceSearch() {
        // Locale.US keeps the dot as the decimal separator on any device, e.g. "12.5" becomes
        // "12.50" and "3" becomes "3.00". A null or non-numeric amount throws from Double.valueOf.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        this.amount = new StringBuilder(String.valueOf(decimalFormat.format(Double.valueOf(this.amount)))).toString();
        if (!this.scanStarted) {
            this.scanStarted = true;
            // The dialog path needs one of these types with both isBluetooth and updateRequired
            // set. onItemClick clears updateRequired, so after a pick a later search goes straight
            // to a task.
            if ((MyApplication.currentPosType.equals("Qpos") ||
                    MyApplication.currentPosType.equals("D180") ||
                    MyApplication.currentPosType.equals("BlueVpos") ||
                    MyApplication.currentPosType.equals("BlueMpos")) && MyApplication.isBluetooth && MyApplication.updateRequired) {
                // Let the user pick one of the known bluetooth devices
                this.loadingLayout.setVisibility(View.GONE);
                // Both lists are cleared before refilling, so reopening the dialog does not show
                // the same device twice.
                if (this.deviceDialog != null) {
                    if (this.deviceList.size() != 0) {
                        this.deviceList.clear();
                    }
                    if (this.tempDeviceList.size() != 0) {
                        this.tempDeviceList.clear();
                    }
                    ArrayList arrayList = this.tempDeviceList;
                    arrayList.addAll(QposSdk.getDeviceList());
                    this.deviceList.addAll(this.tempDeviceList);
                    this.deviceAdapter.notifyDataSetChanged();
                }
                // The title switches between an "empty list" text and the plain list heading,
                // based on the refilled deviceList.
                if (this.deviceList.size() == 0) {
                    this.deviceTitleText.setText("设备列表:暂无设备");
                } else {
                    this.deviceTitleText.setText("设备列表：");
                }
                this.deviceDialog.show();
            } else {
                // Before the reader is signed in, the task is kept in currentTask, which stopDeviceConnection
                // cancels.
                if (!MyApplication.isSigned) {
                    // BlueMpos gets the default task, which is not handed posDevice; every other
                    // type passes MyApplication.posDevice.
                    if (MyApplication.currentPosType.equals("BlueMpos")) {
                        // AsyncTask.execute returns the task itself, so the cast stores the
                        // running task.
                        this.currentTask = (BaseAsyncTask) TaskFactory.createDefaultTask(this, this.handler, this.amount).execute(new Void[0]);
                    } else {
                        this.currentTask = TaskFactory.createTask(this, this.handler, MyApplication.posDevice, this.amount);
                        this.currentTask.execute(new Void[0]);
                    }
                } else {
                    // A signed-in Qpos that is not on Bluetooth is reset and switched to audio
                    // mode before the device task starts.
                    if (MyApplication.currentPosType.equals("Qpos") && !MyApplication.isBluetooth) {
                        QposSdk.reset();
                        MyApplication.posDevice.setMode(QposSdk.MODE_AUDIO);
                    }
                    posTask = TaskFactory.createDeviceTask(this, this.handler, this.amount, MyApplication.posDevice);
                    posTask.execute(new Void[0]);
                }
            }
        }
    }

    // Switches to the swiping layout and animates the card
    static void showSwipingAnimation(DectectDeviceActivity activity) {
        // && binds tighter than ||, so this branch runs for a Qpos reporting version "3.0", or for
        // any BlueMpos.
        if (MyApplication.currentPosType.equals("Qpos") && MyApplication.posVersion.equals("3.0") || MyApplication.currentPosType.equals("BlueMpos")) {
            Log.i(LOG_TAG, "startAnimainton 2");
            activity.setContentView(ResourceUtil.getResourceId(context, "layout", "ic_swiping"));
            ImageView icView = (ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "ic"));
            ImageView cardView = (ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "card"));
            // Type 2 is RELATIVE_TO_PARENT: the card slides sideways from -0.3 to +0.3 of the
            // parent's width and stays level.
            TranslateAnimation cardAnimation = new TranslateAnimation(2, -0.3f, 2, 0.3f, 2, 0.0f, 2, 0.0f);
            cardAnimation.setDuration(2000);
            cardAnimation.setRepeatCount(-1);
            cardAnimation.setRepeatMode(1);
            cardView.setAnimation(cardAnimation);
            // The chip image moves only vertically, from its place up to -0.4 of the parent's
            // height.
            TranslateAnimation icAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, -0.4f);
            icAnimation.setDuration(2000);
            icAnimation.setRepeatCount(-1);
            icAnimation.setRepeatMode(1);
            icView.setAnimation(icAnimation);
            cardView.startAnimation(cardAnimation);
            icView.setAnimation(icAnimation);
        } else {
            Log.i(LOG_TAG, "startAnimainton 2");
            // All other readers use the "swiping" layout, with only the card sliding, at 1500 ms
            // per pass.
            activity.setContentView(ResourceUtil.getResourceId(context, "layout", "swiping"));
            TranslateAnimation cardAnimation = new TranslateAnimation(2, -0.3f, 2, 0.3f, 2, 0.0f, 2, 0.0f);
            cardAnimation.setDuration(1500);
            cardAnimation.setRepeatCount(-1);
            cardAnimation.setRepeatMode(1);
            ((ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "card")))
                    .setAnimation(cardAnimation);
            cardAnimation.startNow();
        }
    }

    /**
     * Qpos only releases posDevice. BlueVpos, VPOS and BlueMpos cancel both currentTask and
     * posTask with interrupt; BlueVpos then starts DectectDeviceCloseThread and VPOS starts
     * DectectDeviceInitThread. D180 and unknown types do nothing. It can run twice for one exit,
     * e.g. back then onDestroy.
     */
    private void stopDeviceConnection() {
        if (MyApplication.currentPosType.equals("Qpos")) {
            MyApplication.posDevice.release();
        } else if (MyApplication.currentPosType.equals("BlueVpos")) {
            if (this.currentTask != null) {
                this.currentTask.cancel(true);
            }
            if (posTask != null) {
                posTask.cancel(true);
            }
            new DectectDeviceCloseThread(this).start();
        } else if (MyApplication.currentPosType.equals("VPOS")) {
            Log.i(LOG_TAG, "MyApplication.cSwiperController****" + MyApplication.cardReader);
            if (this.currentTask != null) {
                this.currentTask.cancel(true);
            }
            if (posTask != null) {
                posTask.cancel(true);
            }
            new DectectDeviceInitThread(this).start();
        } else if (MyApplication.currentPosType.equals("BlueMpos")) {
            if (this.currentTask != null) {
                this.currentTask.cancel(true);
            }
            if (posTask != null) {
                posTask.cancel(true);
            }
        }
    }

    // Starts the frame animation of the loading image
    static void startFrameAnimation(DectectDeviceActivity activity) {
        Log.i(LOG_TAG, "startAnimainton 3");
        // The "img" drawable must be an AnimationDrawable or the cast throws ClassCastException;
        // setOneShot(false) makes the frames loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) activity.findViewById(ResourceUtil.getResourceId(activity,
                "id", "img"))).getDrawable();
        animationDrawable.start();
        animationDrawable.setOneShot(false);
    }

    @Override
    public final void onDataReceived(DeviceInfo deviceInfo) {
        // Appends to foundDevices and then refreshes deviceAdapter, which is built over
        // deviceList.
        this.foundDevices.add(deviceInfo);
        this.deviceAdapter.notifyDataSetChanged();
    }

    public void back(View view) {
        stopDeviceConnection();
        finish();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results for request code 100 end this activity; only RESULT_OK forwards the returned
        // intent to the caller.
        if (i == 100 && i2 == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        } else if (i == 100 && i2 == RESULT_CANCELED) {
            finish();
        } else if (i == this.enableBluetoothRequestCode && i2 == RESULT_OK) {
            // Once the user has turned Bluetooth on, posDevice is set up again in Bluetooth mode
            // with qposCallback.
            MyApplication.posDevice = QposSdk.getInstance();
            MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
            MyApplication.posDevice.init(context, this.qposCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; stopDeviceConnection then runs here and again from
        // onDestroy.
        super.onBackPressed();
        stopDeviceConnection();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getResourceId(this, "layout", "detect_device"));
        // instance and context are set before any listener or SDK call that may read them.
        instance = this;
        MyApplication.getInstance().addActivity(this);
        this.amount = getIntent().getStringExtra("amount");
        Log.i(LOG_TAG, "amount******" + this.amount);
        context = this;
        this.loadingLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load"));
        this.loadingLayout.setOnTouchListener(new DectectDeviceTouchListener(this));
        this.loadingText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "dialog_data_load_txt"));
        this.deviceDialog = new Dialog(this, ResourceUtil.getResourceId(this, "style", "ContentOverlay"));
        this.deviceDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "choose_device"));
        this.deviceDialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog, by any route, goes through onDismiss, which stops a running scan.
        this.deviceDialog.setOnDismissListener(this);
        this.deviceTitleText = (TextView) this.deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_txt"));
        this.progressBar = (ProgressBar) this.deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_progress"));
        this.deviceListView = (ListView) this.deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_list"));
        this.scanButton = (Button) this.deviceDialog.findViewById(ResourceUtil.getResourceId(this, "id", "device_btn"));
        this.scanButton.setOnClickListener(new DectectDeviceScanClickListener(this));
        this.deviceList = new ArrayList();
        this.tempDeviceList = new ArrayList();
        // The adapter shares deviceList itself, so clearing and refilling it and then calling
        // notifyDataSetChanged updates the list view.
        this.deviceAdapter = new DeviceListAdapter(this, this.deviceList);
        this.deviceListView.setAdapter(this.deviceAdapter);
        this.deviceListView.setOnItemClickListener(this);
        startLoadingAnimation();
        Log.i(LOG_TAG, "MyApplication.posType" + MyApplication.currentPosType);
        if (MyApplication.currentPosType.equals("Qpos") ||
                MyApplication.currentPosType.equals("D180") ||
                MyApplication.currentPosType.equals("BlueMpos")) {
            // Qpos, D180 and BlueMpos all use the QposSdk singleton; D180 also gets its own
            // Bluetooth helper.
            MyApplication.posDevice = QposSdk.getInstance();
            if (MyApplication.currentPosType.equals("D180")) {
                MyApplication.bluetoothHelper = D180Sdk.getInstance(context);
            }
            // With isBluetooth the callback is registered and the method returns without calling
            // startDeviceSearch.
            if (MyApplication.isBluetooth) {
                MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
                MyApplication.posDevice.init(context, this.qposCallback);
                QposSdk.startScan(true);
                return;
            }
            startDeviceSearch();
        } else if (MyApplication.currentPosType.equals("BlueVpos")) {
            MyApplication.locationListener = new LocationListener();
            if (MyApplication.isBluetooth) {
                MyApplication.reader = new BlueVposManager(this, MyApplication.locationListener, 1);
                MyApplication.posDevice = QposSdk.getInstance();
                MyApplication.posDevice.setMode(QposSdk.MODE_BLUETOOTH);
                MyApplication.posDevice.init(context, this.qposCallback);
                QposSdk.startScan(true);
                return;
            }
            // The last argument depends on isBluetooth: 1 on the registration path, 0 here where
            // the search starts at once.
            MyApplication.reader = new BlueVposManager(this, MyApplication.locationListener, 0);
            MyApplication.reader.initDevice(this.initData);
            startDeviceSearch();
        } else if (MyApplication.currentPosType.equals("VPOS")) {
            startDeviceSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopDeviceConnection();
        if (MyApplication.currentPosType.equals("BlueMpos")) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!MyApplication.currentPosType.equals("BlueMpos")) {
            if (this.progressBar.getVisibility() == View.GONE) {
                if (!QposSdk.isScanning()) {
                    return;
                }
            }
            QposSdk.stopScan();
            this.progressBar.setVisibility(View.GONE);
            this.scanButton.setText("扫描设备");
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Dismissing first triggers onDismiss, so scanning stops before any connection attempt.
        this.deviceDialog.dismiss();
        this.selectedDevice = (QposDevice) this.deviceList.get(i);
        // The address is stored globally; the D180 and BlueMpos branches connect by this stored
        // value.
        MyApplication.deviceAddress = this.selectedDevice.getAddress();
        if (MyApplication.currentPosType.equals("Qpos")) {
            // Clearing updateRequired right after connecting makes a later startDeviceSearch skip
            // the dialog and start a task.
            QposSdk.connect(this.selectedDevice.getAddress());
            MyApplication.updateRequired = false;
            this.currentTask = TaskFactory.createTask(this, this.handler, MyApplication.posDevice, this.amount);
            this.currentTask.execute(new Void[0]);
        } else if (MyApplication.currentPosType.equals("D180")) {
            // On CardException the handler receives "OnDeviceUnPlug" and updateRequired keeps its value, so
            // a new search shows the dialog again.
            try {
                MyApplication.bluetoothHelper.connect(MyApplication.deviceAddress);
                MyApplication.updateRequired = false;
                this.currentTask = (BaseAsyncTask) TaskFactory.createTask(this, this.handler, MyApplication.posDevice, this.amount).execute(new Void[0]);
            } catch (CardException e) {
                e.printStackTrace();
                Message message = new Message();
                message.obj = "OnDeviceUnPlug";
                this.handler.sendMessage(message);
                Toast.makeText(this, "蓝牙连接出错或不支持该pos", Toast.LENGTH_SHORT).show();
            }
        } else if (MyApplication.currentPosType.equals("BlueVpos")) {
            // BlueVpos connects on a separate thread, and this branch leaves updateRequired
            // unchanged.
            new DectectDeviceConnectThread(this).start();
        } else if (MyApplication.currentPosType.equals("BlueMpos")) {
            // The chat service is created once and kept in MyApplication, so later picks and later
            // instances reuse it with the first chatHandler.
            if (MyApplication.chatService == null) {
                if (MyApplication.chatService == null) {
                    MyApplication.chatService = new BluetoothChatService(this.chatHandler);
                }
                Log.i(LOG_TAG, "MyApplication.mChatService  =  " + MyApplication.chatService);
            }
            if (MyApplication.chatService != null) {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (this.bluetoothAdapter.isEnabled()) {
                    // getRemoteDevice throws IllegalArgumentException if deviceAddress is not a valid
                    // Bluetooth address.
                    BluetoothDevice remoteDevice = this.bluetoothAdapter.getRemoteDevice(MyApplication.deviceAddress);
                    MyApplication.chatService.connect(remoteDevice);
                } else {
                    // With Bluetooth off only a toast is shown, yet updateRequired is still
                    // cleared and the task still starts below.
                    Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                    Log.i(LOG_TAG, "蓝牙连接失败");
                }
            }
            MyApplication.updateRequired = false;
            // mposCallback is static and created once, so the following null check always holds
            // after this line.
            if (mposCallback == null) {
                mposCallback = new DectectDeviceIoAdapter();
            }
            if (mposCallback != null) {
                mposController = new EmvConfigurator(context, instance, mposCallback);
            }
            Log.i(LOG_TAG, "mposContrl = " + mposController + mposController.hashCode());
            this.currentTask = (BaseAsyncTask) TaskFactory.createDefaultTask(this, this.handler, this.amount).execute(new Void[0]);
        } else {
            // Types without a branch only get a toast; the dialog was already dismissed above.
            Toast.makeText(context, "无法连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
