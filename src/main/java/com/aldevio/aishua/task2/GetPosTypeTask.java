/*
 * Asks the server for the card reader type of one terminal and passes it to the host screen.
 * onPreExecute shows a half-transparent progress dialog, doInBackground runs fetchPosType, and
 * onPostExecute closes the dialog and reports the outcome. fetchPosType posts an MD5-tagged,
 * encrypted XML request and parses the decrypted XML reply. A null return from it means success,
 * with the type left in termType; any other string is a message to show. The host must be an
 * AuthInfoActivity1, because the success path casts it to that class.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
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
 * 获取刷卡器类型
 * 
 */
public final class GetPosTypeTask extends BaseAsyncTask {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it stays null until onPreExecute
	 * has run.
	 */
	private ProgressDialog progressDialog = null;

	/*
	 * 交易码
	 */
	private String tranCode = "", SN = "", termType = "";

	/**
	 * Held as a plain Activity and cast to AuthInfoActivity1 only when the request succeeds.
	 */
	private Activity hostActivity = null;

	/**
	 * SN is sent as the TermId field. The trade code P77024 also forms the request path, so the
	 * post goes to serverUrl followed by P77024.tranm.
	 */
	public GetPosTypeTask(Activity context, String SN) {
		super(context);
		this.tranCode = "P77024";
		this.SN = SN;
		hostActivity = context;
	}

	/**
	 * 发送请求
	 */
	private String fetchPosType() {
		String resultMsg = null;
		// LinkedHashMap keeps insertion order, so the map iterates as TRANCODE, TermId, then
		// PACKAGEMAC.
		Map<String, String> nameValuePairs = new LinkedHashMap<String, String>();
		nameValuePairs.put("TRANCODE", tranCode);
		nameValuePairs.put("TermId", SN);
		// The md5Hex argument is evaluated before put runs, so the MAC covers the XML of only the
		// first two entries. The XML is then rebuilt with the MAC included.
		nameValuePairs.put("PACKAGEMAC",
				Md5Util.md5Hex(XmlBuilder.toXml(nameValuePairs)));
		String xmlEntity = XmlBuilder.toXml(nameValuePairs);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// The full XML is encrypted with a key derived as the MD5 hex of a fixed string. The reply
		// is decrypted below with the same derived key.
		String encryptedValue = CipherUtil.encrypt(xmlEntity,
				Md5Util.md5Hex("YOUR_DES_KEY"));

		paramsList.add(new BasicNameValuePair("requestParam",
				encryptedValue));

		HttpClient httpClient = new DefaultHttpClient();
		// Connect and read timeouts are both 30000 ms, so a stalled server ends in an IOException
		// that is caught below.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl
					+ tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
			HttpResponse esponse = httpClient.execute(httpPost);
			// Any status other than 200 skips decryption and parsing and returns the fixed message
			// from the else branch.
			if (esponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(esponse.getEntity());
				String decryptedValue = CipherUtil.decrypt(result,
						Md5Util.md5Hex("YOUR_DES_KEY"));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				// MapXmlHandler gathers the reply into a map that is read by key below.
				MapXmlHandler handler = new MapXmlHandler();
				reader.setContentHandler(handler);
				InputSource ins = new InputSource(new StringReader(
						decryptedValue));
				reader.parse(ins);
				Map<String, String> responseMap = handler.getValues();
				String responseCode = responseMap.get("RSPCOD");
				// Only RSPCOD 00 counts as success: termType is filled and resultMsg stays null.
				// Any other or missing code goes to resolveMessage, with RSPMSG or null.
				if ("00".equals(responseCode)) {
					termType = responseMap.get("TERMTYPE");
				} else {
					String resultMessage = null;
					if (responseMap.containsKey("RSPMSG")) {
						resultMessage = responseMap.get("RSPMSG");
					}
					String errorMessage = resolveMessage(responseCode,
							resultMessage);
					resultMsg = errorMessage;
				}
			} else {
				resultMsg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so its catch must come first.
			// Its own message is shown when it has one, otherwise the fixed fallback.
			Log.e("GetPosTypeAsyncTask", e.getMessage() + "");
			resultMsg = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (IOException e) {
			// Other I/O failures, timeouts included, map to a fixed connection message without the
			// exception text.
			Log.e("GetPosTypeAsyncTask", e.getMessage() + "");
			resultMsg = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
		} catch (ParserConfigurationException e) {
			Log.e("GetPosTypeAsyncTask", e.getMessage() + "");
			resultMsg = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (SAXException e) {
			Log.e("GetPosTypeAsyncTask", e.getMessage() + "");
			resultMsg = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} finally {
			// Runs on every path and releases the client's connections, since each call builds a
			// new client.
			httpClient.getConnectionManager().shutdown();
		}
		return resultMsg;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		return fetchPosType();
	}

	/**
	 * Runs on the UI thread after fetchPosType. A non-null result is toasted and logged; null
	 * passes termType to the host's selectDevice.
	 */
	@Override
	protected final void onPostExecute(final Object resultObj) {
		String result = (String) resultObj;
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result != null) {
			Toast.makeText(hostActivity, result, Toast.LENGTH_SHORT).show();
			Log.e("GetPosTypeAsyncTask", result);
		} else {
			((AuthInfoActivity1) hostActivity).selectDevice(termType);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is built on the UI thread just before the background work starts.
		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("\u8bf7\u7a0d\u540e...");
		progressDialog.setCancelable(true);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Alpha 0.5 makes the dialog window half transparent. The edited attributes take effect
		// through setAttributes.
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		progressDialog.show();
	}

}
