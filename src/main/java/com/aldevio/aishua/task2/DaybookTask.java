/*
 * Fetches the transaction records for the session's phone number on a background thread.
 * queryRecords builds an ordered field map, adds an MD5 digest of its XML, then encrypts and posts
 * the final XML; the decrypted reply is parsed into records. On success it stores the records in
 * the activity's records field and returns null; otherwise it returns a message for the user.
 * onPostExecute uses that result to show either a toast or showSummary, and closes the optional
 * progress dialog opened in onPreExecute.
 */
package com.aldevio.aishua.task2;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.DaybookActivity;
import com.aldevio.aishua.request.TradeRecordParser;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

/**
 * 获取流水信息异步任务。
 *
 */
public final class DaybookTask extends BaseAsyncTask
{
	/**
	 * Created only when showProgress is true, and onPostExecute checks the same flag before
	 * dismissing it, so both checks must change together.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Sent as TRANCODE and also used to build the endpoint, e.g. serverUrl + "199008.tranm".
	 */
	private String transCode = "199008";
	private boolean showProgress = false;
	private DaybookActivity daybookActivity = null;
	
	public DaybookTask(DaybookActivity activity, boolean showProgress)
	{
		super(activity);
		this.showProgress = showProgress;
		this.daybookActivity = activity;
	}

	/**
	 * 查询流水信息。
	 * 
	 * @return 操作的描述信息
	 */
	private String queryRecords()
	{
		String errMsg = "暂无流水信息"; // 默认无流水信息

		// LinkedHashMap keeps insertion order, so the XML lists TRANCODE, PHONENUMBER, then
		// PACKAGEMAC; PACKAGEMAC must be added last so its digest covers the earlier fields but
		// not itself.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("TRANCODE", transCode);
		map.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
		map.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(map)));

		// Built again after PACKAGEMAC was added, so the XML that is sent ends with the digest.
		String xml = XmlBuilder.toXml(map);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The key is the MD5 hex of a fixed string, and the reply is decrypted with the same
		// derivation, so the two calls must stay in step.
		String encryptedXml = CipherUtil.encrypt(xml, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));
		params.add(new BasicNameValuePair("requestParam", encryptedXml));
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Connect and read timeouts are both 30 seconds; exceeding either raises an IOException
		// and gives the network connection message.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		try
		{
			HttpPost httpPost = new HttpPost(MyApplication.serverUrl + transCode + ".tranm");
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 发送数据，并获取服务器的响应
			HttpResponse response = httpClient.execute(httpPost);
			// 获得服务器返回的状态码
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 skips the body and returns the generic network message.
			if (statusCode == 200)
			{
				String result = EntityUtils.toString(response.getEntity());
				String unEncryptedXml = CipherUtil.decrypt(result, Md5Util.md5Hex("CIPHER_KEY_PLACEHOLDER"));
				// The decrypted text is turned back into UTF-8 bytes because the parser reads an
				// InputStream.
				ByteArrayInputStream input = new ByteArrayInputStream(unEncryptedXml.getBytes("UTF-8"));
				
				TradeRecordParser parser = new TradeRecordParser();
				List records = parser.parseTradeRecords(input);
				
				if (records.isEmpty())
				{
					errMsg = "暂无流水信息";
				}else
				{
					// Stored on the activity from the worker thread; onPostExecute reads the same
					// field back to show the summary.
					this.daybookActivity.records = records;
					errMsg = null;
				}
			}else
			{
				errMsg = "网络异常，请稍后再试";
			}
		}catch(ClientProtocolException e)
		{
			// ClientProtocolException extends IOException, so it must be caught first or the
			// compiler rejects the later catch; its own message is shown when it has one.
			Log.e("Day2DayAsyncTask", e.getMessage() + "");
			errMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
		}catch(IOException e)
		{
			Log.e("Day2DayAsyncTask", e.getMessage() + "");
			errMsg = "网络连接出错，请检查您的网络";
		}catch(Exception e)
		{
			// Any other failure, such as bad decryption or malformed XML, is reported as a parsing
			// error.
			Log.e("Day2DayAsyncTask", e.getMessage() + "");
			errMsg = "数据解析出错，请稍后再试";
		}finally
		{
			// Runs on every path, including after exceptions, so the client's connections are
			// released.
			httpClient.getConnectionManager().shutdown();
		}

		return errMsg;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// 显示一个圆形的进度条对话框
		if(showProgress)
		{
			progressDialog = new ProgressDialog(activity);
			// Cancelable, and no cancel listener is set here, so backing out only closes the
			// dialog.
			progressDialog.setMessage("请稍后...");
			progressDialog.setCancelable(true);

			Window window = progressDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.5f;
			window.setAttributes(lp);

			progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// Runs on the worker thread; the String or null it returns is passed to onPostExecute.
		return queryRecords();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// Null means success; any other value is the message to show.
		String errMsg = (String)result;
		super.onPostExecute(errMsg);
		if(showProgress)
		{
			progressDialog.dismiss();
		}

		if (errMsg != null)
		{ // 有错误出现
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			Log.e("Day2DayAsyncTask", errMsg);
		}else
		{ // 成功
			DaybookActivity mainActivity = (DaybookActivity)activity;
			// Casts the base class's activity field and passes the records that queryRecords
			// stored.
			mainActivity.showSummary(daybookActivity.records);
		}
	}
}
