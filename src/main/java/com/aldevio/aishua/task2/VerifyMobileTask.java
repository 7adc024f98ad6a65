/*
 * Asks the server to verify a mobile number and, on success, passes the returned message body and
 * id to WelcomeActivity.showUpdateDialog. requestVerify signs the TRANCODE and MOBILENO fields
 * with an MD5 digest, then encrypts and posts them with 5-second timeouts. It decrypts the reply
 * and reads its fields with a MapXmlHandler. A response code of "00" stores MESSAGEBODY and ID in
 * fields and returns null; anything else returns a message. onPostExecute shows that message in a
 * toast, or on null casts activity to WelcomeActivity, so the caller must be one.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.WelcomeActivity;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 验证手机号码的异步任务。
 * 
 */
public final class VerifyMobileTask extends BaseAsyncTask
{
	
	private String transCode = "300147";
	private String mobileNo = "";
	/**
	 * Set from the reply on the worker thread only when RSPCOD is "00", and read in onPostExecute.
	 */
	private String messageBody = "";
	private String id = "";
	
	public VerifyMobileTask(Activity activity, String mobileNo)
	{
		super(activity);
		this.activity = activity;
		this.mobileNo = mobileNo;
	}

	/**
	 * 请求服务器，验证手机号码。
	 * 
	 * @return 验证的描述信息
	 */
	private String requestVerify()
	{
		String errMsg = null;

		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("TRANCODE", this.transCode);
		map.put("MOBILENO", this.mobileNo);
		// The digest covers TRANCODE and MOBILENO; PACKAGEMAC is added after it is computed, so it
		// is not part of its own input.
		map.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(map)));
		
		String xml = XmlBuilder.toXml(map);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The key is the MD5 hex of a fixed string; the reply is decrypted with the same
		// derivation.
		String encryptedXml = CipherUtil.encrypt(xml, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));

		params.add(new BasicNameValuePair("requestParam", encryptedXml));
		// This default is what an IOException returns, because that handler leaves errMsg
		// unchanged.
		errMsg = "网络连接出错，请检查您的网络";
		// Declared outside the try so finally can reach it; it stays null if building the request
		// throws first.
		HttpClient httpClient = null;
		try
		{
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + this.transCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			// 设置HttpClient在连接超时或读取超时时的时间
			HttpParams httpParams = new BasicHttpParams();
			// Connect and read timeouts are 5 seconds each, shorter than the 30 seconds the other
			// tasks use.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			// 使用带有超时设置的HttpClient
			httpClient = new DefaultHttpClient(httpParams);
			
			// 发送数据，并获取服务器的响应
			HttpResponse response = httpClient.execute(httpPost);
			// 获得服务器返回的状态码
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == 200)
			{
				String result = EntityUtils.toString(response.getEntity());
				String unEncryptedXml = CipherUtil.decrypt(result, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));
				// 获取XMLReader对象
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				// 获取自定义Handler对象
				MapXmlHandler handler = new MapXmlHandler();
				// 设置Handler
				reader.setContentHandler(handler);
				// 开始解析
				reader.parse(new InputSource(new StringReader(unEncryptedXml)));
				
				Map<String, String> map_re = handler.getValues();
				String rspCode = map_re.get("RSPCOD");
				// Comparing from the literal means a missing RSPCOD does not throw; it falls to
				// the failure branch.
				if ("00".equals(rspCode))
				{
					messageBody = map_re.get("MESSAGEBODY");
					id = map_re.get("ID");
					errMsg = null;
				} else
				{
					// Uses the server's RSPMSG, or the generic failure message when the reply has
					// none.
					errMsg = map_re.get("RSPMSG") != null ? map_re.get("RSPMSG") : "本次操作失败";
				}
			}else
			{
				errMsg = "网络异常，请稍后再试";
			}
		}catch(ClientProtocolException e)
		{
			// Caught before IOException, which it extends; the exception's message is shown when
			// present.
			errMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		}catch(IOException e)
		{
		}catch(ParserConfigurationException e)
		{
			// Parser setup failures show their own message and fall back to the network message
			// only when there is none.
			errMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		}catch(SAXException e)
		{
			errMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		}finally
		{
			// The client is null when an exception came before it was built, for example while
			// building the form entity.
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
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
		return requestVerify();
	}
    
    @Override
	protected void onPostExecute(Object result)
	{
    	String errMsg = (String)result;
		// Null means success; any other value is shown as a toast.
		super.onPostExecute(errMsg);

		if (errMsg != null)
		{ // 有错误出现
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
		}else
		{ // 成功
			WelcomeActivity welcomeActivity = (WelcomeActivity)activity;
			// Reached only when requestVerify returned null, which happens only after RSPCOD was
			// "00".
			welcomeActivity.showUpdateDialog(messageBody, id);
		}
	}
}
