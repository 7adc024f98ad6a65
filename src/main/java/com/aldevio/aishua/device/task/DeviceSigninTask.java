/*
 * Runs the sign-in step in the background. readPsam() picks the reader by type. doInBackground()
 * stores the PSAM number and, unless it is empty, posts it to the server and keeps the returned
 * keys. onPostExecute() either ends the screen on an error message or marks the session signed and
 * starts the reader's swipe task.
 */
package com.aldevio.aishua.device.task;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.listener.CommandStateListener;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.task.TaskFactory;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.card.reader.CardException;
import com.pos.protocol.CommandSender;
import com.pos.protocol.ReaderResponse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import zenmeza.qpos.comm.QposException;
import zenmeza.qpos.comm.QposSdk;

/**
 * 设备签到: checks that the reader of MyApplication.currentPosType answers and reads its PSAM number; a
 * Bluetooth reader then signs in with the server (199020), which hands out the PIN, track and MAC
 * work keys. Signed in (MyApplication.isSigned), it starts the swipe task for the amount; a
 * failure is shown and ends the screen.
 */
public final class DeviceSigninTask extends BaseAsyncTask {
	private static final String TRANCODE = "199020";
	private final Handler handler;
	private final QposSdk qposSdk;
	private final String amount;

	/**
	 * qposSdk is read only for the "Qpos" type and is passed on to the swipe task; the
	 * three-argument constructor leaves it null for other readers.
	 */
	public DeviceSigninTask(Activity activity, Handler handler, QposSdk qposSdk, String amount) {
		super(activity);
		this.handler = handler;
		this.qposSdk = qposSdk;
		this.amount = amount;
	}

	public DeviceSigninTask(Activity activity, Handler handler, String amount) {
		this(activity, handler, null, amount);
	}

	/** The reader's PSAM card number, "" for the audio-jack reader, null when it does not answer. */
	private String readPsam() {
		String type = MyApplication.currentPosType;
		if (type.equals("VPOS")) {
			// The audio-jack reader is only checked for readiness and its PSAM number is not read,
			// so it returns the empty string that skips the server sign-in.
			if (MyApplication.commandSender == null) {
				MyApplication.commandSender = new CommandSender(activity, new CommandStateListener(null, handler));
			}
			return MyApplication.commandSender.isReady() ? "" : null;
		}
		try {
			if (type.equals("Qpos")) {
				return qposSdk.getPosInfo()[0];
			} else if (type.equals("D180")) {
				return MyApplication.bluetoothHelper.getPsamCardNo();
			} else if (type.equals("BlueVpos")) {
				ReaderResponse info = MyApplication.reader.getDeviceInfo();
				// Drops the first four hex digits of the PSAM bytes and prefixes "UN"; for
				// example, hex 0102ABCD gives "UNABCD".
				return info.status == 0 ? "UN" + HexUtil.bytesToHex(info.psamNo).substring(4) : null;
			} else if (type.equals("BlueMpos")) {
				// When no controller has been built yet, the BlueMpos reader counts as
				// unreachable.
				return DectectDeviceActivity.mposController == null ? null
						: DectectDeviceActivity.mposController.getSystemMessage();
			}
		} catch (QposException e) {
			Log.e("DeviceSigninTask", "qpos " + e.code);
		} catch (CardException e) {
			Log.e("DeviceSigninTask", String.valueOf(e.getMessage()));
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String psam = readPsam();
		if (psam == null) {
			// Only the audio-jack reader gets the device error text; every Bluetooth type is
			// reported as not connected.
			return MyApplication.currentPosType.equals("VPOS") ? "设备异常" : "未能连接到蓝牙";
		}
		// Stored before the empty check, so the audio-jack path leaves psamNo as the empty string.
		MyApplication.psamNo = psam;
		if (psam.equals("")) {
			// An empty PSAM number ends here with success: no server sign-in and no new work keys.
			return null;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("TRANCODE", TRANCODE);
		map.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		map.put("PSAMCARDNO", psam);
		// PACKAGEMAC covers the three fields put before it and must stay the last entry.
		map.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(map)));
		String key = Md5Util.md5Hex("YOUR_DES_KEY");
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("requestParam", CipherUtil.encrypt(XmlBuilder.toXml(map), key)));
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		try {
			HttpPost post = new HttpPost(MyApplication.serverUrl + TRANCODE + ".tranm");
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return "网络异常，请稍后再试";
			}
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			MapXmlHandler xmlHandler = new MapXmlHandler();
			reader.setContentHandler(xmlHandler);
			reader.parse(new InputSource(new StringReader(
					CipherUtil.decrypt(EntityUtils.toString(response.getEntity()), key))));
			Map reply = xmlHandler.getValues();
			// Any reply code other than "00" becomes a message through resolveMessage from the
			// base task, which is given the server's code and text.
			if (!"00".equals(reply.get("RSPCOD"))) {
				return resolveMessage((String) reply.get("RSPCOD"), (String) reply.get("RSPMSG"));
			}
			// the work keys as SwipeCardTask2 imports them: key under the master key, then its check value
			MyApplication.pinKey = (String) reply.get("PINKEY");
			MyApplication.trackKey = (String) reply.get("TRACKKEY");
			MyApplication.macKey = (String) reply.get("MACKEY");
			// Marks the keys just received as not yet loaded into the reader.
			MyApplication.workKeyLoaded = false;
			return null;
		} catch (Exception e) {
			Log.e("DeviceSigninTask", String.valueOf(e.getMessage()));
			return "网络连接出错，请检查您的网络";
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
			// Any failure, whether from the reader or the server, closes the screen after the
			// toast.
			activity.finish();
			return;
		}
		// isSigned is set only on success; the device task built next gets the same handler,
		// amount and qposSdk.
		MyApplication.isSigned = true;
		DectectDeviceActivity.posTask = TaskFactory.createDeviceTask(activity, handler, amount, qposSdk);
		DectectDeviceActivity.posTask.execute();
	}
}
