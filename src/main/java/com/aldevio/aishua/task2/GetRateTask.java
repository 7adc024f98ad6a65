/*
 * Fetches the pay channel list for the session's phone number and lets the swipe-card screen
 * choose a channel. onPreExecute shows a half-transparent progress dialog. fetchRate runs in the
 * background, posts an encrypted request and parses the decrypted reply with IdfParser.
 * onPostExecute dismisses the dialog and then either calls choosePayChannel or toasts a message. A
 * non-empty list is stored in the host's payChannels and null is returned. The host must be a
 * SwipeCardActivity, because both the store and the choosePayChannel call cast to it.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.request.IdfParser;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

/**
 * 获取费率表
 * 
 */
public final class GetRateTask extends BaseAsyncTask {

	/*
	 * 交易码
	 */
	private String tranCode = "";

	private Activity hostActivity = null;

	/**
	 * Null until onPreExecute creates it; onPostExecute dismisses it.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * The trade code 199038 selects the request path, serverUrl followed by 199038.tranm.
	 */
	public GetRateTask(Activity context) {
		super(context);
		this.tranCode = "199038";
		hostActivity = context;
	}

	/**
	 * 发送请求
	 */
	private String fetchRate() {

		Map<String, String> nameValuePairs = new LinkedHashMap<String, String>();
		nameValuePairs.put("TRANCODE", tranCode);
		// The phone number is read from the AppSession singleton when the request is built. The
		// MAC computed next covers TRANCODE and PHONENUMBER only.
		nameValuePairs.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		nameValuePairs.put("PACKAGEMAC",
				Md5Util.md5Hex(XmlBuilder.toXml(nameValuePairs)));
		String xmlEntity = XmlBuilder.toXml(nameValuePairs);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		String encryptedValue = CipherUtil.encrypt(xmlEntity,
				Md5Util.md5Hex("YOUR_DES_KEY"));
		paramsList.add(new BasicNameValuePair("requestParam",
				encryptedValue));
		// 结果初始为请求密文
		String resultMsg = encryptedValue;
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl
					+ tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				String decryptedValue = CipherUtil.decrypt(result,
						Md5Util.md5Hex("YOUR_DES_KEY"));
				// Re-encoded as UTF-8 bytes because IdfParser reads from a stream.
				InputStream in = new ByteArrayInputStream(
						decryptedValue.getBytes("UTF-8"));
				IdfParser idfParser = new IdfParser();
				List payChannels = idfParser.parseIdf(in);
				// No channels in the reply returns its own fixed message instead of the generic
				// network one.
				if (payChannels.isEmpty()) {
					resultMsg = "\u8be5\u5546\u6237\u5c1a\u672a\u914d\u7f6e\u6263\u7387\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d!";
				} else {
					((SwipeCardActivity) hostActivity).payChannels = payChannels;
					// The list is set on the host before this null return, so choosePayChannel in
					// onPostExecute finds it in place.
					resultMsg = null;
				}
			} else {
				resultMsg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
		} catch (ClientProtocolException e) {
			Log.e("GetRateAsyncTask", e.getMessage() + "");
			// Caught before IOException, which it extends. Its message is used if present,
			// otherwise the fixed fallback.
			resultMsg = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (IOException e) {
			Log.e("GetRateAsyncTask", e.getMessage() + "");
			// Timeouts and other I/O errors give a fixed connection message.
			resultMsg = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
		} catch (Exception e) {
			// Any other exception, for example from parsing, is printed and replaced by the fixed
			// generic message.
			e.printStackTrace();
			resultMsg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} finally {
			// Shuts down the per-call client's connections on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return resultMsg;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		return fetchRate();
	}

	/**
	 * Dismisses the dialog created in onPreExecute before acting on the result. null means
	 * payChannels is ready for choosePayChannel.
	 */
	@Override
	protected final void onPostExecute(final Object resultObj) {
		String result = (String) resultObj;
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (result != null) {
			Toast.makeText(hostActivity, result, Toast.LENGTH_SHORT).show();
		} else {
			((SwipeCardActivity) hostActivity).choosePayChannel();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Uses the inherited activity field, not hostActivity, as the dialog's context.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("\u8bf7\u7a0d\u540e...");
		progressDialog.setCancelable(true);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		progressDialog.show();
	}
}
