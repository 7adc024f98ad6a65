/*
 * Fetches the account balance and status for the session's phone number and passes them to the
 * calling screen. fetchAccount runs in the background, posts an encrypted request and parses the
 * decrypted XML reply into a map. It keeps the balance fields and acStatus in instance fields,
 * which onPostExecute reads later. Its return value is null on success or a message to show.
 * callerName decides which screen is updated, and names other than HomePageActivity or
 * MyAccountActivity update none. No progress dialog is shown.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.vendor.MyAccountActivity;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 账户余额
 * 
 */
public final class MyAccountTask extends BaseAsyncTask {
	/**
	 * 交易码
	 */
	private String tranCode = "";
	
	/**
	 * Filled by fetchAccount only when RSPCOD is 00 or 980911. Otherwise they keep their default
	 * null.
	 */
	private String cashBalance, cashAcBalance , accountNo;

	/**
	 * Starts empty, so a request that fails before parsing leaves it unequal to 2, and
	 * onPostExecute then only toasts.
	 */
	private String acStatus = "";

	/**
	 * Matched by exact string in onPostExecute to pick the cast, and must not be null because
	 * equals is called on it.
	 */
	private String callerName = "";

	/**
	 * Sets the inherited activity field used for casts and toasts. 199026 selects the path
	 * serverUrl followed by 199026.tranm.
	 */
	public MyAccountTask(Activity context, String callerName) {
		super(context);
		this.tranCode = "199026";
		this.activity = context;
		this.callerName = callerName;
	}

	/**
	 * 发送请求
	 */
	private String fetchAccount() {
		String result = null;
		Map<String, String> nameValuePairs = new LinkedHashMap<String, String>();
		nameValuePairs.put("TRANCODE", tranCode);
		nameValuePairs.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		// The MAC is computed before its own put, so it covers only TRANCODE and PHONENUMBER.
		nameValuePairs.put("PACKAGEMAC",
				Md5Util.md5Hex(XmlBuilder.toXml(nameValuePairs)));
		String xmlEntity = XmlBuilder.toXml(nameValuePairs);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		String encryptedValue = CipherUtil.encrypt(xmlEntity,
				Md5Util.md5Hex("YOUR_DES_KEY"));
		paramsList.add(new BasicNameValuePair("requestParam",
				encryptedValue));
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl
					+ tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String response1 = EntityUtils.toString(response.getEntity());
				String decryptedValue = CipherUtil.decrypt(response1,
						Md5Util.md5Hex("YOUR_DES_KEY"));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				MapXmlHandler handler = new MapXmlHandler();
				reader.setContentHandler(handler);
				InputSource ins = new InputSource(new StringReader(
						decryptedValue));
				reader.parse(ins);
				Map<String, String> responseMap = handler.getValues();
				String responseCode = responseMap.get("RSPCOD");
				// Codes 00 and 980911 both carry balance data, so both fill the fields. Whether
				// the call counts as success then depends only on ACSTATUS.
				if ("00".equals(responseCode) || "980911".equals(responseCode)) {
					cashBalance = responseMap.get("CASHBAL");
					cashAcBalance = responseMap.get("CASHACBAL");
					accountNo = responseMap.get("ACTNO");
					acStatus = responseMap.get("ACSTATUS");
					// ACSTATUS 0 is the only success and leaves result null. Any other status,
					// such as 2, keeps the stored balances but returns the message from
					// resolveMessage.
					if ("0".equals(acStatus)) {
						// 状态为0时不返回错误信息
					} else {
						String resultMessage = null;
						if (responseMap.containsKey("RSPMSG")) {
							resultMessage = responseMap.get("RSPMSG");
						}
						String errorMessage = resolveMessage(responseCode,
								resultMessage);
						result = errorMessage;
					}
				} else {
					// Other codes leave the balance fields and acStatus unset and return the
					// resolved message, with RSPMSG or null.
					String resultMessage = null;
					if (responseMap.containsKey("RSPMSG")) {
						resultMessage = responseMap.get("RSPMSG");
					}
					String errorMessage = resolveMessage(responseCode,
							resultMessage);
					result = errorMessage;
				}
			} else {
				result = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
		} catch (ClientProtocolException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			// ClientProtocolException is an IOException, so it must be caught first. Its message
			// is used if present, otherwise the fixed fallback.
			result = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (IOException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			// Connection failures and timeouts give a fixed connection message without the
			// exception text.
			result = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
		} catch (ParserConfigurationException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (SAXException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} finally {
			// Releases the per-call client's connections whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		return fetchAccount();
	}

	@Override
	protected final void onPostExecute(final Object resultObj) {
		String result = (String) resultObj;
		super.onPostExecute(result);
		if (result != null) {
			// Status 2 is the one error case where the balance is still shown. For example, RSPCOD
			// 980911 with ACSTATUS 2 updates the caller with CASHACBAL and then toasts the
			// message. The null check is there because the map lookup may have replaced the empty
			// default with null.
			if (acStatus != null && !acStatus.equals("")
					&& acStatus.equals("2")) {
				if (callerName.equals("HomePageActivity")) {
					((HomePageActivity) activity).setBalance(cashAcBalance);
				} else if (callerName.equals("MyAccountActivity")) {
					((MyAccountActivity) activity).updateBalance(cashAcBalance, acStatus);
				}
			}
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
			Log.e("MyAcountAsyncTask", result);
		} else {
			// Success path: HomePageActivity receives only cashAcBalance, while MyAccountActivity
			// also receives acStatus.
			if (callerName.equals("HomePageActivity")) {
				((HomePageActivity) activity).setBalance(cashAcBalance);
			} else if (callerName.equals("MyAccountActivity")) {
				((MyAccountActivity) activity).updateBalance(cashAcBalance, acStatus);
			}
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
