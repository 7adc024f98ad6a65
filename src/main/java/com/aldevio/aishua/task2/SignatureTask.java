/*
 * Submits a signature transaction whose fields the caller supplies in a map, and hands the outcome
 * back to the calling activity as a result intent. onPreExecute notifies the caller's Handler.
 * doInBackground runs sendSignature, which signs, encrypts and posts the map as XML and decodes
 * the encrypted XML reply. onPostExecute resets the signature stroke count, sets the result and
 * finishes the activity. A null result means success, with the server's LOGNO kept in a field for
 * the intent.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.tools.SignatureView;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SignatureTask extends BaseAsyncTask {

	private String transCode = "";
	private Map map = null;
	private String logNo = "";
	private String phoneNumber = "";
	private ProgressDialog progressDialog = null;

	private Handler handler = null;

	/**
	 * The map is kept by reference, so the PACKAGEMAC written later lands in the caller's own map.
	 */
	public SignatureTask(Activity activity,  Map map,
			Handler handler) {
		super(activity);
		this.activity = activity;
		this.map = map;
		this.handler = handler;
	}
	
	private String sendSignature() {
		// The map must hold TRANCODE, because toString is called on its value; that value picks
		// the endpoint, serverUrl plus the code plus .tranm.
		this.transCode = this.map.get("TRANCODE").toString();
		// The MAC is the MD5 hex of the XML of the caller's fields before PACKAGEMAC is added; the
		// XML is then rebuilt with it.
		String macStr = Md5Util.md5Hex(XmlBuilder.toXml(this.map));
		this.map.put("PACKAGEMAC", macStr);
		String str = XmlBuilder.toXml(this.map);
		Log.i("SignatureAsyncTask", "map*********" + map.toString());
		String resultStr = null;
		List params = new ArrayList();
		String reData = "";
		reData = CipherUtil.encrypt(str, Md5Util.md5Hex("YOUR_KEY_SEED"));
		params.add(new BasicNameValuePair("requestParam", reData));
		HttpClient client = new  DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		try {
			HttpPost post = new HttpPost(MyApplication.serverUrl  + this.transCode + ".tranm");
			post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));// 添加参数
			HttpResponse httpResponse = client.execute(post);// 执行post请求
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				String decryptString = CipherUtil.decrypt(result, Md5Util.md5Hex("YOUR_KEY_SEED"));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				XMLReader reader = factory.newSAXParser().getXMLReader();
				MapXmlHandler handler = new MapXmlHandler();
				reader.setContentHandler(handler);
				// External entities resolve to nothing
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				reader.parse(new InputSource(new StringReader(decryptString)));
				// This local map shadows the field, which still holds the request fields.
				Map map = handler.getValues();
				String reslut = (String) map.get("RSPCOD");
				Log.i("SignatureAsyncTask", "result*********" + decryptString);
				// On code 00 the reply's LOGNO is kept for onPostExecute and the still-null
				// resultStr is returned. Otherwise a non-blank RSPMSG is returned verbatim.
				if (null != reslut && reslut.equals("00")) {
					this.logNo = (String) map.get("LOGNO");
					return resultStr;
				}else{
					if( map.get("RSPMSG") != null && !"".equals(((String)map.get("RSPMSG")).trim())){
						resultStr = (String)map.get("RSPMSG");
						return resultStr;
					}
				}
				
				// Reached only for a code other than 00 whose RSPMSG is missing or blank; the code
				// itself may be null when it is passed to resolveMessage.
				String rspMsg = null;
				if(map.containsKey("RSPMSG")){
					rspMsg = (String)map.get("RSPMSG");
				}
				resultStr = this.resolveMessage(reslut, rspMsg);
			} else {
				resultStr = "网络异常，请查看交易状态是否成功";
			}

		} catch (ClientProtocolException e) {
			Log.e("SignatureAsyncTask", e.getMessage() + "");
			resultStr = "网络异常，请查看交易状态是否成功";
		} catch (IOException e) {
			Log.e("SignatureAsyncTask", e.getMessage() + "");
			resultStr = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			Log.e("SignatureAsyncTask", e.getMessage() + "");
			resultStr = "网络异常，请查看交易状态是否成功";
		} catch (SAXException e) {
			Log.e("SignatureAsyncTask", e.getMessage() + "");
			resultStr = "网络异常，请查看交易状态是否成功";
		} finally {
			client.getConnectionManager().shutdown();
		}
		return resultStr;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return this.sendSignature();
	}

	@Override
	protected final void onPostExecute(Object result) {

		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		// Reset on both outcomes, so the next signature starts from zero strokes.
		SignatureView.strokeCount = 0;
		// Both branches return RESULT_OK with signatured set to true. The boolean result extra
		// tells them apart: false with the error in msg, or true with the server's LOGNO.
		if (resultStr != null) {

			
			Intent intent = new Intent();
			intent.putExtra("result", false);
			intent.putExtra("signatured", true);
			intent.putExtra("msg", resultStr);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			
			Intent intent = new Intent();
			intent.putExtra("result", true);
			intent.putExtra("signatured", true);
			intent.putExtra("LOGNO", this.logNo);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before the request starts, telling the caller's Handler that
		// processing has begun.
		Message msg = new Message();
		msg.obj = "dealing";
		handler.sendMessage(msg);
	}
}
