/*
 * Holds process-wide state in static fields and sets up push and preference storage when the
 * process starts. onCreate captures the application context, reads the server URL, starts JPush
 * and ActivityCollector, then loads user settings and first-run flags from the private "aishua"
 * preferences into static fields. Setters for those stored settings update the field and commit
 * the same key back, while the matching getters read only the in-memory copy. addActivity and exit
 * keep a list of open activities so exit can finish every listed one before ending the process.
 */
package com.aldevio.aishua;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.aldevio.aishua.database.model.MallAddress;
import com.aldevio.aishua.listener.LocationListener;
import com.aldevio.aishua.listener.LocationListener2;
import com.aldevio.aishua.emv.BluetoothChatService;
import com.aldevio.aishua.tools.ActivityCollector;
import com.pos.device.ConnectionManager;
import com.pos.protocol.BlueVposManager;
import com.pos.protocol.CommandSender;
import com.baidu.location.LocationClient;
import com.card.reader.D180Sdk;

import zenmeza.qpos.comm.QposSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application
        implements Thread.UncaughtExceptionHandler {
    /**
     * Assigned from getApplicationContext in onCreate, so getContext returns null until the
     * application has been created.
     */
    private static Context context = null;
    public static String repayCardNo;
    public static String appName = "";
    /** Base URL of the server's Vpm pages, from the string server_url, read at start. */
    public static String serverUrl = "";
    private static Object lock = new Object();
    private static MyApplication instance = null;
    public static String pinKey = "";
    public static String repayPhoneNumber = "";
    public static String macKey = "";
    public static String transferCardNo;
    public static String transferMobile;
    public static String transferInCardName;
    public static String transferOutCardName;
    public static String transferOutIdCard;
    public static String transferOutIdTypeName;
    public static String trackKey = "";
    public static String latitude;
    public static String deviceAddress = "";
    public static boolean isSigned = false;
    public static boolean isBluetooth = true;
    public static boolean workKeyLoaded = false;
    public static String currentPosType = "";
    public static String posVersion = "2.0";
    public static boolean updateRequired = true;
    public static QposSdk posDevice = null;
    public static D180Sdk bluetoothHelper = null;
    public static CommandSender commandSender = null;
    public static ConnectionManager cardReader = null;
    public static BlueVposManager reader = null;
    public static LocationListener locationListener = null;
    public static BluetoothChatService chatService = null;
    public static String psamNo = "";
    public static String terminalNo = "";
    public static String token = "";
    public static String authStatus = "0";
    public static String creditPic = "";
    public static String superAuthStatus = "0";
    public static String superAuthAmount = "";
    public static String lastActivityName = "";
    public static String rechargePhoneNumber = "";
    public static String transferOutIdType = "";
    public static String boundTerminalNo = "";
    public static String idfId = "";
    public static String district = "";
    /**
     * Replaced wholesale by setList and kept only in memory; unlike the settings below, it is not
     * written to preferences.
     */
    private static List list = new ArrayList();
    /**
     * Instance field, so only activities registered through addActivity on this same object are
     * finished by its exit.
     */
    private List<Activity> activities = new LinkedList();
    public static double distance = 0.0D;
    private static MallAddress helper = new MallAddress();
    public static LocationListener2 uploadTask = null;
    public static LocationClient locationClient = null;
    public static String longitude = "";
    private static List pending = new ArrayList();
    /**
     * Opened in onCreate on the "aishua" file; all persisted settings and first-run flags live
     * under keys of this one file.
     */
    private static SharedPreferences prefs = null;
    /**
     * Created as the last step of onCreate and shared by every persisting setter, each of which
     * commits synchronously after its single put.
     */
    private static SharedPreferences.Editor editor = null;
    private static String phone = "";
    private static String posType = "";
    private static String swipeFrom = "";
    private static String lockPwd = "";
    private static String passWord = "";
    private static String msgId = "";
    private static boolean blue = true;

    /**
     * First-run flags default to true and are only ever cleared; each clear writes false to its
     * key, so once cleared the flag stays off across restarts because onCreate reads false back.
     */
    private static boolean first = true;
    private static boolean phoneChargeFirst = true;
    private static boolean repayFirst = true;
    private static boolean transferFirst = true;
    private static boolean gestureLockOn = false;
    private static boolean gestureTrailOn = true;

    /**
     * Lazily builds the cached instance on the first call and returns that same object on later
     * calls.
     */
    public static MyApplication getInstance()
    {
        if (instance == null) instance = new MyApplication();
        return instance;
    }

    public static void setDistance(double value)
    { distance = value; }

    public static void setHelper(MallAddress mallAddress)
    { helper = mallAddress; }

    public static void setToken(String value)
    { token = value; }

    public static void setList(List value)
    { list = value; }

    /**
     * Stored under "ISblue"; onCreate reads it back with a default of true, matching the field
     * initializer, so a fresh install reports true.
     */
    public static void setBlue(boolean value) { blue = value;
    editor.putBoolean("ISblue", value); editor.commit(); }

    public static Context getContext() { return context; }

    public static void setPhone(String value)
    { phone = value; editor.putString("phone", value); editor.commit(); }

    public static void setGestureLockOn(boolean value)
    { gestureLockOn = value; editor.putBoolean("GestureLockOn", value); editor.commit(); }

    public static List getList()
    { return list; }

    public static void setPosType(String value)
    { posType = value; editor.putString("posType", value); editor.commit(); }

    public static void setGestureTrailOn(boolean value)
    { gestureTrailOn = value; editor.putBoolean("GestureTrailOn", value); editor.commit(); }

    public static double getDistance()
    { return distance; }

    public static void setSwipeFrom(String value)
    { swipeFrom = value; editor.putString("SwipeFrom", value); editor.commit(); }

    public static MallAddress getHelper()
    { return helper; }

    public static void setLockPwd(String value)
    { lockPwd = value; editor.putString("LockPwd", value); editor.commit(); }

    public static String getToken()
    { return token; }

    public static void setPassWord(String value)
    { passWord = value; editor.putString("PassWord", value); editor.commit(); }

    public static String getPhone()
    { return phone; }

    public static void setMsgId(String value)
    { msgId = value; editor.putString("MsgId", value); editor.commit(); }

    public static String getPosType()
    { return posType; }

    public static String getSwipeFrom()
    { return swipeFrom; }

    public static String getLockPwd()
    { return lockPwd; }

    public static String getPassWord()
    { return passWord; }

    public static String getMsgId()
    { return msgId; }

    public static boolean isFirst()
    { return first; }

    /**
     * After this commit onCreate loads false for "first" on every later start, so isFirst stays
     * false until the preference file is cleared.
     */
    public static void clearFirst() { first = false;
    editor.putBoolean("first", false); editor.commit(); }

    public static boolean isPhoneChargeFirst()
    { return phoneChargeFirst; }

    public static void clearPhoneChargeFirst() { phoneChargeFirst = false;
    editor.putBoolean("PhoneChargeFirst", false); editor.commit(); }

    public static boolean isRepayFirst()
    { return repayFirst; }

    public static void clearRepayFirst() { repayFirst = false;
    editor.putBoolean("RepayFirst", false); editor.commit(); }

    public static boolean isTransferFirst()
    { return transferFirst; }

    public static void clearTransferFirst() { transferFirst = false;
    editor.putBoolean("TransferFirst", false); editor.commit(); }

    public static boolean isBlue()
    { return blue; }

    public static boolean isGestureLockOn()
    { return gestureLockOn; }

    public static boolean isGestureTrailOn()
    { return gestureTrailOn; }

    /**
     * Finishing activities are pruned before the add so the list does not keep screens that are
     * closing; there is no duplicate check, so adding the same activity twice stores it twice.
     */
    public final void addActivity(Activity a)
    {
        for (Iterator<Activity> it = this.activities.iterator(); it.hasNext();) {
            if (it.next().isFinishing()) it.remove();
        }
        this.activities.add(a);
    }

    public void exit() {
        for (Activity a : this.activities) {
            a.finish();
        }
        // Ends the process right after asking each activity to finish, without waiting for their
        // finish callbacks.
        System.exit(0);
    }

    public void onCreate() {
        super.onCreate();

        // Captured before anything else so getContext already works for code run by the JPush and
        // ActivityCollector setup below.
        context = getApplicationContext();
        serverUrl = getString(R.string.server_url);

        JPushInterface.init(this);
        ActivityCollector.getInstance().init(getApplicationContext());

        // Defaults used when a key is absent match the field initializers: empty strings,
        // GestureLockOn false, and GestureTrailOn, ISblue and the first-run flags true.
        prefs = getSharedPreferences("aishua", MODE_PRIVATE);
        phone = prefs.getString("phone", "");
        posType = prefs.getString("posType", "");
        passWord = prefs.getString("PassWord", "");
        swipeFrom = prefs.getString("SwipeFrom", "");
        lockPwd = prefs.getString("LockPwd", "");
        msgId = prefs.getString("MsgId", "");

        gestureLockOn = prefs.getBoolean("GestureLockOn", false);
        gestureTrailOn = prefs.getBoolean("GestureTrailOn", true);
        blue = prefs.getBoolean("ISblue", true);
        first = prefs.getBoolean("first", true);
        phoneChargeFirst = prefs.getBoolean("PhoneChargeFirst", true);
        repayFirst = prefs.getBoolean("RepayFirst", true);
        transferFirst = prefs.getBoolean("TransferFirst", true);

        // Because the editor is only created here, persisting setters may be called only after
        // onCreate has finished; until then editor is still null.
        editor = prefs.edit();
    }

    public void uncaughtException(Thread thread, Throwable throwable)
    {
    }
}
