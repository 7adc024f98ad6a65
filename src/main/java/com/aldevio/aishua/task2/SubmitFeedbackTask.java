/*
 * Posts a user's feedback text with a phone number to the server and reports whether it was
 * accepted. Unlike the other tasks it extends AsyncTask directly and creates its progress dialog
 * in onPreExecute, so the dialog appears only once execute is called. doInBackground runs
 * submitFeedback, which signs, encrypts and posts the XML request and decodes the encrypted XML
 * reply. A null result means success, and onPostExecute then clears the activity's two input
 * fields and finishes it.
 */
package com.aldevio.aishua.task2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.settings.SubmitFeedbackActivity;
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
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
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

public final class SubmitFeedbackTask extends AsyncTask {

	private SubmitFeedbackActivity activity = null;
	
	private ProgressDialog progressDialog = null;
	
	/**
	 * Used as the TRANCODE field and as the endpoint path, giving serverUrl followed by
	 * 199014.tranm.
	 */
	private String transCode = "199014";
	
	private String phoneNumber = "";
	
	private String refInfo = "";
	
	public SubmitFeedbackTask(final SubmitFeedbackActivity activity, final String phoneNumber, final String refInfo) {
		this.phoneNumber = phoneNumber;
		this.refInfo = refInfo;
		this.activity = activity;
	}
	
	private String submitFeedback() {
		Map map = new LinkedHashMap();
		map.put("TRANCODE", this.transCode);
		map.put("PHONENUMBER", this.phoneNumber);
		map.put("REFINFO", this.refInfo);
		// The MAC is the MD5 hex of the XML of TRANCODE, PHONENUMBER and REFINFO before PACKAGEMAC
		// is added. The rebuilt XML then carries it last, as the LinkedHashMap keeps insertion
		// order.
		String macStr = Md5Util.md5Hex(XmlBuilder.toXml(map));
		map.put("PACKAGEMAC", macStr);
		String xmlStr = XmlBuilder.toXml(map);
		String resultStr = null;
		List params = new ArrayList();
		String reData = "";
		reData = CipherUtil.encrypt(xmlStr, Md5Util.md5Hex("YOUR_KEY_SEED"));		
		params.add(new BasicNameValuePair("requestParam", reData));
		DefaultHttpClient client = new DefaultHttpClient();
		// Both connecting and reading get 30000 ms; a timeout arrives as an IOException and yields
		// the connection-error message.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		try {
			HttpPost post = new HttpPost(MyApplication.serverUrl  + transCode + ".tranm");
			post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			/*
			 * 执行post请求
			 */
			HttpResponse httpResponse = client.execute(post);
			/*
			 * 解析加密的响应数据
			 */
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				String responseString = EntityUtils.toString(httpResponse.getEntity());
				String decryptString = CipherUtil.decrypt(responseString, Md5Util.md5Hex("YOUR_KEY_SEED"));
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
				map = handler.getValues();
				String resultCode = (String) map.get("RSPCOD");
			
				// Any code other than 00, a missing one included, gives the same fixed failure
				// text; RSPMSG is not read.
				if("00".equals(resultCode)){
					
					return null;
				}
				resultStr = "提交失败";

			}else{
				resultStr = "网络异常，请稍后再试";
			}
		} catch (ClientProtocolException e) {
			// Caught before IOException because it is a subclass; its message, when present, is
			// shown to the user directly.
			Log.e("SubmitFeedbackAsyncTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (IOException e) {
			Log.e("SubmitFeedbackAsyncTask", e.getMessage() + "");
			resultStr = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			Log.e("SubmitFeedbackAsyncTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (SAXException e) {
			Log.e("SubmitFeedbackAsyncTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} finally {
			// Runs on every path, the early return included, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}
		return resultStr;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return this.submitFeedback();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		// Depends on onPreExecute having created the dialog; it is dismissed before either outcome
		// is shown.
		progressDialog.dismiss();
		// A non-null result is an error: the toast shows it and the activity stays open with its
		// inputs kept.
		if (resultStr != null) {
			Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
			Log.e("SubmitFeedbackAsyncTask", resultStr);
		}else{
			Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
			activity.commentInput.setText("");
			activity.phoneInput.setText("");
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is built here, on the UI thread before doInBackground runs. It is cancelable,
		// so a back press can dismiss it.
		this.progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(true);
		Window window = this.progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Makes the dialog window half transparent.
		lp.alpha=0.5f;
		window.setAttributes(lp);
		this.progressDialog.show();
	}
}
