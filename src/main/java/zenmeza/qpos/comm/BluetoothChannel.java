/*
 * Moves qPOS packets over an RFCOMM socket to one reader address. prepare connects and starts a
 * thread that appends each chunk read to the received buffer; sendPacket empties that buffer and
 * writes a request; pollResponse cuts one packet from it once the length field says it is whole.
 * Every access to the buffer locks on it.
 */
package zenmeza.qpos.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import zenmeza.qpos.util.DebugLog;

/**
 * (qPOS) channel over a Bluetooth serial (RFCOMM) link: prepare() opens the link to the reader at
 * the address, sendPacket writes, pollResponse hands over a whole packet once it has arrived.
 */
final class BluetoothChannel extends CommChannel {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private final String address;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private BluetoothSocket socket;
	private OutputStream out;

	BluetoothChannel(String address) {
		this.address = address;
	}

	@Override
	protected int prepare() {
		// A set socket means the link is already up, so later commands reuse it.
		if (socket != null) {
			return 8195;
		}
		BluetoothSocket s = null;
		try {
			s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
					.createRfcommSocketToServiceRecord(SPP_UUID);
			s.connect();
			final InputStream in = s.getInputStream();
			out = s.getOutputStream();
			socket = s;
			new Thread("QposChannelRead") {
				public void run() {
					byte[] buffer = new byte[512];
					try {
						// Runs until read reports end of stream or throws, as it does when close
						// shuts the socket.
						for (int n; (n = in.read(buffer)) >= 0; ) {
							synchronized (received) {
								received.write(buffer, 0, n);
							}
						}
					} catch (IOException e) {
						DebugLog.log("蓝牙连接断开");
					}
				}
			}.start();
			return 8195;
		} catch (IOException e) {
			DebugLog.log("蓝牙连接失败 " + e);
			// A socket that failed to connect is closed here and never stored in the field.
			if (s != null) {
				try {
					s.close();
				} catch (IOException ignored) {
				}
			}
			return 7682;
		}
	}

	@Override
	protected int sendPacket(byte[] data, int packetTag, int timeout, boolean noEncrypt) {
		// Dropping earlier bytes here keeps a stale or late reply from being taken as the answer
		// to this request.
		synchronized (received) {
			received.reset();
		}
		try {
			out.write(data);
			out.flush();
			return 0;
		} catch (IOException e) {
			return 9986;
		}
	}

	/** A whole packet (STX, length, ... ETX) once all its bytes are in; empty until then. */
	@Override
	protected byte[] pollResponse() {
		synchronized (received) {
			byte[] b = received.toByteArray();
			if (b.length < 3) {
				return new byte[0];
			}
			// Packet size is LEN plus five bytes for STX, the two LEN bytes, LRC and ETX: LEN
			// 0x0006 gives 11 bytes.
			int total = (((b[1] & 0xFF) << 8) | (b[2] & 0xFF)) + 5;
			// A buffer that does not start with STX is handed over whole and cleared, so the
			// caller gets the bad bytes.
			if (b[0] != PacketUtil.STX || b.length >= total) {
				received.reset();
				// Bytes past the packet stay buffered for the next poll.
				if (b[0] == PacketUtil.STX && b.length > total) {
					received.write(b, total, b.length - total);
					byte[] p = new byte[total];
					System.arraycopy(b, 0, p, 0, total);
					return p;
				}
				return b;
			}
			return new byte[0];
		}
	}

	@Override
	public void close() {
		super.close();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
	}
}
