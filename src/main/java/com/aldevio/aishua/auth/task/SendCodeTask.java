/*
 * Asks the server to send a verification code to a phone number for either registration or
 * password recovery, then updates the calling screen. The constructor maps the action string to a
 * TYPE value. sendVerifyCode builds, signs, encrypts and posts the request on a background thread,
 * returning null or an error message. onPostExecute checks the action again to pick the screen,
 * dismisses that screen's progressDialog, resets its code button on failure and toasts the
 * outcome. The task shows no dialog of its own.
 */
package com.aldevio.aishua.auth.task;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.ForgetPwdActivity;
import com.aldevio.aishua.activity.name.RegisterActivity;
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
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SendCodeTask extends BaseAsyncTask {
	/**
	 * Transaction code sent as TRANCODE and used as the endpoint name, e.g. serverUrl followed by
	 * 199018.tranm.
	 */
	private String tranCode = "199018";
	
	private String type = "";
	private String phoneNumber = "";
    private String action = "";

	/**
	 * The activity must be a RegisterActivity for action register and a ForgetPwdActivity for
	 * forget, because onPostExecute casts it accordingly.
	 */
	public SendCodeTask(final Activity activity, String phoneNumber, String action) {
		super(activity);
		this.phoneNumber = phoneNumber;
        this.action = action;

        //根据action判断
        //如果action为"register"则为注册
        //如果action为"forget"则为忘记密码
        if (action.equals("register")) {
            //注册操作
            this.type = "100001";
        } else if (action.equals("forget")) {
            //忘记密码操作
            this.type = "100002";
        }

    }

	@Override
	protected final Object doInBackground(Object... params) {
		return sendVerifyCode();
	}

	private String sendVerifyCode() {
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        
		// Insertion order puts PACKAGEMAC after TRANCODE, PHONENUMBER, TOPHONENUMBER and TYPE, the
		// four entries its MD5 is computed over. The same number is sent in both phone fields.
		Map<String, String> send = new LinkedHashMap<String, String>();
		send.put("TRANCODE", tranCode);
		send.put("PHONENUMBER", phoneNumber);
		send.put("TOPHONENUMBER", phoneNumber);
		send.put("TYPE", type);
		send.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(send)));
		String content = XmlBuilder.toXml(send);
		String sUrl = MyApplication.serverUrl+tranCode+".tranm";
		// The XML is encrypted with the MD5-derived key and sent as the single form field
		// requestParam.
		String encodedContent = CipherUtil.encrypt(content, Md5Util.md5Hex("YOUR_CIPHER_KEY"));
		qparams.add(new BasicNameValuePair("requestParam", encodedContent));
		
		String msg = null;
		// The client is created inside the try after the form entity. If entity creation throws an
		// encoding IOException, client is still null, which is why the finally block checks it
		// before shutting down.
		DefaultHttpClient client = null;
		try {
			HttpPost httpPost = new HttpPost(sUrl);
			UrlEncodedFormEntity uefEntity;
			uefEntity = new UrlEncodedFormEntity(qparams, "UTF-8");
			httpPost.setEntity(uefEntity);
			client = new DefaultHttpClient();
			// Connect and read each wait at most 30 seconds; a timeout becomes an IOException.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
			HttpResponse resHttpResponse = client.execute(httpPost);

			// Any status other than 200 skips parsing and returns the generic network message.
			if (resHttpResponse.getStatusLine().getStatusCode() != 200) {
				msg = "网络异常，请稍后再试";
			} else {
				// 解析返回的XML
				String re = EntityUtils.toString(resHttpResponse.getEntity());
				// The body is decrypted with the same derived key before SAX parsing.
				String resultstr = CipherUtil.decrypt(re, Md5Util.md5Hex("YOUR_CIPHER_KEY"));

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// 禁止解析外部实体
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				MapXmlHandler handler = new MapXmlHandler();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(new StringReader(resultstr)));
				Map<String, String> resultmap = handler.getValues();
				String code = resultmap.get("RSPCOD");

				// Success carries no data back; only RSPCOD 00 counts. Any other or missing code
				// goes through resolveMessage, with RSPMSG when present.
				if ("00".equals(code)) {
					msg = null;
				} else {
					if (resultmap.containsKey("RSPMSG")) {
						msg = resolveMessage(code, resultmap.get("RSPMSG"));
					} else {
						msg = resolveMessage(code, null);
					}
				}
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it is caught first. Plain I/O errors
			// always get the fixed connection message.
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (IOException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			msg = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (SAXException e) {
			Log.e("MyAcountAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return msg;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String msg = (String) result;
		super.onPostExecute(msg);

        // In both branches a failure resets the screen's verification-code button before
        // dismissing its dialog, while success only dismisses the dialog and toasts the sent
        // notice.
        if (action.equals("register")) {
            //注册操作
            if (msg != null) {
                // 更改验证码按钮状态和文字
                ((RegisterActivity)activity).resetVerCodeButton();
                // 关闭加载进度条
                ((RegisterActivity)activity).progressDialog.dismiss();

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                // 关闭加载进度条
                ((RegisterActivity)activity).progressDialog.dismiss();
                Toast.makeText(activity, "验证码已发送，请查看信息", Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("forget")) {
            // 忘记密码操作
            if (msg != null) {
                // 更改验证码按钮状态和文字
                ((ForgetPwdActivity) activity).resetVerCodeButton();
                // 关闭加载进度条
                ((ForgetPwdActivity) activity).progressDialog.dismiss();

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                // 关闭加载进度条
                ((ForgetPwdActivity) activity).progressDialog.dismiss();
                Toast.makeText(activity, "验证码已发送，请查看信息", Toast.LENGTH_SHORT).show();
            }
        }

	}
}
