/*
 * Asks the server, with trade code 199024, which reader models the signed-in phone number may use,
 * while a cancellable progress dialog shows. On success the list goes to AuthInfoActivity1 and
 * device checking starts; otherwise the error text is toasted.
 */
package com.aldevio.aishua.device.task;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.request.TermModParser;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取商户可用的刷卡器型号列表（TRMMODNO, TXNCD, PICTURE），再开启设备检测
 */
public final class DeviceListTask extends BaseAsyncTask {

	private String tranCode = "199024";
	private AuthInfoActivity1 authActivity;
	private List deviceList;
	private ProgressDialog progressDialog = null;

	public DeviceListTask(AuthInfoActivity1 activity) {
		super(activity);
		this.authActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(authActivity);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("TRANCODE", tranCode);
		map.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		// PACKAGEMAC is the MD5 hex of the XML of the fields put so far, so it must be added last.
		// The whole map, including it, is then encrypted.
		map.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(map)));
		// The cipher key is the MD5 hex of a fixed string, and the same key decrypts the reply.
		String key = Md5Util.md5Hex("YOUR_DES_KEY");
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("requestParam", CipherUtil.encrypt(XmlBuilder.toXml(map), key)));
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Both the connect and read timeouts are 30 seconds; a timeout ends as an IOException and
		// is reported as a network error.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				return "网络异常，请稍后再试";
			}
			String xml = CipherUtil.decrypt(EntityUtils.toString(response.getEntity()), key);
			// Parses the decrypted XML as UTF-8 bytes into the model list. An empty list counts as
			// a failure, since no reader can be offered.
			deviceList = new TermModParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
			if (deviceList.isEmpty()) {
				return "未能获取到刷卡器类型";
			}
		} catch (IOException e) {
			Log.e("DeviceListTask", e.getMessage() + "");
			return "网络连接出错，请检查您的网络";
		} catch (XmlPullParserException e) {
			Log.e("DeviceListTask", e.getMessage() + "");
			return e.getMessage();
		} finally {
			// The connection manager is shut down on every path, including the early returns.
			httpClient.getConnectionManager().shutdown();
		}
		// null tells onPostExecute the request succeeded; any other value is the message to show.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The dialog is closed before either branch, so a failed request clears it too.
		progressDialog.dismiss();
		if (result != null) {
			Toast.makeText(authActivity, (String) result, Toast.LENGTH_SHORT).show();
		} else {
			authActivity.deviceList = deviceList;
			authActivity.startDeviceCheck();
		}
	}
}
