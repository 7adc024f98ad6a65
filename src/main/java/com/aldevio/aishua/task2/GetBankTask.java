/*
 * Fetches the bank list from the server and hands it to one of two authentication screens, chosen
 * by authType. queryBank sends only the transaction code and its MD5 digest, encrypted. It then
 * decrypts and parses the reply and stores a non-empty list in the caller's bankList. It returns
 * null on success or a message otherwise. onPostExecute first dismisses the caller's own progress
 * dialog, then shows a toast or calls setupBankSpinner. The caller must match the type authType
 * selects, or the casts fail.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity2;
import com.aldevio.aishua.activity.vendor.SuperAuthActivity2;
import com.aldevio.aishua.request.BankListParser;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 获取银行信息异步任务。
 *
 */
public final class GetBankTask extends BaseAsyncTask
{
	/**
	 * Sent as TRANCODE and used in the endpoint path serverUrl + "199035.tranm".
	 */
	private String transCode = "199035";
	private Activity callerActivity = null;
	/**
	 * "auth" selects AuthInfoActivity2, and every other value, including the default empty string,
	 * selects SuperAuthActivity2. It must not be null, because equals is called on it.
	 */
	private String authType = "";

	public GetBankTask(Activity activity, String authType)
	{
		super(activity);
		this.callerActivity = activity;
		this.authType = authType;
	}

	/**
	 * 查询银行列表。
	 *
	 * @return 操作的描述信息
	 */
	private String  queryBank()
	{
		String errMsg;

		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("TRANCODE", transCode);
		// The digest covers XML holding only TRANCODE, because it is computed before PACKAGEMAC is
		// inserted; insertion order then keeps PACKAGEMAC last.
		map.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(map)));

		String xml = XmlBuilder.toXml(map);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String encryptedXml = CipherUtil.encrypt(xml, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("requestParam", encryptedXml));
		// 列表为空或出现其他异常时返回的是提示信息
		errMsg = "获取银行列表失败，请稍后再试";

		// The default failure message set just above stays the result when the list is empty and
		// in the final catch-all handler.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try
		{
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + transCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 发送数据，并获取服务器的响应
			HttpResponse response = httpClient.execute(httpPost);
			// 获得服务器返回的状态码
			int statusCode = response.getStatusLine().getStatusCode();
			// Non-200 replies return the network message without the body being read.
			if(statusCode == 200)
			{
				String result = EntityUtils.toString(response.getEntity());
				String unEncryptedXml = CipherUtil.decrypt(result, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));

				ByteArrayInputStream input = new ByteArrayInputStream(unEncryptedXml.getBytes("UTF-8"));
				BankListParser parser = new BankListParser();
				List<Map<String, String>> list = parser.parseBankList(input);
				// An empty list keeps the default failure message, so setupBankSpinner is only
				// reached with data.
				if(!list.isEmpty())
				{
					if (authType.equals("auth"))
					{
						((AuthInfoActivity2)callerActivity).bankList = list;
					} else
					{
						((SuperAuthActivity2)callerActivity).bankList = list;
					}
					errMsg = null;
				}
			}else
			{
				errMsg = "网络异常，请稍后再试";
			}
		}catch(ClientProtocolException e)
		{
			Log.e("GetBankAsyncTask", e.getMessage() + "");
			// Caught before IOException, its superclass; the exception's own message is used when
			// present.
			errMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		}catch(IOException e)
		{
			Log.e("GetBankAsyncTask", e.getMessage() + "");
			errMsg = "网络连接出错，请检查您的网络";
		}catch (Exception e)
		{
			// Only prints the stack trace, so the result is the default bank-list failure message.
			e.printStackTrace();
		}finally
		{
			// Runs on every path to release the client's connections.
			httpClient.getConnectionManager().shutdown();
		}

		return errMsg;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return queryBank();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		String errMsg = (String)result;
		super.onPostExecute(errMsg);
		// The caller's progressDialog is dismissed before the result is checked, so it closes on
		// both success and failure; it must already exist on the caller.
		if (authType.equals("auth"))
		{
			((AuthInfoActivity2)callerActivity).progressDialog.dismiss();
		} else
		{
			((SuperAuthActivity2)callerActivity).progressDialog.dismiss();
		}

		if (errMsg != null)
		{ // 有错误出现
			Toast.makeText(callerActivity, errMsg, Toast.LENGTH_SHORT).show();
		}else
		{ // 成功
			// Reached only when queryBank stored a non-empty list on this same caller.
			if (authType.equals("auth"))
			{
				((AuthInfoActivity2)callerActivity).setupBankSpinner();
			} else
			{
				((SuperAuthActivity2)callerActivity).setupBankSpinner();
			}
		}
	}
}
