/*
 * Asks the server whether a newer app version exists. checkVersion runs off the UI thread and
 * sends transaction 199015 with the phone type, the current version code and a company name read
 * from the string resource "checkVerName". On success it stores the version name, download URL and
 * details in UpdateManager's static fields, and the state in the given instance. onPostExecute
 * sets updateStatus to "2" and shows a toast on any failure, then always calls showUpdateDialog,
 * which reads what checkVersion stored.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateManager;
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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class CheckVersionTask extends BaseAsyncTask {

	/** 交易号 */
	private String tranCode = "199015";
	private Activity callerActivity;
	private String versionCode;
	private UpdateManager updateManager;
	private String companyName;

	/**
	 * The company name is looked up once here, on the thread that builds the task, rather than in
	 * the background step.
	 */
	public CheckVersionTask(Activity activity, String versionCode,
			UpdateManager updateManager) {
		super(activity);
		callerActivity = activity;
		this.versionCode = versionCode;
		this.updateManager = updateManager;
		int resourceId = ResourceUtil.getResourceId(callerActivity, "string",
				"checkVerName");
		companyName = callerActivity.getString(resourceId);
	}

	/**
	 * 检查版本更新
	 */
	private String checkVersion() {
		// Stays null on success; any non-null value is treated as failure by onPostExecute.
		String message = null;

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("TRANCODE", tranCode);
		params.put("PHONETYPE", "ANDROID");
		params.put("COMPANYNAME", companyName);
		params.put("VERSIONCODE", versionCode);

		String macCode = XmlBuilder.toXml(params);
		// PACKAGEMAC is the MD5 of the XML built so far; the LinkedHashMap's insertion order keeps
		// both XML builds aligned, with PACKAGEMAC added last.
		params.put("PACKAGEMAC", Md5Util.md5Hex(macCode));
		String xmlDoc = XmlBuilder.toXml(params);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String key = Md5Util.md5Hex("YOUR_KEY_SEED");
		String xmlString = CipherUtil.encrypt(xmlDoc, key);
		nameValuePairs.add(new BasicNameValuePair("requestParam", xmlString));

		// Declared outside the try so finally can shut it down, and null-checked there because an
		// exception can occur before it is created.
		HttpClient httpClient = null;
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode + ".tranm");
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					nameValuePairs, HTTP.UTF_8);// 请求信息
			httpPost.setEntity(entity);// 设置HttpPost请求参数

			HttpParams httpParams = new BasicHttpParams();
			// Five-second connect and read timeouts, much shorter than the balance query's 30
			// seconds.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000); // 设置连接超时和 Socket 超时
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse response = httpClient.execute(httpPost);

			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				String retSrc = EntityUtils.toString(response.getEntity());
				key = Md5Util.md5Hex("YOUR_KEY_SEED");
				retSrc = CipherUtil.decrypt(retSrc, key);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				MapXmlHandler maphandler = new MapXmlHandler();
				reader.setContentHandler(maphandler);
				StringReader sr = new StringReader(retSrc);
				InputSource is = new InputSource(sr);
				reader.parse(is);
				Map<String, String> result = maphandler.getValues();
				String code = result.get("RSPCOD");
				// Only RSPCOD "00" updates UpdateManager; other codes map through resolveMessage
				// with the optional RSPMSG.
				if ("00".equals(code)) {
					// 调用成功
					UpdateManager.serverVersion = result.get("VERSIONNAME");
					UpdateManager.downloadUrl = result.get("DOWNLOADURL");
					updateManager.updateStatus = result.get("STATE");
					UpdateManager.updateMessage = result.get("VERSIONDETAIL");
					message = null;
				} else {
					String respmsg = null;
					if (result.containsKey("RSPMSG")) {
						respmsg = result.get("RSPMSG");
					}
					message = resolveMessage(code, respmsg);
				}
				break;
			default:
				message = "网络异常，请稍后再试";
				break;
			}
		} catch (ClientProtocolException e) {
			Log.e("CheckVersionAsyncTask", "" + e.getMessage());
			message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (IOException e) {
			Log.e("CheckVersionAsyncTask", "" + e.getMessage());
			message = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (SAXException e) {
			message = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		return message;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return checkVersion();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		super.onPostExecute(message);
		if (message != null) {
			Toast.makeText(callerActivity, message, Toast.LENGTH_SHORT)
					.show();
			// The failure status is set before showUpdateDialog, so the dialog sees it even if an
			// earlier check left another value.
			updateManager.updateStatus = "2";
		}
		updateManager.showUpdateDialog();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
