/*
 * Runs one qPOS card transaction in the background. swipeAndSubmit() picks the trade code from the
 * calling page, reads the reader info and the card, and builds a MAC over the transaction fields.
 * It then stops at the card number, returns "goSign" for signing, or encrypts and posts the fields
 * and reads the reply. onPostExecute() turns the returned text into the next screen or the
 * activity result, while progress reaches the handler as plain strings.
 */
package com.aldevio.aishua.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.GetCardNoActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.activity.function.SignatureActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.emv.HexUtil;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.Serializable;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Card read and transaction with a qPOS reader, as the other readers' swipe tasks do it: the card's
 * track and PIN block, the MAC over the transaction's fields, then "goSign" for a payment, or the
 * fields sent to the server for the other pages; GetCardNoActivity gets just the card number.
 */
public final class QPosSwipeCardTask extends BaseAsyncTask {
	private final Handler handler;
	private final QposSdk qposSdk;
	/**
	 * swipeAndSubmit replaces this with the code tied to the calling page, when that page is one
	 * of the mapped ones.
	 */
	private String tranCode;
	private String amount;
	private final String cash;
	/**
	 * Filled by swipeAndSubmit; onPostExecute hands it to SignatureActivity when the result is
	 * "goSign".
	 */
	private Map params = null;
	private String macData = "";
	private String logNo = "";
	private String balance = "";
	private String cardNo = "";

	public QPosSwipeCardTask(Activity activity, String tranCode, Handler handler, String amount, String cash,
			QposSdk qposSdk) {
		super(activity);
		this.handler = handler;
		this.tranCode = tranCode;
		this.amount = amount;
		// Left-pads the amount with zeros to 12 digits. The count uses the parameter's length,
		// which stays fixed while this.amount grows. For example, "100" gets nine zeros and
		// becomes "000000000100"; an amount of 12 or more digits is unchanged.
		for (int i = 0; i < 12 - amount.length(); i++) {
			this.amount = "0" + this.amount;
		}
		this.cash = cash;
		this.qposSdk = qposSdk;
	}

	/**
	 * Sends a status string to the handler from the background thread.
	 */
	private void post(String text) {
		Message message = new Message();
		message.obj = text;
		handler.sendMessage(message);
	}

	private String swipeAndSubmit() {
		// Each listed page selects its own trade code; any other page, such as SwipeCardActivity,
		// keeps the code given to the constructor.
		String page = MyApplication.lastActivityName;
		if (page.equals("RepayCreditCardActivity")) {
			tranCode = "708102";
		} else if (page.equals("TransferActivity")) {
			tranCode = "708101";
		} else if (page.equals("PhoneRechargeAcitivity")) {
			tranCode = "708103";
		} else if (page.equals("AccountBlanaceActivity")) {
			tranCode = "199007";
		} else if (page.equals("SuperAuthActivity2")) {
			tranCode = "199054";
		}
		params = new LinkedHashMap();
		Date date = new Date();
		// The time (HHmmss) and the date (MMdd) come from one Date, so both fields describe the
		// same instant.
		String time = new SimpleDateFormat("HHmmss").format(date);
		String day = new SimpleDateFormat("MMdd").format(date);
		String seqNo = "000001";
		// Odd-length codes get a leading zero so the MAC input is whole bytes; "70810" would
		// become "070810", while the six-digit codes here pass unchanged.
		String paddedTranCode = tranCode.length() % 2 != 0 ? "0" + tranCode : tranCode;

		// Tells the screen to prompt for the card before the blocking reader calls.
		post("OnWaitingOper");
		String[] info;
		String[] card;
		try {
			info = qposSdk.getPosInfo();
			card = qposSdk.readCard(amount);
		} catch (QposException e) {
			// Cancellation gives the cancel text that onPostExecute handles on its own. No card or
			// code 9990 gives the timeout text, and anything else gives a swipe failure.
			return e.code == QposException.CANCELLED ? "交易取消" : e.code == QposException.NO_CARD
					|| e.code == 9990 ? "操作超时" : "刷卡失败";
		}
		String psam = info[0];
		String terminalNo = info[1];
		String track = card[0];
		String pinBlock = card[1];
		// The card number is the track up to its first 'D' separator; for example, "1234D5678"
		// gives "1234".
		String cardNo = track.substring(0, track.indexOf('D'));
		// The card-number page needs no MAC or server call. Returning null sends the number back
		// as the cardNo extra, unless lastActivityName is the balance page.
		if (activity instanceof GetCardNoActivity) {
			this.cardNo = cardNo;
			return null;
		}
		// Each character of the PSAM number after its first two becomes its character code in hex;
		// for example, "AB12" keeps "12", which gives "3132".
		StringBuffer psamHex = new StringBuffer();
		for (char c : psam.substring(2).toCharArray()) {
			psamHex.append(Integer.toHexString(c));
		}
		// The MAC input is trade code, amount (left out for the balance query), sequence number,
		// time, date and PSAM hex, in that order.
		macData = paddedTranCode + (page.equals("AccountBlanaceActivity") ? "" : amount) + seqNo + time + day
				+ psamHex.toString().toUpperCase();
		String mac;
		try {
			// Only the first 8 hex digits, that is 4 bytes, of the reader's MAC are kept.
			mac = HexUtil.bytesToHex(qposSdk.calculateMac(HexUtil.hexToBytes(macData))).substring(0, 8);
		} catch (QposException e) {
			return "计算MAC出错";
		}

		// Payment and verification pages return "goSign" here, with the fields kept in params for
		// the signature screen, before any PACKAGEMAC is added or the network is used.
		if (page.equals("SwipeCardActivity") || page.equals("SuperAuthActivity2")) {
			params.put("IDFID", MyApplication.idfId);
			params.put("TRANCODE", tranCode);
			params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
			params.put("TERMINALNUMBER", terminalNo);
			params.put("PCSIM", "获取不到");
			params.put("APPTOKEN", "apptoken");
			params.put("CRDNO", cardNo);
			params.put("TRACK", track);
			params.put("TPINBLK", pinBlock);
			params.put("CHECKX", MyApplication.latitude);
			params.put("CHECKY", MyApplication.longitude);
			params.put("TSEQNO", seqNo);
			params.put("CTXNAT", amount);
			params.put("PSAMCARDNO", psam);
			params.put("TTXNTM", time);
			params.put("TTXNDT", day);
			params.put("MAC", mac);
			// The verification page also adds the credit picture and the province and city from
			// the shared form.
			if (page.equals("SuperAuthActivity2")) {
				params.put("CREDITPIC", MyApplication.creditPic);
				params.put("CREDITPRONAME", AuthFormData.provinceName);
				params.put("CREDITCITYNAME", AuthFormData.cityName);
			}
			return "goSign";
		} else if (page.equals("RepayCreditCardActivity") || page.equals("TransferActivity")
				|| page.equals("PhoneRechargeAcitivity")) {
			// Repayment, transfer and top-up pages use the "_B" field names and send the PSAM
			// number as TERMINALNUMBER_B.
			if (page.equals("RepayCreditCardActivity")) {
				params.put("phoneNumber_B", MyApplication.repayPhoneNumber);
				params.put("CRDNO1_B", MyApplication.repayCardNo);
			} else if (page.equals("TransferActivity")) {
				params.put("MOBILE_B", MyApplication.transferMobile);
				params.put("CRDNO1_B", MyApplication.transferCardNo);
				params.put("INCARDNAM_B", MyApplication.transferInCardName);
				params.put("OUTCARDNAM_B", MyApplication.transferOutCardName);
				params.put("OUT_IDTYP_B", MyApplication.transferOutIdType);
				params.put("OUT_IDTYPNAM_B", MyApplication.transferOutIdTypeName);
				params.put("OUT_IDCARD_B", MyApplication.transferOutIdCard);
			} else {
				params.put("phoneNumber_B", MyApplication.rechargePhoneNumber);
			}
			params.put("SELLTEL_B", AppSession.getInstance().getPhoneNumber());
			params.put("TRANCODE", tranCode);
			params.put("Track2_B", track);
			params.put("CRDNOJLN_B", pinBlock);
			params.put("CHECKX_B", MyApplication.latitude);
			params.put("CHECKY_B", MyApplication.longitude);
			params.put("TXNAMT_B", amount);
			params.put("POSTYPE_B", "1");
			params.put("TERMINALNUMBER_B", psam);
			params.put("TSeqNo_B", seqNo);
			params.put("TTxnTm_B", time);
			params.put("TTxnDt_B", day);
			params.put("MAC_B", mac);
		} else if (page.equals("AccountBlanaceActivity")) {
			params.put("TRANCODE", tranCode);
			params.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
			params.put("TERMINALNUMBER", terminalNo);
			params.put("PCSIM", "获取不到");
			params.put("APPTOKEN", "apptoken");
			params.put("CRDNO", cardNo);
			params.put("TRACK", track);
			params.put("TPINBLK", pinBlock);
			params.put("TSEQNO", seqNo);
			params.put("MAC", mac);
			params.put("PSAMCARDNO", psam);
			params.put("TTXNTM", time);
			params.put("TTXNDT", day);
		}
		// PACKAGEMAC covers every field put above, so it is added last.
		params.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(params)));
		String key = Md5Util.md5Hex("KEY_SEED_PLACEHOLDER");
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("requestParam", CipherUtil.encrypt(XmlBuilder.toXml(params), key)));
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			post("dealing");
			// This request goes to the ".tranp" path, unlike the ".tranm" path used by the sign-in
			// and device list requests.
			HttpPost method = new HttpPost(MyApplication.serverUrl + tranCode + ".tranp");
			method.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(method);
			// The request has already been sent, so the non-200 text asks the user to check
			// whether the transaction went through.
			if (response.getStatusLine().getStatusCode() != 200) {
				return "网络异常，请查看交易状态是否成功";
			}
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			MapXmlHandler xmlHandler = new MapXmlHandler();
			reader.setContentHandler(xmlHandler);
			reader.parse(new InputSource(new StringReader(CipherUtil.decrypt(EntityUtils.toString(response.getEntity()), key))));
			Map reply = xmlHandler.getValues();
			// A reply code other than "00" returns the server's message, or a generic failure text
			// when there is none.
			if (!"00".equals(reply.get("RSPCOD"))) {
				String rspMsg = (String) reply.get("RSPMSG");
				return (rspMsg != null) ? rspMsg : "交易失败";
			}
			// Only these two codes keep a reply value, the log number or the balance, which
			// onPostExecute passes back.
			if (tranCode.equals("199053")) {
				logNo = (String) reply.get("LOGNO");
			} else if (tranCode.equals("199007")) {
				balance = (String) reply.get("BALINF");
			}
			return null;
		} catch (Exception e) {
			Log.e("QPosSwipeCardTask", e.getMessage() + "");
			return "网络连接出错，请检查您的网络";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return swipeAndSubmit();
	}

	@Override
	protected void onPostExecute(Object o) {
		String msg = (String) o;
		super.onPostExecute(msg);
		// Cancellation only toasts and closes, setting no result.
		if (msg != null && msg.equals("交易取消")) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg != null && msg.equals("goSign")) {
			Intent intent = new Intent(activity, SignatureActivity.class);
			intent.putExtra("cash", cash);
			intent.putExtra("map", (Serializable) params);
			activity.startActivityForResult(intent, 100);
		} else if (msg != null) {
			// From the swipe page an error opens the result screen. From any other page it returns
			// result code 101 with the message and an empty log number.
			if (MyApplication.lastActivityName.equals("SwipeCardActivity")) {
				Intent i = new Intent(activity, ResultOfDealActivity.class);
				i.putExtra("result", false);
				i.putExtra("msg", msg);
				activity.startActivity(i);
			} else {
				Intent intent = new Intent();
				intent.putExtra("LOGNO", "");
				intent.putExtra("result", msg);
				activity.setResult(101, intent);
			}
			activity.finish();
		} else if (MyApplication.lastActivityName.equals("AccountBlanaceActivity")) {
			Intent i = new Intent();
			i.putExtra("blanace", balance);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		} else {
			// Other successes return the log number and the card number; either may be empty,
			// since each is set only on its own path.
			Intent intent = new Intent();
			intent.putExtra("LOGNO", logNo);
			intent.putExtra("cardNo", cardNo);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
