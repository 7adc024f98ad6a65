/*
 * Sets a new password for a phone number under transaction code 199004, without sending the old
 * password. onPreExecute shows a half-transparent progress dialog. resetPassword builds a request
 * from PHONENUMBER and PASSWORDNEW plus a PACKAGEMAC digest, encrypts it, posts it and decodes the
 * reply into null on success or an error text. onPostExecute dismisses the dialog and either shows
 * the error, or reports success and calls finishWithResult on the activity. Unlike
 * ChangePasswordTask, it does not update MyApplication or AppSession.
 */
package com.aldevio.aishua.auth.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.SetNewPasswordActivity;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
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
 * Title: 商户重置密码异步任务<br>
 */
public final class ResetPasswordTask extends BaseAsyncTask {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so those must run in that order on
	 * this instance.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Sent as TRANCODE in the request and also used as the endpoint path.
	 */
	private String tranCode = "199004";

	private String phoneNumber = "";

	private String newPassword = "";

	public ResetPasswordTask(Activity activity, String phoneNumber, String newPassword) {
		super(activity);
		this.phoneNumber = phoneNumber;
		this.newPassword = newPassword;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("请稍后...");
		// Cancelling the dialog does not stop the request, because no cancel listener is attached.
		progressDialog.setCancelable(true);

		// 弹出框透明
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// An alpha of 0.5 makes the dialog window half transparent.
		lp.alpha = 0.5f;
		window.setAttributes(lp);

		progressDialog.show();
	}

	/**
	 * 商户重置密码异步任务<br>
	 * <b>功能：</b>商户重置密码任务，Post发送请求，得到HttpResponse<br>
	 * 
	 */
	private String resetPassword() {
		String result = null;

		// LinkedHashMap keeps insertion order, so XmlBuilder always emits the fields in the same
		// order.
		Map<String, String> map2 = new LinkedHashMap<String, String>();
		map2.put("TRANCODE", tranCode);
		map2.put("PHONENUMBER", phoneNumber);
		map2.put("PASSWORDNEW", newPassword);
		// The digest covers TRANCODE, PHONENUMBER and PASSWORDNEW in that order. The XML sent
		// afterwards adds PACKAGEMAC as a fourth field.
		String packageMac = Md5Util.md5Hex(XmlBuilder.toXml(map2));
		map2.put("PACKAGEMAC", packageMac); // 报文

		String xmlStriong = XmlBuilder.toXml(map2);

		// Post传参列表
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Encrypted with the MD5 hex of a fixed literal, the same key used to decrypt the reply.
		String requestParam = CipherUtil.encrypt(xmlStriong, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));
		parameters.add(new BasicNameValuePair("requestParam", requestParam));

		HttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try {
			// 创建HtttPost对象
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8")); // 请求对象

			HttpResponse httpResponse = httpClient.execute(httpPost); // 收到响应信息

			// Statuses other than 200 skip decryption and give a generic network error.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String httpEntity = EntityUtils.toString(httpResponse.getEntity());
				String dynamicode = Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER");

				String xmlString = CipherUtil.decrypt(httpEntity, dynamicode);

				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser saxParser = factory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				MapXmlHandler handler = new MapXmlHandler();
				xmlReader.setContentHandler(handler);
				xmlReader.parse(new InputSource(new StringReader(xmlString)));
				Map<String, String> map = handler.getValues();

				String respCode = map.get("RSPCOD");
				// Only "00" counts as success and leaves the result null. A missing RSPCOD falls
				// into the error branch.
				if ("00".equals(respCode)) {
					// 查询成功

				} else {
					// 查询失败
					result = map.containsKey("RSPMSG") ? map.get("RSPMSG") : null;
					// RSPMSG may be absent, and the return value of resolveMessage becomes the
					// error that is shown.
					result = resolveMessage(respCode, result);
				}

			} else {
				// 连接异常，无法请求
				result = "网络异常，请稍后再试";
			}

		} catch (ClientProtocolException e) {
			// Must stay ahead of the IOException catch, since ClientProtocolException extends
			// IOException.
			Log.e("ChangePwdAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} catch (IOException e) {
			Log.e("ChangePwdAsyncTask", e.getMessage() + "");
			// Timeouts and other I/O failures give a fixed connection-error text instead of the
			// exception message.
			result = "网络连接出错，请检查您的网络";

		} catch (ParserConfigurationException e) {
			Log.e("ChangePwdAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} catch (SAXException e) {
			Log.e("ChangePwdAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} finally {
			// Shuts down this call's own client on every path, including after exceptions.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// 执行异步任务
		return resetPassword();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String res = (String) result;

		// Non-null here only because onPreExecute created the dialog first.
		progressDialog.dismiss();
		
		if (res != null) {
			Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
			Log.e("ChangePwdAsyncTask", res);

		} else {
			// The cast below requires the activity to be a SetNewPasswordActivity. Otherwise it
			// throws after this success toast is already shown.
			Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();

			((SetNewPasswordActivity) activity).finishWithResult();

		}
	}
}
