package com.aldevio.aishua.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;
import android.witsi.arq.ArqService;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.card.reader.D180Sdk;
import com.pos.protocol.CommandSender;
import com.velraria.sdk.bluetooth.BluetoothConnection;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.Card;
import stubs.device.Reader;
import stubs.server.State;

import zenmeza.qpos.comm.QposSdk;

/** The card readers' tests: a logged-in merchant, Bluetooth on, no reader linked yet. */
abstract class ReaderTest extends StandInTest {
    static final String PHONE = "13800000001";
    static final String ADDRESS = "00:11:22:33:44:55";
    static final String MASTER_KEY = "0123456789ABCDEFFEDCBA9876543210";
    static final Card MAG_CARD = new Card("6222021234567890123=25121010000012345", "123456", false);

    final Reader reader = new Reader("UN00001234", "12345678");

    @Before
    public void setUpReaders() throws Exception {
        // the app's shared Bluetooth link (BlueVpos) is made anew, as at a new start of the app
        Field link = BluetoothConnection.class.getDeclaredField("instance");
        link.setAccessible(true);
        link.set(null, null);
        server.state.users.put(PHONE, new State.User(PHONE, "123456"));
        server.state.terminalKeys.put(reader.psam, MASTER_KEY);
        AppSession.getInstance().setSession(PHONE, "123456");
        MyApplication.lastActivityName = "SwipeCardActivity";
        MyApplication.idfId = "01";
        MyApplication.isSigned = false;
        MyApplication.updateRequired = true;
        MyApplication.workKeyLoaded = false;
        MyApplication.commandSender = null;
        MyApplication.chatService = null;
        QposSdk.reset();
        CommandSender.jack = null;
        D180Sdk.nearby.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The ARQ link's receiver keeps polling the shared Bluetooth link until it is stopped. */
    @After
    public void stopArqReceiver() throws Exception {
        if (DectectDeviceActivity.mposController != null) {
            stop(DectectDeviceActivity.mposController.terminalConfig);
            DectectDeviceActivity.mposController = null;
        }
    }

    static void stop(ArqService service) throws Exception {
        Field scheduler = ArqService.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        ExecutorService receiver = (ExecutorService) scheduler.get(service);
        receiver.shutdownNow();
        // its last poll goes on for up to half a second and would take the next test's frames
        receiver.awaitTermination(2, TimeUnit.SECONDS);
    }

    /** Selects a reader type as DeviceTypeListActivity does. */
    static void readerType(String posType, boolean bluetooth) {
        MyApplication.currentPosType = posType;
        MyApplication.isBluetooth = bluetooth;
    }

    static DectectDeviceActivity detect(String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DectectDeviceActivity.class).putExtra("amount", amount);
        return Robolectric.buildActivity(DectectDeviceActivity.class, intent).setup().get();
    }

    /** The reader turns up in the scan; the holder picks it in the device dialog. */
    static void findAndPick(Activity activity, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName(name);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        waitUntil(() -> list().getCount() == 1);
        list().performItemClick(null, 0, 0);
    }

    static ListView list() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) dialog.findViewById(ResourceUtil.getResourceId(dialog.getContext(), "id", "device_list"));
    }

    /** The reader's side of the (shadowed) Bluetooth serial link the app opens. */
    static ShadowBluetoothSocket socket() throws Exception {
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        return shadowOf(socket);
    }

    /** The fields the read handed on to the signature screen. */
    @SuppressWarnings("unchecked")
    static Map<String, String> signed(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return (Map<String, String>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("map");
    }
}
