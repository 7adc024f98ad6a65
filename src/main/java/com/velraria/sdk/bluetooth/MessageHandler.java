/*
 * Handles BluetoothClient messages on this handler's looper and updates the shared
 * BluetoothConnection. Message 6 stores the link state and ends the connect wait, and message 4
 * stores the connected device and its name. Message 2 carries a hex chunk that is decoded and put
 * together into a frame of 0x6d, a two-byte big-endian length, the payload and an XOR checksum. A
 * complete frame whose checksum matches goes to callback.onData and into receivedData, then
 * waitingResponse is cleared; a frame with a bad checksum, or with more bytes than its length
 * allows, is dropped whole.
 */
package com.velraria.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.witsi.arq.ArqConverter;

final class MessageHandler extends Handler {
	public String deviceName = null;

	final BluetoothConnection connection;

	MessageHandler(BluetoothConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
		switch (what) {
		case 6:
			Bundle b = message.getData();
			this.connection.setConnected(b.getBoolean("REQUEST_COMMAND_STATE"));
			this.connection.log.info("连接状态:"
					+ b.getBoolean("REQUEST_COMMAND_STATE"));

			// Set after the state is stored, so connectDevice reads the new value when it wakes.
			this.connection.connectDone = true;
			break;
		// 设备连接
		case 4:
			// 返回连接上的设备信息
			this.connection.connectedDevice = (BluetoothDevice) message.obj;
			this.deviceName = this.connection.connectedDevice.getName();
			break;

		case 2:
			if (message.obj != null) {
				String info = (String) message.obj;
				this.connection.log.info("长度" + message.arg1 + " 数据:" + info);
				byte[] rawData = ArqConverter.hexToBytes(info);

				// Continuation: the chunk is appended to the bytes already held.
				if (this.connection.receiving) {
					if (this.connection.pendingData == null)
						this.connection.pendingData = new byte[0];
					byte[] cache = new byte[rawData.length
							+ this.connection.pendingData.length];
					System.arraycopy(this.connection.pendingData, 0, cache, 0,
							this.connection.pendingData.length);
					System.arraycopy(rawData, 0, cache,
							this.connection.pendingData.length, rawData.length);

					this.connection.pendingData = new byte[cache.length];
					System.arraycopy(cache, 0, this.connection.pendingData, 0,
							cache.length);
					// With fewer than 3 bytes the length is unknown, so MAX_VALUE - 4 makes the
					// needed size larger than any buffer and the handler keeps waiting. Header
					// bytes 0x00 0x05 mean a complete frame of 9 bytes.
					int length = this.connection.pendingData.length < 3 ? Integer.MAX_VALUE - 4
							: ArqConverter
									.toUnsigned(this.connection.pendingData[1]) * 256
									+ ArqConverter
											.toUnsigned(this.connection.pendingData[2]);

					this.connection.log.info("重新计算长度 " + length);

					if (length + 4 == this.connection.pendingData.length) {
						byte checksum = (byte) BluetoothConnection
								.xorChecksum(this.connection.pendingData,
										this.connection.pendingData.length - 1);
						if (checksum == this.connection.pendingData[this.connection.pendingData.length - 1]) {
							byte[] cacheData = new byte[this.connection.pendingData.length - 4];
							System.arraycopy(this.connection.pendingData, 3,
									cacheData, 0, cacheData.length);
							this.connection.callback.onData(cacheData);
							// Filled before waitingResponse is cleared, so the waiter finds the
							// payload when its loop ends.
							this.connection.receivedData = new byte[cacheData.length];
							System.arraycopy(cacheData, 0,
									this.connection.receivedData, 0,
									cacheData.length);
							this.connection.pendingData = null;
							// 停止等待
							this.connection.waitingResponse = false;
							this.connection.receiving = false;
						} else {
							this.connection.log.info("数据校验出错");
							this.connection.receiving = false;
							this.connection.pendingData = null;
						}
					} else if (length + 4 > this.connection.pendingData.length) {
						this.connection.log.info("继续接收");

						this.connection.receiving = true;
					} else {
						this.connection.pendingData = null;
						this.connection.receiving = false;
					}
				} else {
					// No frame in progress: this chunk starts a new one.
					this.connection.pendingData = new byte[rawData.length];
					System.arraycopy(rawData, 0, this.connection.pendingData,
							0, rawData.length);

					// A first chunk must be longer than 3 bytes and start with 0x6d. A shorter chunk
					// that starts with 0x6d is kept and later chunks are appended to it; a chunk
					// with any other start byte is dropped.
					if (this.connection.pendingData.length > 3 && this.connection.pendingData[0] == 0x6d) {
						int length = ArqConverter
								.toUnsigned(this.connection.pendingData[1]) * 256
								+ ArqConverter
										.toUnsigned(this.connection.pendingData[2]);
						this.connection.log.info("收到数据长度"
								+ this.connection.pendingData.length);
						this.connection.log.info("数据总长度" + length);

						// For example, header 0x00 0x02 needs exactly 6 bytes.
						if (this.connection.pendingData.length == length + 4) {
							byte checksum = (byte) BluetoothConnection
									.xorChecksum(this.connection.pendingData,
											this.connection.pendingData.length - 1);
							if (checksum == this.connection.pendingData[this.connection.pendingData.length - 1]) {
								byte[] cacheData = new byte[this.connection.pendingData.length - 4];
								System.arraycopy(this.connection.pendingData,
										3, cacheData, 0, cacheData.length);
								this.connection.callback.onData(cacheData);

								this.connection.receivedData = new byte[cacheData.length];
								System.arraycopy(cacheData, 0,
										this.connection.receivedData, 0,
										cacheData.length);
								this.connection.pendingData = null;
								// 停止等待
								this.connection.waitingResponse = false;
								this.connection.receiving = false;
							} else {
								this.connection.log.info("数据校验出错");
								this.connection.receiving = false;
								this.connection.pendingData = null;
							}
						} else if (this.connection.pendingData.length < length + 4) {
							this.connection.log.info("数据长度不够,继续等待");
							this.connection.receiving = true;
						} else {
							this.connection.pendingData = null;
							this.connection.receiving = false;
						}
					} else if (this.connection.pendingData.length > 0
							&& this.connection.pendingData[0] != 0x6d) {
						this.connection.pendingData = null;
						this.connection.receiving = false;
					} else {
						this.connection.log.info("数据长度不够,继续等待");
						this.connection.receiving = true;
					}
				}
				// After every data message the name stored by message 4 is cleared.
				this.deviceName = null;
			}
			break;
		default:
			break;
		}
	}
}
