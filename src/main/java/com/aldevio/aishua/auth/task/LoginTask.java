/*
 * Runs a phone-number login off the UI thread. onPreExecute shows a half-transparent progress
 * dialog. doInBackground calls sendLogin, which builds an ordered field map, adds an MD5 MAC of
 * its XML form, encrypts the result and posts it, then decrypts and SAX-parses the reply.
 * sendLogin returns null on success, after filling termType and several MyApplication statics, and
 * otherwise returns an error text. onPostExecute then dismisses the dialog and either toasts the
 * error or saves the session and passes termType to the host activity. It relies on onPreExecute
 * having created the dialog.
 */
package com.aldevio.aishua.auth.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.LoginActivity;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.tools.GestureVerifyActivity;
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 
 * @ClassName: LoginTask
 * @Description: (异步请求登录操作)
 * 
 */
public final class LoginTask extends BaseAsyncTask {

	/**
	 * Sent in the request and, only after a successful reply, stored together with password
	 * through AppSession.
	 */
	private String phoneNumber = null;
	private String password = null;
	/**
	 * Used twice: as the TRANCODE field in the body and as the URL path segment, giving serverUrl
	 * + "199002.tranm".
	 */
	private String transCode = "199002";
	private String pcSim = null;
	/**
	 * Null until onPreExecute creates it; onPostExecute dismisses it on both outcomes.
	 */
	private ProgressDialog progressDialog = null;
	private final int limit = 400000;
	/**
	 * Set from TERMTYPE only when RSPCOD is "00", so it is only meaningful on the success path,
	 * where it is handed to the host activity.
	 */
	private String termType = "";
	private Activity hostActivity = null;
	/**
	 * "gesture" makes onPostExecute cast the host to GestureVerifyActivity; any other value casts
	 * it to LoginActivity. It must be non-null because equals is called on it.
	 */
	private String source = "";
	
	
	/**
	 * 
	 * @Title: LoginTask
	 * @Description: (异步任务构造函数)
	 */
	public LoginTask(Activity activity,String phoneNumber,
			String password,String source) {
		super(activity);
		this.phoneNumber = phoneNumber;
		this.password = password;
		// The host must match source (GestureVerifyActivity or LoginActivity), or the cast in
		// onPostExecute throws ClassCastException.
		this.hostActivity = activity;
		this.source = source;
	}

	/**
	 * 
	 * @Title: sendLogin
	 * @Description: (登录操作)
	 * @return 错误信息,成功时为null
	 */
	private String sendLogin() {
		// 定义变量
		Map<String, String> map = new LinkedHashMap<String, String>();
		// LinkedHashMap keeps insertion order, so the XML lists TRANCODE, PHONENUMBER, PASSWORD
		// and PCSIM in that order, and the MAC below is computed over exactly those four fields.
		map.put("TRANCODE", transCode);
		map.put("PHONENUMBER", phoneNumber);
		map.put("PASSWORD", password);
		pcSim = "获取不到";
		map.put("PCSIM", pcSim);
		String packageMac = Md5Util.md5Hex(XmlBuilder.toXml(map));
		// PACKAGEMAC is added after hashing, so it is not part of its own digest.
		map.put("PACKAGEMAC", packageMac);
		// Serialized a second time so the sent XML now also carries PACKAGEMAC.
		String xml = XmlBuilder.toXml(map);
		String key = Md5Util.md5Hex("YOUR_CIPHER_KEY");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		xml = CipherUtil.encrypt(xml, key);
		params.add(new BasicNameValuePair("requestParam", xml));
		String URL = MyApplication.serverUrl + transCode + ".tranm";
		String rspMsg = null;
		HttpClient httpclient = null;
		try {
			HttpPost request = new HttpPost(URL);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			//设置超时
			HttpParams httpParameters = new BasicHttpParams(); 
			// 5000 ms each for connecting and for waiting on socket reads.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000); 
			HttpConnectionParams.setSoTimeout(httpParameters, 5000); 
			httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpclient.execute(request);
			// Any non-200 status returns the generic network text without reading the body.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出回应字串
				xml = EntityUtils.toString(response.getEntity());
				xml = CipherUtil.decrypt(xml, Md5Util.md5Hex("YOUR_CIPHER_KEY"));
				// 解析xml数据
				// 创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// 创建解析器
				SAXParser parser = spf.newSAXParser();
				// 获得解析器
				XMLReader xmlReader = parser.getXMLReader();
				MapXmlHandler handle = new MapXmlHandler();
				// 把事件处理器 设置给xmlReader(注册处理器)
				xmlReader.setContentHandler(handle);
				// 不加载外部实体
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Every external entity resolves to empty input, so DTD or entity
						// references are never fetched.
						return new InputSource(new StringReader(""));
					}
				});
				// 解析
				xmlReader.parse(new InputSource(new StringReader(xml)));
				// 获取数据
				Map<String, String> values = handle.getValues();
				String rspcod = values.get("RSPCOD");
				// The constant-first equals also handles a missing RSPCOD, which falls into the
				// failure branch.
				if("00".equals(rspcod)){
					termType = values.get("TERMTYPE");
					// These statics are written from the background thread and are set only on
					// success.
					MyApplication.boundTerminalNo = values.get("TERMNO");
					MyApplication.authStatus = values.get("STATUS");
					MyApplication.superAuthAmount = values.get("CONTENT");
				}else{// 请求失败
					String rspmsg = null;
					if (values.containsKey("RSPMSG")) {
						rspmsg = values.get("RSPMSG");
					}
					// rspmsg stays null when the reply has no RSPMSG; resolveMessage from
					// BaseAsyncTask turns the code and text into the shown message.
					rspMsg = resolveMessage(rspcod, rspmsg);
					return rspMsg;
				}
			} else {// 网络异常
				rspMsg = "网络异常，请稍后再试";
				return rspMsg;
			}
		}catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so this catch must stay ahead of the
			// IOException one to keep its own message.
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("LoginAsyncTask2", String.valueOf(rspMsg));
			return rspMsg;
		} catch (IOException e) {
			// Connection failures and timeouts land here; the exception text is only logged, and
			// the user gets a fixed message.
			rspMsg = "网络连接出错，请检查您的网络";
			Log.e("LoginAsyncTask2", String.valueOf(e.getMessage()));
			return rspMsg;
		} catch (ParserConfigurationException e) {
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("LoginAsyncTask2", String.valueOf(rspMsg));
			return rspMsg;
		} catch (SAXException e) {
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("LoginAsyncTask2", String.valueOf(rspMsg));
			return rspMsg;
		} finally {
			if (httpclient != null) {
				// Runs on every return path, including the early ones, and is skipped only if the
				// client was never built.
				httpclient.getConnectionManager().shutdown();
			}
		}
		// Reached only from the RSPCOD "00" branch; null signals success to onPostExecute.
		return null;
	}

	/*
	 * (non Javadoc) Title: doInBackground Description: (登录任务)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		String errorMsg = sendLogin();
		return errorMsg;
	}

	/*
	 * (non Javadoc) Title: onPostExecute Description: (登录后的操作)
	 * 
	 * @param result 错误信息,成功时为null
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		String msg = (String) result;
		super.onPostExecute(msg);
		// Dismissed before the result is inspected, so it closes on both success and failure.
		progressDialog.dismiss();
		if (msg != null) {
			Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show();
			Log.e("LoginAsyncTask2", msg);
		} else {
			// The session is stored only when sendLogin returned null.
			AppSession.getInstance().setSession(phoneNumber, password);
			if(source.equals("gesture")){
				((GestureVerifyActivity) hostActivity).selectDevice(termType);
			}else{
				((LoginActivity) hostActivity).handleDeviceType(termType);
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built here on the UI thread before doInBackground starts, which is why onPostExecute can
		// dismiss it.
		progressDialog = new ProgressDialog(hostActivity);
		progressDialog.setMessage("请稍候...");
		// Cancelling the dialog with back does not stop the task, because nothing here links the
		// two.
		progressDialog.setCancelable(true);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// An alpha of 0.5 makes the dialog window half transparent.
		layoutParams.alpha = 0.5f;
		window.setAttributes(layoutParams);
		progressDialog.show();
	}

}
