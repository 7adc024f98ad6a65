/*
 * Process-wide Bluetooth link that sends framed payloads through a BluetoothClient and waits for
 * replies that MessageHandler puts together. getInstance builds one instance, whose constructor
 * creates the handler and starts the client; later calls return that instance and ignore their
 * arguments. connect blocks until the handler reports the link state. send, receive and
 * sendAndReceive wrap payloads as 0x4D, a two-byte big-endian length, the payload and an XOR
 * checksum. The wait methods set waitingResponse and poll it every 10 ms until the handler clears
 * it on a valid frame, stop() clears it, or time runs out.
 */
package com.velraria.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.witsi.arq.ArqConverter;
import com.velraria.sdk.log.Logger;
import com.pos.protocol.BluetoothCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothConnection {
	// XOR of the first len bytes, used as the frame checksum
	static int xorChecksum(final byte buffer[], final int len) {
		int i, checksum = 0;
		for (i = 0; i < len + 0; i++)
			checksum = checksum ^ buffer[i];
		return checksum;
	}

	private synchronized boolean isConnected() { return this.connected; }

	/**
	 * Last complete payload; the handler sets it, and each wait clears it before starting.
	 */
	byte[] receivedData;
	String deviceAddress;
	/**
	 * Bytes gathered so far for a frame that arrives in several chunks.
	 */
	byte[] pendingData;
	
	Logger log = Logger.getLogger(BluetoothConnection.class);
	private static BluetoothConnection instance;

	private boolean connected = false;
	private int maxRetries = 10;
	private int retryCount = 0;

	public BluetoothSocket socket = null;
	public Thread readThread = null;
	public InputStream inputStream = null;
	public OutputStream outputStream = null;

	BluetoothDevice device = null;

	private static MessageHandler handler;

	private BluetoothClient client = null;

	BluetoothDevice connectedDevice = null;

	private Byte lock = new Byte((byte) 0);

	Context context;
	BluetoothCallback callback;

	private byte[] buffer = null;

	/**
	 * Standard Serial Port Profile service UUID.
	 */
	String sppUuid = "00001101-0000-1000-8000-00805F9B34FB";
	/**
	 * True while the handler expects more chunks of a started frame.
	 */
	boolean receiving = false;

	/**
	 * Volatile because the handler thread clears it while a caller polls it.
	 */
	volatile boolean waitingResponse = false;
	
	long startTime = 0;
	long timeout = 3000;

	private BluetoothConnection(Context context, BluetoothCallback callback) {
		this.context = context;
		this.callback = callback;
		if (this.client == null) {
			BluetoothConnection.handler = new MessageHandler(this);
			this.client = new BluetoothClient(this.context,
					BluetoothConnection.handler);
			this.client.start();
		}
	}

	/**
	 * The first call's context and callback are kept for the life of the process.
	 */
	public static BluetoothConnection getInstance(Context context,
			BluetoothCallback callback) {
		if (instance == null)
			instance = new BluetoothConnection(context, callback);
		return instance;
	}


	public final synchronized void send(byte[] buffer) {
		if (isConnected()) {

			// frame: 'M', payload length (2 bytes), payload, checksum
			byte[] senddata = new byte[buffer.length + 4];
			senddata[0] = 0x4D;
			senddata[1] = (byte) (buffer.length / 256);
			senddata[2] = (byte) (buffer.length % 256);
			System.arraycopy(buffer, 0, senddata, 3, buffer.length);
			senddata[senddata.length - 1] = (byte) xorChecksum(senddata,
					senddata.length - 1);

			log.info("bluetooth senddata:" + ArqConverter.bytesToHex(senddata, senddata.length));
			this.client.write(senddata);
		} else
			log.info("蓝牙未连接");
	}

	/**
	 * Set by the handler on message 6; connectDevice polls it.
	 */
	volatile boolean connectDone = false;

	public final boolean connect(final String address) {
		return this.connectDevice(address);
	}

	/**
	 * Polls every 100 ms until message 6 sets connectDone, with no limit. An interrupt is
	 * logged, ends the wait and keeps the thread's interrupt status.
	 */
	private boolean connectDevice(String address) {
		// An existing connection is reported without reconnecting.
		if (!isConnected()) {
			deviceAddress = address;
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
					.getRemoteDevice(address);
			this.client.connect(device);

			connectDone = false;
			while (!connectDone) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
			}

			return isConnected();
		} else {
			return isConnected();
		}
	}

	String pin = "1234";

	/**
	 * Clearing waitingResponse ends a pending wait without calling onTimeout, because the wait
	 * checks the flag before timing out.
	 */
	public final void stop() {
		timeout = -2000;
		
		log.info("停止柱塞");
		waitingResponse = false;
	}

	/**
	 * Polls timeout/10 times at 10 ms; for example, 3000 gives about 3 s. A timeout below 10 means
	 * no polls, so onTimeout fires at once. On timeout, stop or interrupt the result is whatever
	 * receivedData holds, which is usually null.
	 */
	public final synchronized byte[] receive(int timeout) {

		byte[] result = null;
		if (isConnected()) {
			// Cleared so that a payload from an earlier frame is not returned.
			receivedData = null;

			waitingResponse = true;

			while (waitingResponse) {
				for (int i = 0; i < timeout / 10; i++) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						waitingResponse = false;
						break;
					}

					if (waitingResponse == false) {
						log.info("接受到數據");
						break;
					}
				}
				if (waitingResponse) {
					log.info("蓝牙接收数据超时");
					callback.onTimeout();
					waitingResponse = false;
				}
			}
			if (receivedData != null)
				log.info("bluetooth read data:" + ArqConverter.bytesToHex(receivedData, receivedData.length));
			result = receivedData;
		} else {
			log.info("蓝牙设备未连接");
		}

		return result;
	}

	public final byte[] sendAndReceive(byte[] buffer) {
		byte[] result = null;
		if (isConnected()) {
			receivedData = null;
			byte[] senddata = new byte[buffer.length + 4];
			senddata[0] = 0x4D;
			senddata[1] = (byte) (buffer.length / 256);
			senddata[2] = (byte) (buffer.length % 256);
			System.arraycopy(buffer, 0, senddata, 3, buffer.length);
			senddata[senddata.length - 1] = (byte) xorChecksum(senddata,
					senddata.length - 1);

			log.info("bluetooth senddata:" + ArqConverter.bytesToHex(senddata, senddata.length));
			// Set before the write, so that a fast reply clearing it is not overwritten
			// afterwards.
			waitingResponse = true;
			this.client.write(senddata);


			while (waitingResponse) {
				// 500 polls of 10 ms give about 5 s before onTimeout fires.
				for (int i = 0; i < 500; i++) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						waitingResponse = false;
						break;
					}

					if (waitingResponse == false) {
						log.info("接受到數據");
						break;
					}
				}
				if (waitingResponse) {
					log.info("蓝牙接收数据超时");
					callback.onTimeout();
					waitingResponse = false;
				}
			}
			if (receivedData != null)
				log.info("返回數據:"
						+ ArqConverter.bytesToHex(receivedData, receivedData.length));
			result = receivedData;
		} else {
			log.info("蓝牙设备未连接");
		}

		return result;
	}

	public final synchronized void setConnected(boolean buffer) { this.connected = buffer; }

}
