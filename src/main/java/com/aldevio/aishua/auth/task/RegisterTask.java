/*
 * Sends a registration request that the caller has already prepared, without building or
 * encrypting a body here. sendRegister posts requestData unchanged as the requestParam form field,
 * decrypts the reply with the same key derivation used for login, and SAX-parses it into a map. It
 * returns null when RSPCOD is "00" and otherwise returns an error text. onPostExecute dismisses
 * the RegisterActivity's own progress dialog, then either toasts the error or toasts success and
 * finishes the activity.
 */
package com.aldevio.aishua.auth.task;

import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.RegisterActivity;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * <p>
 * Title: RegisterTask.java
 * </p>
 * <p>
 * Description:(注册任务)
 * </p>
 */
public final class RegisterTask extends BaseAsyncTask {

	/**
	 * Posted exactly as given, so the caller is responsible for its format.
	 */
	private String requestData = "";
	/**
	 * Only forms the URL (serverUrl + "199001.tranm"); unlike login, it is not added to the body.
	 */
	private String transCode = "199001";
	/**
	 * Owns the progress dialog that onPostExecute dismisses, so the activity must create it before
	 * executing this task.
	 */
	private RegisterActivity registerActivity = null;

	/**
	 * @Description:(注册任务 的构造方法)
	 * 
	 */
	public RegisterTask(RegisterActivity registerActivity,String requestData) {
		super(registerActivity);
		this.registerActivity = registerActivity;
		this.requestData = requestData;
	}

	/**
	 * @Description:(注册操作)
	 */
	private String sendRegister() {
		//定义变量
		String rspMsg = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole payload travels in one URL-encoded form field named requestParam.
		params.add(new BasicNameValuePair("requestParam", requestData));
		//生成url
		String URL = MyApplication.serverUrl + transCode + ".tranm";
		// 处理注册请求
		HttpClient httpclient = new DefaultHttpClient();
		// 30000 ms connect and read timeouts, set on the client's own params rather than on a
		// separate params object as login does.
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 30000);
		try {
			HttpPost request = new HttpPost(URL);
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(request);
			// A non-200 status skips the body and returns the network error text.
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出回应信息
				String xml = EntityUtils.toString(response.getEntity());
				// Same key as LoginTask: the MD5 hex of the fixed string.
				xml = CipherUtil.decrypt(xml, Md5Util.md5Hex("YOUR_CIPHER_KEY"));
				// 解析xml数据
				// 创建一个解析xml的工厂对象
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// 创建解析器
				SAXParser parser = spf.newSAXParser();
				//获得解析器
				XMLReader xmlReader = parser.getXMLReader();
				MapXmlHandler handle = new MapXmlHandler();
				// 把事件处理器 设置给xmlReader(注册处理器)
				xmlReader.setContentHandler(handle);
				// 不加载外部实体
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// External entities resolve to empty input, so nothing outside the reply
						// is loaded.
						return new InputSource(new StringReader(""));
					}
				});
				// 解析
				xmlReader.parse(new InputSource(new StringReader(xml)));
				// 获取数据
				Map<String, String> values = handle.getValues();
				// 判断服务器是否成功响应
				String rspcod = values.get("RSPCOD");
				// A missing RSPCOD fails this constant-first comparison and is treated as an
				// error.
				if ("00".equals(rspcod)) {// 注册成功
					return null;
				} else {// 请求失败
					String rspmsg = null;
					if (values.containsKey("RSPMSG")) {
						rspmsg = values.get("RSPMSG");
					}
					// rspmsg is null when RSPMSG is absent; resolveMessage builds the user text
					// from the code and that value.
					return resolveMessage(rspcod, rspmsg);
				}
			} else {// 网络异常
				rspMsg = "网络异常，请稍后再试";
				return rspMsg;
			}
		} catch (ClientProtocolException e) {
			// Must precede the IOException catch, because ClientProtocolException is a subclass of
			// it.
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("RegisterAsyncTask", String.valueOf(rspMsg));
			return rspMsg;
		} catch (IOException e) {
			rspMsg = "网络连接出错，请检查您的网络";
			Log.e("RegisterAsyncTask", String.valueOf(e.getMessage()));
			return rspMsg;
		} catch (ParserConfigurationException e) {
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("RegisterAsyncTask", String.valueOf(rspMsg));
			return rspMsg;
		} catch (SAXException e) {
			rspMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
			Log.e("RegisterAsyncTask", String.valueOf(rspMsg));
			return rspMsg;
		} finally {
			// The client is created before try, so it is never null here and every return path
			// shuts it down.
			httpclient.getConnectionManager().shutdown();
		}
	}

	/*
	 * (non Javadoc)
	 * Title: doInBackground
	 * Description: (注册任务)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		// 注册操作
		String msg = sendRegister();
		// Null means success and any string is the error to show, which is the contract
		// onPostExecute checks.
		return msg;
	}

	/*
	 * (non Javadoc)
	 * Title: onPostExecute
	 * Description: (注册后的操作)
	 * @param result 注册结果
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		String msg = (String) result;
		super.onPostExecute(msg);
		// Dismissed before branching, so the dialog closes on both outcomes.
		registerActivity.progressDialog.dismiss();
		//注册失败
		if(msg != null) {
			Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
			Log.e("RegisterAsyncTask", msg);
		} else {
			//注册成功
			Toast.makeText(registerActivity, "恭喜您，注册成功!", Toast.LENGTH_SHORT).show();
			// Finishing only after the success toast returns the user to the previous screen; on
			// failure the form stays open.
			registerActivity.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		// No dialog is created here; RegisterActivity provides its own.
		super.onPreExecute();
	}

}
