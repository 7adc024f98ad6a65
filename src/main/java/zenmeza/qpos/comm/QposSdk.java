package zenmeza.qpos.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

import zenmeza.qpos.PosAudio.audio.RenveZaChannel;
import zenmeza.qpos.model.QposDevice;

/**
 * (qPOS) entry point: finds Bluetooth readers (state codes and each reader found go to the
 * QposListener), links to the one picked and runs the reader commands over a CommChannel.
 */
public final class QposSdk {
	public static final int MODE_BLUETOOTH = 177;
	public static final int MODE_AUDIO = 162;
	public static final int STATE_UNKNOWN = 7682;
	public static final int STATE_TURNING_ON = 7936;
	public static final int STATE_ON = 7937;
	public static final int STATE_TURNING_OFF = 7938;
	public static final int STATE_OFF = 7939;
	public static final int STATE_SCANNING = 7940;
	public static final int STATE_SCAN_DONE = 7941;

	private static QposSdk instance;
	private static final ArrayList devices = new ArrayList();
	private static Context context;
	private static QposListener listener;
	private static BroadcastReceiver receiver;
	private static CommChannel channel;
	/** The reader last linked to over Bluetooth: a command opens the link again when it is gone. */
	private static String address;
	private static final ResultListener silent = new ResultListener() {
		public void onResult(int id, Object message) {
		}
	};

	public static synchronized QposSdk getInstance() {
		if (instance == null) {
			instance = new QposSdk();
		}
		return instance;
	}

	/** 177: readers over Bluetooth (picked by connect); 162: the reader in the audio jack. */
	public void setMode(int mode) {
		if (mode == MODE_AUDIO) {
			disconnect();
			address = null;
			channel = new RenveZaChannel();
			channel.attach(context, silent);
		}
	}

	/** Reports Bluetooth state changes and found readers to the listener from now on. */
	public void init(Context ctx, QposListener l) {
		release();
		context = ctx;
		listener = l;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				String action = intent.getAction();
				if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					QposDevice found = new QposDevice(d.getName(), d.getAddress(),
							intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0), d.getBondState());
					for (int i = 0; i < devices.size(); i++) {
						if (((QposDevice) devices.get(i)).getAddress().equals(found.getAddress())) {
							devices.remove(i);
							break;
						}
					}
					devices.add(found);
					listener.onDeviceFound(found);
				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
					listener.onStateChanged(STATE_SCAN_DONE);
				} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
					switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
					case BluetoothAdapter.STATE_TURNING_ON:
						listener.onStateChanged(STATE_TURNING_ON);
						break;
					case BluetoothAdapter.STATE_ON:
						listener.onStateChanged(STATE_ON);
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						listener.onStateChanged(STATE_TURNING_OFF);
						break;
					case BluetoothAdapter.STATE_OFF:
						listener.onStateChanged(STATE_OFF);
						break;
					default:
						listener.onStateChanged(STATE_UNKNOWN);
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		ctx.registerReceiver(receiver, filter);
	}

	/**
	 * Reports the Bluetooth state (on, off or unknown) and, when on, starts looking for readers;
	 * false when Bluetooth is off.
	 */
	public static boolean startScan(boolean clear) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			listener.onStateChanged(STATE_UNKNOWN);
			return false;
		}
		if (!adapter.isEnabled()) {
			listener.onStateChanged(STATE_OFF);
			return false;
		}
		if (clear) {
			devices.clear();
		}
		listener.onStateChanged(STATE_ON);
		if (!adapter.startDiscovery()) {
			return false;
		}
		listener.onStateChanged(STATE_SCANNING);
		return true;
	}

	public static boolean stopScan() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled() && adapter.cancelDiscovery();
	}

	public static boolean isScanning() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isDiscovering();
	}

	public static ArrayList getDeviceList() {
		return new ArrayList(devices);
	}

	/** Links to the reader at the address; the link opens with the first command. */
	public static void connect(String address) {
		disconnect();
		QposSdk.address = address;
		channel = new BluetoothChannel(address);
		channel.attach(context, silent);
	}

	public static void disconnect() {
		if (channel != null) {
			channel.close();
			channel = null;
		}
	}

	public static void reset() {
		disconnect();
		devices.clear();
	}

	public void release() {
		stopScan();
		disconnect();
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException ignored) {
			}
			receiver = null;
		}
	}

	/** Runs one reader command: the reply's data, or QposException with the failure's code. */
	private byte[] command(int cls, int id, int timeoutSec, byte[] data) throws QposException {
		if (channel == null && address != null) {
			connect(address);
		}
		if (channel == null) {
			throw new QposException(STATE_UNKNOWN);
		}
		byte[] r = channel.exchange(PacketUtil.build(cls, id, timeoutSec, data), timeoutSec,
				new byte[] { (byte) cls, (byte) id });
		if (r == null) {
			throw new QposException(9990);
		}
		int code = HexUtil.statusCode(r);
		if (code > 0) {
			throw new QposException(code);
		}
		if (PacketUtil.isValid(r)) {
			if (r[6] != 0) {
				throw new QposException(r[6] & 0xFF);
			}
			return new byte[0];
		}
		return code == 0 ? new byte[0] : r;
	}

	/** Items of a reply: each one length byte, then its bytes. */
	private static String[] items(byte[] data, int count) throws QposException {
		String[] out = new String[count];
		int pos = 0;
		for (int i = 0; i < count; i++) {
			if (pos >= data.length || pos + 1 + (data[pos] & 0xFF) > data.length) {
				throw new QposException(9991);
			}
			int len = data[pos] & 0xFF;
			out[i] = new String(data, pos + 1, len);
			pos += 1 + len;
		}
		return out;
	}

	/** The reader's PSAM card number and terminal number. */
	public String[] getPosInfo() throws QposException {
		return items(command(0x10, 0x01, 5, null), 2);
	}

	/**
	 * Waits for the card (the amount, 12 digits, is shown to the holder) and its PIN: the track 2
	 * data and the PIN block in hex.
	 */
	public String[] readCard(String amount) throws QposException {
		return items(command(0x20, 0x01, 60, amount.getBytes()), 2);
	}

	/** The reader's MAC (8 bytes) of the data. */
	public byte[] calculateMac(byte[] data) throws QposException {
		return command(0x30, 0x01, 5, data);
	}
}
