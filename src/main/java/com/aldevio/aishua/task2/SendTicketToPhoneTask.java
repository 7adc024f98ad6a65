/*
 * Asks the server to send the receipt of one transaction, identified by its log number, to a phone
 * number, then reports the outcome. The constructor shows a progress dialog at once.
 * doInBackground runs sendTicket, which signs, encrypts and posts an XML request and decodes the
 * encrypted XML reply. onPostExecute dismisses the dialog, shows a toast and finishes the host
 * activity. A null result means success, and any other string is an error message.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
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

public final class SendTicketToPhoneTask extends BaseAsyncTask {

	/**
	 * Serves both as the TRANCODE field and as the endpoint path, so the request goes to serverUrl
	 * followed by 199037.tranm.
	 */
	private String transCode = "199037";
	private String phoneNumber;
	private String logNo = "";
	private Activity hostActivity = null;
	private ProgressDialog progressDialog = null;
	

	/**
	 * The dialog is shown here rather than in onPreExecute, so it appears as soon as the task is
	 * constructed.
	 */
	public SendTicketToPhoneTask(Activity activity, String logNo,String phoneNumber) {
		
		super(activity);
		hostActivity = activity;
		this.logNo = logNo;
		this.phoneNumber = phoneNumber;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(true); 
		Window window = this.progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha=0.5f;
		window.setAttributes(lp);
		this.progressDialog.show();
	}

	private String sendTicket(){

		// A LinkedHashMap keeps insertion order, so the XML lists TRANCODE, PHONENUMBER and LOGNO
		// in that order, with PACKAGEMAC added last.
		Map map = new LinkedHashMap();
		map.put("TRANCODE", transCode);
		map.put("PHONENUMBER", phoneNumber);
		map.put("LOGNO", logNo);
		// The MAC is the MD5 hex of the XML built before PACKAGEMAC exists, so it covers only the
		// three fields; the XML is then rebuilt to include it.
		String macStr = Md5Util.md5Hex(XmlBuilder.toXml(map));
		map.put("PACKAGEMAC", macStr);
		String xmlStr = XmlBuilder.toXml(map);
		String resultStr = null;
		List params = new ArrayList();
		String reData = "";
		// The same derived key encrypts this request and decrypts the reply below.
		reData = CipherUtil.encrypt(xmlStr, Md5Util.md5Hex("YOUR_KEY_SEED"));			
		params.add(new BasicNameValuePair("requestParam", reData));
		DefaultHttpClient client = new DefaultHttpClient();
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
				// A reply without RSPCOD gets the generic network message. Code 00 returns
				// resultStr, which is still null here and so signals success to onPostExecute.
				String resultCode = (String) map.get("RSPCOD");
				String rspMsg = null;
				if(resultCode == null){
					return "网络异常，请稍后再试";
				}
				if(resultCode.equals("00")){
				    return resultStr;
				}
				if(map.containsKey("RSPMSG")){
					rspMsg = (String)map.get("RSPMSG");
				}
				// Other codes go through the inherited resolveMessage, with RSPMSG when the reply
				// has it and null otherwise.
				resultStr = resolveMessage(resultCode, rspMsg);
			}else{
				resultStr = "网络异常，请稍后再试";
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first;
			// its message, when there is one, is shown as is.
			Log.e("SendSticketToPhoneTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (IOException e) {
			Log.e("SendSticketToPhoneTask", e.getMessage() + "");
			resultStr = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			Log.e("SendSticketToPhoneTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (SAXException e) {
			Log.e("SendSticketToPhoneTask", e.getMessage() + "");
			resultStr = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} finally {
			// Runs on every path, the early returns included, so the client's connections are
			// released each time.
			client.getConnectionManager().shutdown();
		}
		return resultStr;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return this.sendTicket();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		super.onPostExecute(resultStr);
		progressDialog.dismiss();
		// Both outcomes finish the host activity; only the toast text differs.
		if (resultStr != null) {
			Toast.makeText(hostActivity, resultStr, Toast.LENGTH_SHORT).show();
			hostActivity.finish();
				
		}else{
			Toast.makeText(hostActivity, "小票信息已发送到手机，请查看", Toast.LENGTH_SHORT).show();
			hostActivity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
