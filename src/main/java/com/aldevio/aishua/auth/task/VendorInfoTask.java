/*
 * Loads the signed-in merchant's name, settlement card number, account name and bank, and hands
 * them to the screen that started the query. queryVendorInfo runs in the background. It stores
 * those four values in instance fields, updates MyApplication's token, authStatus and
 * superAuthStatus, and returns null on success or an error message. onPostExecute then reads the
 * fields and picks a screen by the exact targetActivityName string. It casts the activity to that
 * screen's class and calls its display method.
 */
package com.aldevio.aishua.auth.task;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.shop.MainMallActivity;
import com.aldevio.aishua.activity.vendor.MyAccountActivity;
import com.aldevio.aishua.activity.vendor.VendorActivity;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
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

/**
 * 获取商户信息
 */
public final class VendorInfoTask extends BaseAsyncTask {

	/**
	 * Transaction code sent as TRANCODE and used as the endpoint name, e.g. serverUrl followed by
	 * 199022.tranm.
	 */
	private String tranCode = "199022";
	// 商户名称
	private String merchantName = "";
	// 结算卡号
	private String accountNo = "";
	// 结算卡银行账户
	private String accountName = "";
	// 结算卡开户行
	private String bankName = "";

	// 指定目标
	private String targetActivityName = "";

	/**
	 * This class keeps its own reference to the Activity given to the base constructor.
	 * onPostExecute casts it to the class named by targetActivityName, so the two must match.
	 */
	private Activity activity = null;

	/**
	 * targetActivityName must be exactly VendorActivity, HomePageActivity, MyAccountActivity or
	 * MainMallActivity for a screen to be updated. Any other value still runs the query and
	 * updates MyApplication but displays nothing.
	 */
	public VendorInfoTask(Activity activity, String targetActivityName) {
		super(activity);
		this.activity = activity;
		this.targetActivityName = targetActivityName;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return queryVendorInfo();
	}

	@SuppressWarnings("deprecation")
	private String queryVendorInfo() {

		// 1. 构造请求参数，调用请求后台接口
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();

		// Insertion order puts PACKAGEMAC after TRANCODE and PHONENUMBER, the two entries its MD5
		// is computed over.
		Map<String, String> send = new LinkedHashMap<String, String>();
		send.put("TRANCODE", tranCode);
		send.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		send.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(send)));
		String queryContent = XmlBuilder.toXml(send);
		String sUrl = MyApplication.serverUrl + tranCode + ".tranm";
		String content = CipherUtil.encrypt(queryContent, Md5Util.md5Hex("YOUR_CIPHER_KEY"));
		qparams.add(new BasicNameValuePair("requestParam", content));

		// 2.解析结果，返回到 Activity 更新页面 view
		String msg = null;
		// The client is created before the try so the finally block can always shut down its
		// connection manager.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		try {
			HttpPost httpPost = new HttpPost(sUrl);
			UrlEncodedFormEntity uefEntity;
			uefEntity = new UrlEncodedFormEntity(qparams, "UTF-8");
			httpPost.setEntity(uefEntity);
			HttpResponse resHttpResponse = client.execute(httpPost);
	
			// Only status 200 is parsed; anything else returns the generic network message.
			if (resHttpResponse.getStatusLine().getStatusCode() == 200) {
	
				// 解析返回的XML
				String re = EntityUtils.toString(resHttpResponse.getEntity());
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
				// On RSPCOD 00 the four values go into fields that AsyncTask makes visible to
				// onPostExecute. The account name is also stored as the application token, and
				// STATUS and SUPERSTATUS overwrite the shared static statuses.
				if ("00".equals(code)) {
					this.merchantName = resultmap.get("MERNAM");
					this.accountNo = resultmap.get("ACTNO");
					this.accountName = resultmap.get("ACTNAM");
					this.bankName = resultmap.get("OPNBNK");

					MyApplication.setToken(this.accountName);
					MyApplication.authStatus = resultmap.get("STATUS");
					MyApplication.superAuthStatus = resultmap.get("SUPERSTATUS");
				} else {
					// A failure code returns resolveMessage's text, with RSPMSG when present, and
					// leaves the fields at their empty defaults.
					if (resultmap.containsKey("RSPMSG")) {
						msg = resolveMessage(code, resultmap.get("RSPMSG"));
					} else {
						msg = resolveMessage(code, null);
					}
				}
			} else {
				// 没有正常返回
				msg = "网络异常，请稍后再试";
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so it is caught first. Plain I/O errors
			// always get the fixed connection message.
			Log.e("InfoOfVendorAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (IOException e) {
			Log.e("InfoOfVendorAsyncTask", e.getMessage() + "");
			msg = "网络连接出错，请检查您的网络";
		} catch (ParserConfigurationException e) {
			Log.e("InfoOfVendorAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} catch (SAXException e) {
			Log.e("InfoOfVendorAsyncTask", e.getMessage() + "");
			msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		} finally {
			client.getConnectionManager().shutdown();
		}
		// Null means the fields and shared statuses were updated; any other value is shown as an
		// error.
		return msg;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String msg = (String) result;
		super.onPostExecute(msg);

		// On failure only the toast and log happen, so no screen receives the empty default
		// fields.
		if (msg != null) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			Log.e("InfoOfVendorAsyncTask", msg);
		} else {

			// 可以调用 Activity 方法，更新页面显示

			if (this.targetActivityName.equals("VendorActivity")) {
				((VendorActivity) activity).updateMerchantStatus();
				((VendorActivity) activity).showMerchantInfo(merchantName, accountNo,
						accountName, bankName);

				// This reads the authStatus just set in queryVendorInfo. Example: STATUS 6 or 3
				// colors authView red, while any other value, such as 0, colors it black.
				if (MyApplication.authStatus.equals("6")
						|| MyApplication.authStatus.equals("3")) {
					((VendorActivity) activity).authView
							.setTextColor(Color.RED);
				} else {
					((VendorActivity) activity).authView
							.setTextColor(Color.BLACK);
				}
			} else if (this.targetActivityName.equals("HomePageActivity")) {
				((HomePageActivity) activity).setShopName(accountName);
			} else if (this.targetActivityName.equals("MyAccountActivity")) {
				((MyAccountActivity) activity).showAccountInfo(merchantName,
						accountNo, accountName, bankName);
			} else if (this.targetActivityName.equals("MainMallActivity")) {
				((MainMallActivity) activity).showVendorInfo(accountName);
			}
		}
	}
}
