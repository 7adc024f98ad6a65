/*
 * Loads the province list from the server and fills a spinner on one of two host screens. The
 * source string picks the host class: "auth" means AuthInfoActivity2 and anything else means
 * SuperAuthActivity2, and every host call casts by that rule. The host owns the progress dialog,
 * which onPreExecute shows. fetchProvinces posts an encrypted request, parses the decrypted reply
 * with AreaParser and stores a non-empty list in the host's provinceList. onPostExecute then
 * either dismisses the dialog and toasts a message, or calls setupProvinceSpinner.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity2;
import com.aldevio.aishua.activity.vendor.SuperAuthActivity2;
import com.aldevio.aishua.request.AreaParser;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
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
 * 获取省份列表
 * 
 */
public final class GetProvinceTask extends BaseAsyncTask {

	/**
	 * 交易码
	 */
	private String tranCode = "", source = "";

	private Activity hostActivity = null;

	/**
	 * source must not be null, because each lifecycle method calls source.equals on it. The trade
	 * code 199031 forms the path serverUrl followed by 199031.tranm.
	 */
	public GetProvinceTask(Activity context, String source) {
		super(context);
		this.tranCode = "199031";
		hostActivity = context;
		this.source = source;
	}

	/**
	 * 发送请求
	 */
	private String fetchProvinces() {

		Map<String, String> nameValuePairs = new LinkedHashMap<String, String>();
		nameValuePairs.put("TRANCODE", tranCode);
		// Only TRANCODE goes into the MAC, because the map holds nothing else when md5Hex is
		// evaluated.
		nameValuePairs.put("PACKAGEMAC",
				Md5Util.md5Hex(XmlBuilder.toXml(nameValuePairs)));
		String xmlEntity = XmlBuilder.toXml(nameValuePairs);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		String encryptedValue = CipherUtil.encrypt(xmlEntity,
				Md5Util.md5Hex("YOUR_DES_KEY"));
		paramsList.add(new BasicNameValuePair("requestParam",
				encryptedValue));
		// 列表为空或出现其他异常时，结果保留为默认错误提示
		String resultMessage = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl
					+ tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, "UTF-8"));
			HttpResponse esponse = httpClient.execute(httpPost);
			if (esponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(esponse.getEntity());
				String decryptedValue = CipherUtil.decrypt(result,
						Md5Util.md5Hex("YOUR_DES_KEY"));
				// The decrypted text is turned back into UTF-8 bytes because AreaParser reads from
				// a stream.
				InputStream in = new ByteArrayInputStream(
						decryptedValue.getBytes("UTF-8"));
				AreaParser areaParser = new AreaParser();
				List provinces = areaParser.parseArea(in);
				// An empty list keeps the default message, so provinceList is left untouched and
				// onPostExecute takes the error path.
				if (!provinces.isEmpty()) {
					// The list is assigned to the host during the background work, before
					// onPostExecute calls setupProvinceSpinner.
					if (source.equals("auth"))
						((AuthInfoActivity2) hostActivity).provinceList = provinces;
					else
						((SuperAuthActivity2) hostActivity).provinceList = provinces;
					// null is the success signal that onPostExecute checks.
					resultMessage = null;
				}
			} else {
				resultMessage = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
			}
		} catch (ClientProtocolException e) {
			Log.e("GetProvinceAsyncTask", e.getMessage() + "");
			// ClientProtocolException is an IOException, so it is caught first. Its message is
			// used when present, otherwise the fixed fallback.
			resultMessage = e.getMessage() != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
		} catch (IOException e) {
			Log.e("GetProvinceAsyncTask", e.getMessage() + "");
			resultMessage = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the per-call client's connections on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return resultMessage;
	}

	@Override
	protected final Object doInBackground(final Object... arg0) {
		return fetchProvinces();
	}

	@Override
	protected final void onPostExecute(final Object resultObj) {
		String result = (String) resultObj;
		super.onPostExecute(result);
		// On failure the host's dialog is dismissed and the message is toasted. On success only
		// setupProvinceSpinner is called here.
		if (result != null) {
			if (source.equals("auth"))
				((AuthInfoActivity2) hostActivity).progressDialog.dismiss();
			else
				((SuperAuthActivity2) hostActivity).progressDialog.dismiss();
			Toast.makeText(hostActivity, result, Toast.LENGTH_SHORT).show();
		} else {
			if (source.equals("auth"))
				((AuthInfoActivity2) hostActivity).setupProvinceSpinner();
			else
				((SuperAuthActivity2) hostActivity).setupProvinceSpinner();
		}
	}

	@Override
	protected final void onPreExecute() {
		// Shows the host's own dialog, so the host's progressDialog field must be non-null before
		// execute is called.
		if (source.equals("auth"))
			((AuthInfoActivity2) hostActivity).progressDialog.show();
		else
			((SuperAuthActivity2) hostActivity).progressDialog.show();
		super.onPreExecute();
	}
}
