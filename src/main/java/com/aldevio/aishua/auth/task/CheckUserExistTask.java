/*
 * Asks the server, under transaction code 199016, whether a phone number is registered, and turns
 * the answer into either permission to send a verification code or an error text. checkUserExist
 * builds and encrypts a request with a PACKAGEMAC digest, posts it, and maps RSPCOD to a result
 * where null means go ahead. onPostExecute then either starts SendCodeTask with the same number
 * and mode, or resets the verification-code button, dismisses the activity's dialog and shows the
 * error. Only the modes "register" and "forget" are handled.
 */
package com.aldevio.aishua.auth.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.ForgetPwdActivity;
import com.aldevio.aishua.activity.name.RegisterActivity;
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
 * Title: 检查用户是否存在异步任务<br>
 */
public final class CheckUserExistTask extends BaseAsyncTask {

	private ProgressDialog progressDialog = null;

	private String tranCode = "199016";

	private String phoneNumber = "";

	/**
	 * Decides how RSPCOD is read and which activity type onPostExecute casts to. "register" needs
	 * a RegisterActivity and "forget" needs a ForgetPwdActivity.
	 */
	private String mode = "";

	public CheckUserExistTask(Activity activity, String phoneNumber, String mode) {
		super(activity);
		this.phoneNumber = phoneNumber;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 检查用户是否存在异步任务<br>
	 * <b>功能：</b>检查用户是否存在异步任务，Post发送请求，得到HttpResponse<br>
	 * 
	 */
	private String checkUserExist() {
		String result = null;

		Map<String, String> map2 = new LinkedHashMap<String, String>();
		map2.put("TRANCODE", tranCode);
		map2.put("PHONENUMBER", phoneNumber);
		// The digest covers TRANCODE and PHONENUMBER only, because it is taken before PACKAGEMAC
		// is added. The fixed map order means the same number always yields the same XML and
		// digest.
		String packageMac = Md5Util.md5Hex(XmlBuilder.toXml(map2));
		map2.put("PACKAGEMAC", packageMac); // 报文

		String xmlStriong = XmlBuilder.toXml(map2);

		// Post传参列表
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// Encrypted with the MD5 hex of a fixed literal, the same key used below to decrypt the
		// reply.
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

			// Statuses other than 200 skip parsing and give a generic network error.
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
				// The same codes mean opposite things in each mode. Register wants the number free
				// and forget wants it taken. For example, RSPCOD "01" gives "该手机号已注册" when
				// registering, but null, meaning proceed, when recovering a password. With "00" it
				// is the reverse.
				if (mode.equals("register")) {
					// 用于注册界面：若手机号已注册，则提示该手机号已注册
					if ("00".equals(respCode)) {
						// 查询成功 发送信息
					} else if ("01".equals(respCode)) {
						// 手机号已注册
						result = "该手机号已注册";
					} else {
						// 查询失败，显示错误信息
						result = map.containsKey("RSPMSG") ? map.get("RSPMSG") : null;
						// Any code other than "00" or "01" is treated as a server failure. RSPMSG
						// may be missing, in which case null is handed to resolveMessage.
						result = resolveMessage(respCode, result);
					}
				} else if (mode.equals("forget")) {
					// 用于找回密码：检查手机号是否已注册，若手机号未注册，则提示该手机号未注册
					if ("00".equals(respCode)) {
						// 手机号尚未注册
						result = "该手机还未注册";
					} else if ("01".equals(respCode)) {
						// 如果手机号已注册
					} else {
						// 查询失败，显示错误信息
						result = map.containsKey("RSPMSG") ? map.get("RSPMSG") : null;
						// Same failure handling as in register mode. Codes other than "00" and
						// "01" end up here.
						result = resolveMessage(respCode, result);
					}
				}

			} else {
				// 连接异常，无法请求
				result = "网络异常，请稍后再试";
			}

		} catch (ClientProtocolException e) {
			// Stays ahead of the IOException catch because ClientProtocolException is a subclass
			// of it.
			Log.e("CheckUserExistAsyncTask", e.getMessage() + "");
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} catch (IOException e) {
			Log.e("CheckUserExistAsyncTask", e.getMessage() + "");
			// Timeouts and other I/O errors give a fixed connection-error text.
			result = "网络连接出错，请检查您的网络";

		} catch (ParserConfigurationException e) {
			// Parser setup and XML errors are not logged. Only their message, or a generic text
			// when it is null, is returned.
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} catch (SAXException e) {
			result = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";

		} finally {
			// Shuts down this call's client on every path, including after exceptions.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// 执行异步任务
		return checkUserExist();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String res = (String) result;
		// With any mode other than the two handled, checkUserExist leaves the result null and this
		// method does nothing, so no code is sent and no dialog is dismissed.
		if (mode.equals("register")) {
			if (res == null) {
				// On success the activity's dialog is left as it is, and SendCodeTask continues
				// with the same number and mode.
				new SendCodeTask(activity, phoneNumber, "register").execute();

			} else {
				((RegisterActivity) activity).resetVerCodeButton();

				((RegisterActivity)activity).progressDialog.dismiss();

				// Reached after the casts above, so in register mode the activity must be a
				// RegisterActivity.
				Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
				Log.e("CheckUserExistAsyncTask", res);
			}
		} else if (mode.equals("forget")) {
			if (res == null) {
				// On success in forget mode, SendCodeTask is started with the "forget" mode and
				// the dialog is left as it is.
				new SendCodeTask(activity, phoneNumber, "forget").execute();

			} else {
				((ForgetPwdActivity) activity).resetVerCodeButton();

				((ForgetPwdActivity)activity).progressDialog.dismiss();

				// Reached after the casts above, so in forget mode the activity must be a
				// ForgetPwdActivity.
				Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
				Log.e("CheckUserExistAsyncTask", res);
			}
		}
	}
}
