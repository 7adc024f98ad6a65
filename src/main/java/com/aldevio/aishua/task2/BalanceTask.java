/*
 * Queries a bank card's balance through an attached card reader and the server. onPreExecute shows
 * a translucent "swipe card" dialog, and doInBackground then runs queryBalance off the UI thread.
 * queryBalance reads the card, builds a MAC-signed request, encrypts it and posts it.
 * onPostExecute closes the dialog, releases the connection manager and card reader, and either
 * toasts the error or shows the balance on ToolsActivity. The outcome passes through the return
 * value (null means success) and the balance, cardReader and connectionManager fields.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pos.device.ConnectionManager;
import com.pos.swiper.util.Logger;
import com.pos.protocol.CommandSender;
import com.pos.protocol.ReaderResponse;
import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.settings.ToolsActivity;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.listener.CSwiperListener;
import com.aldevio.aishua.listener.CommandStateListener;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class BalanceTask extends BaseAsyncTask {

	/**
	 * Sent as TRANCODE, placed first in the MAC source and used as the request URL path.
	 */
	private String tranCode;
	public CommandSender cardReader;
	/**
	 * Handed to the card reader before any MAC is calculated.
	 */
	private byte[] masterKey;
	private Handler handler;
	private Logger session;
	private CSwiperListener eventListener;

	/** 外设连接管理对象 */
	private ConnectionManager connectionManager;
	private String track;
	private String terminalSerial;
	private String pinBlock;
	private String psamCardNo;
	private String appToken;
	private String pcSim;
	private String terminalNumber;
	private String cardNo;
	private String txnDate;
	private String txnTime;
	private String mac;
	/**
	 * Formatted balance, written by the background step on success and read by onPostExecute.
	 */
	private String balance;

	private ProgressDialog progressDialog;

	protected BalanceTask(Activity activity, Logger session, Handler handler, String tranCode, byte[] masterKey) {
		super(activity);
		this.session = session;
		this.handler = handler;
		this.tranCode = tranCode;
		this.masterKey = masterKey;
	}

	/**
	 * Returns null on success and a user message otherwise; every early return comes before the
	 * network call, so an aborted read sends nothing.
	 */
	private String queryBalance() {
		String message = null;
		CommandStateListener cardReaderListener = new CommandStateListener(
				session, handler);
		session.log("初始化commandtest");
		// The reader and connection manager are created before any check, so onPostExecute can
		// release and close them whichever message path returned.
		cardReader = new CommandSender(activity, cardReaderListener);
		cardReader.setMasterKey(masterKey);
		eventListener = new CSwiperListener(session, handler);
		connectionManager = ConnectionManager.getInstance(activity, eventListener);

		if (cardReader.isDeviceConnected()) {
			ReaderResponse info = cardReader.readCard(null);
			if (info != null) {

				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("TRANCODE", tranCode);
				params.put("PHONENUMBER", AppSession.getInstance()
						.getPhoneNumber());

				// A read without a terminal number is treated as the user cancelling.
				if (info.terminalNo != null) {
					terminalNumber = HexUtil.bytesToHex(info.terminalNo);
					params.put("TERMINALNUMBER", terminalNumber);
				} else {
					message = "查询取消";
					return message;
				}
				pcSim = "获取不到";
				params.put("PCSIM", pcSim);
				appToken = "apptoken";
				params.put("APPTOKEN", appToken);

				cardNo = HexUtil.bytesToHex(info.cardNo);
				params.put("CRDNO", cardNo);

				// 磁道数据无法转换时视为取消
				try {
					track = HexUtil.bytesToHex(info.trackData);
				} catch (Exception e) {
					message = "查询取消";
					return message;
				}
				params.put("TRACK", track);

				// 前两个字节为字符的十六进制码，还原为字符
				psamCardNo = HexUtil.bytesToHex(info.psamNo);
				// Needs at least four hex digits; e.g. PSAM bytes 41 42 12 34 give "41421234",
				// which becomes "AB1234".
				String pinHex1 = psamCardNo.substring(0, 2);
				String pinHex2 = psamCardNo.substring(2, 4);
				int pinInt1 = Integer.parseInt(pinHex1, 16);
				int pinInt2 = Integer.parseInt(pinHex2, 16);
				char pinChar1 = (char) pinInt1;
				char pinChar2 = (char) pinInt2;
				String pinString1 = String.valueOf(pinChar1);
				String pinString2 = String.valueOf(pinChar2);
				psamCardNo = pinString1 + pinString2
						+ psamCardNo.substring(4);
				char[] chars = psamCardNo.toCharArray();
				StringBuffer hex = new StringBuffer();
				// Skips the two restored characters and hex-encodes each remaining character code,
				// e.g. "1234" gives "31323334"; a code below 0x10 yields a single digit, hence the
				// odd-length padding below.
				for (int i = 2; i < chars.length; i++) {
					hex.append(Integer.toHexString((int) chars[i]));
				}
				String hexString = hex.toString().toUpperCase();
				if (hexString.length() % 2 != 0) {
					hexString = "0" + hexString;
				}

				// A missing PIN block stops the query before anything is signed or sent.
				if (info.pinBlock == null) {
					message = "密码不能为空";
					return message;
				} else {
					pinBlock = HexUtil.bytesToHex(info.pinBlock);
					params.put("TPINBLK", pinBlock);
				}
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
				// The serial comes from default shared preferences, falling back to the session's
				// default code.
				terminalSerial = sharedPreferences.getString("TerminalSerialNo", AppSession.getInstance().getDefaultCode());

				params.put("TSEQNO", terminalSerial);

				SimpleDateFormat format = new SimpleDateFormat("MMdd");
				SimpleDateFormat format2 = new SimpleDateFormat("HHmmss");
				// Date and time come from one Date, so TTXNDT and TTXNTM match the values placed
				// in the MAC source.
				Date now = new Date();
				txnTime = format2.format(now);
				txnDate = format.format(now);
				if (cardNo.length() % 2 != 0) {
					cardNo = "0" + cardNo;
				}
				String trancode = "";
				String imei = "";
				String iv = "";
				// Each MAC field is padded to an even length because the source is converted from
				// hex to bytes, which needs whole pairs.
				if (tranCode.length() % 2 != 0) {
					trancode = "0" + tranCode;
				} else {
					trancode = tranCode;
				}
				if (terminalSerial.length() % 2 != 0) {
					imei = "0" + terminalSerial;
				} else {
					imei = terminalSerial;
				}
				if (txnTime.length() % 2 != 0) {
					iv = "0" + txnTime;
				} else {
					iv = txnTime;
				}
				if (txnDate.length() % 2 != 0) {
					txnDate = "0" + txnDate;
				}
				String source = "";
				// The concatenation order (transaction code, serial, time, date, PSAM hex) is the
				// exact byte sequence passed to calculateMac, so reordering changes the MAC.
				source = source + trancode + imei + iv + txnDate + hexString;
				byte[] messBytes = cardReader.calculateMac(HexUtil.hexToBytes(source)).macData;
				mac = HexUtil.bytesToHex(messBytes);
				// The MAC bytes are turned to hex and then decoded back into text by hexToString.
				mac = hexToString(mac);
				// MAC 长度补足为 8 的倍数
				String mac_temp;
				// Appends '0' characters until the length is a multiple of 8, e.g. a length of 5
				// gets three zeros.
				int mac_end = mac.length() % 8;
				int mac_num = 0;
				if (mac_end != 0) {
					mac_num = 8 - mac_end;
					for (int i = 0; i < mac_num; i++) {
						mac_temp = String.valueOf(mac);
						mac = mac_temp + 0;
					}
				}

				params.put("MAC", mac);
				params.put("PSAMCARDNO", psamCardNo);
				params.put("TTXNTM", txnTime);
				params.put("TTXNDT", txnDate);

				// PACKAGEMAC is the MD5 of the XML of every field added so far; the LinkedHashMap
				// keeps insertion order, so the final XML lists the same fields in the same order
				// with PACKAGEMAC last.
				String macCode = XmlBuilder.toXml(params);
				params.put("PACKAGEMAC", Md5Util.md5Hex(macCode));
				String xmlDoc = XmlBuilder.toXml(params);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The cipher key is the MD5 hex of a fixed seed, and the reply is decrypted with
				// the same derived key.
				String AEStemp = Md5Util.md5Hex("YOUR_KEY_SEED");
				String xmlString = CipherUtil.encrypt(xmlDoc, AEStemp);
				nameValuePairs.add(new BasicNameValuePair("requestParam",
						xmlString));
				HttpClient httpClient = new DefaultHttpClient();
				// 30-second connect and read timeouts; a timeout reaches the IOException handler
				// below.
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
				HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
				try {
					HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode + ".tranm");
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							nameValuePairs, HTTP.UTF_8);// 请求信息
					httpPost.setEntity(entity);// 设置HttpPost请求参数
					HttpResponse response = httpClient.execute(httpPost);
					// Only HTTP 200 is decrypted and parsed; any other status gives the generic
					// network message.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String retSrc = EntityUtils.toString(response
								.getEntity());
						AEStemp = Md5Util.md5Hex("YOUR_KEY_SEED");
						retSrc = CipherUtil.decrypt(retSrc, AEStemp);
						SAXParserFactory factory = SAXParserFactory
								.newInstance();
						SAXParser parser = factory.newSAXParser();
						XMLReader reader = parser.getXMLReader();
						MapXmlHandler maphandler = new MapXmlHandler();
						reader.setContentHandler(maphandler);
						StringReader sr = new StringReader(retSrc);
						InputSource is = new InputSource(sr);
						reader.parse(is);
						Map<String, String> result = maphandler.getValues();
						String code = result.get("RSPCOD");
						// RSPCOD "00" is success: BALINF is formatted for display and message
						// stays null, so onPostExecute shows the balance.
						if ("00".equals(code)) {
							// 调用成功
							balance = result.get("BALINF");
							balance = com.velraria.sdk.util.HexUtil.formatAmount(balance);
							message = null;
						} else {
							String respmsg = null;
							if (result.containsKey("RSPMSG")) {
								respmsg = result.get("RSPMSG");
							}
							// Other codes go through resolveMessage, which may replace or keep the
							// server's RSPMSG.
							message = resolveMessage(code, respmsg);
						}
					} else {
						message = "网络异常，请稍后再试";
					}
				} catch (ClientProtocolException e) {
					// Each exception reports its own message when it has one, else the generic
					// network text.
					message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
					Log.e("BalanceAsyncTask", "" + e.getMessage());
				} catch (IOException e) {
					message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
					Log.e("BalanceAsyncTask", "" + e.getMessage());
				} catch (SAXException e) {
					message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
					Log.e("BalanceAsyncTask", "" + e.getMessage());
				} catch (ParserConfigurationException e) {
					message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
					Log.e("BalanceAsyncTask", "" + e.getMessage());
				} finally {
					// Runs on every outcome, exceptions included, so the client's connections are
					// shut down.
					httpClient.getConnectionManager().shutdown();
				}
			} else {
				message = "读取外设失败";
			}
		} else {
			message = "请检查设备是否插入正确";
		}
		return message;
	}

	/**
	 * Reads s as hex pairs and decodes the bytes as UTF-8, e.g. "4142" gives "AB"; an odd trailing
	 * digit is dropped, an unparsable pair leaves a zero byte, and if decoding throws the hex
	 * input is returned unchanged.
	 */
	private static String hexToString(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(
						s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");// 使用指定的字符集解码指定的 byte 数组，构造一个新的 String
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return queryBalance();
	}

	/**
	 * Runs on the UI thread after queryBalance. A null result casts activity to ToolsActivity, so
	 * the task must be started from that screen for the balance to show.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		super.onPostExecute(message);
		progressDialog.dismiss();
		connectionManager.release();
		cardReader.close();
		if (message != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			Log.e("BalanceAsyncTask", message);
		} else {
			((ToolsActivity) activity).showMessage("当前余额：" + balance);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// A cancelable dialog at half opacity; it is created here and dismissed in onPostExecute,
		// which relies on onPreExecute having run first.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("请刷卡...");
		progressDialog.setCancelable(true);
		Window dialogWindow = progressDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 0.5f; // 透明度
		dialogWindow.setAttributes(lp);
		progressDialog.show();
	}
}
