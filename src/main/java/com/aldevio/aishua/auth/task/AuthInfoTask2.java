/*
 * Fetches the saved authentication form for the signed-in phone number and copies it into the
 * static AuthFormData fields for AuthInfoActivity1. onPreExecute shows a half-transparent progress
 * dialog. doInBackground runs queryAuthInfo off the UI thread. onPostExecute then dismisses the
 * dialog and either toasts an error or calls fillSavedInfo. queryAuthInfo returns null on success
 * and a user-facing message on any failure, and that is the only value passed between the threads.
 * The data itself travels through shared static state: MyApplication.authStatus and the
 * AuthFormData fields.
 */
package com.aldevio.aishua.auth.task;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.database.model.AuthFormData;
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

public final class AuthInfoTask2 extends BaseAsyncTask {

    /**
     * Transaction code sent as TRANCODE and also used to build the endpoint URL, so changing it
     * changes both.
     */
    private String tranCode = "P77023";

    /**
     * The same Activity given to the base constructor, kept with its concrete type so
     * onPostExecute can call fillSavedInfo without a cast.
     */
    private AuthInfoActivity1 authInfoActivity1 = null;

    // 加载进度条
    private ProgressDialog progressDialog = null;

    public AuthInfoTask2(AuthInfoActivity1 activity) {
        super(activity);
        this.authInfoActivity1 = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return queryAuthInfo();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // 启动加载进度条
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(true);

        // The window's layout params are read, changed and written back with setAttributes so the
        // new alpha is applied to the window.
        Window mWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = 0.5f;// 设置透明度
        mWindow.setAttributes(lp);

        progressDialog.show();
    }

    @SuppressWarnings("deprecation")
    private String queryAuthInfo() {

        // 1.构造请求参数，调用请求后台接口
        List<NameValuePair> qparams = new ArrayList<NameValuePair>();

        // A LinkedHashMap keeps insertion order, so PACKAGEMAC ends up last. Its MD5 covers
        // exactly the TRANCODE and PHONENUMBER entries put before it, serialized by the same
        // XmlBuilder call as the request.
        Map<String, String> send = new LinkedHashMap<String, String>();
        send.put("TRANCODE", tranCode);
        send.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
        send.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(send)));
        // The XML is built again once the MAC is in the map. It is then encrypted with a key
        // derived by MD5 from a fixed string and sent as the single form field requestParam.
        String queryContent = XmlBuilder.toXml(send);
        // Example: with tranCode P77023 the URL is serverUrl followed by P77023.tranm.
        String sUrl = MyApplication.serverUrl + tranCode + ".tranm";
        String content = CipherUtil.encrypt(queryContent, Md5Util.md5Hex("YOUR_CIPHER_KEY"));
        qparams.add(new BasicNameValuePair("requestParam", content));

        // 2.解析结果，返回到 Activity 更新页面 view
        String msg = null;
        // The client is created before the try so the finally block can shut down its connection
        // manager whichever way the try exits.
        DefaultHttpClient client = new DefaultHttpClient();
        // Connect and read each wait at most 30000 ms (30 seconds). A timeout surfaces as an
        // IOException and yields the connection-error message.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
        try {
            HttpPost httpPost = new HttpPost(sUrl);
            UrlEncodedFormEntity uefEntity;
            uefEntity = new UrlEncodedFormEntity(qparams, "UTF-8");
            httpPost.setEntity(uefEntity);
            HttpResponse resHttpResponse = client.execute(httpPost);

            // Only status 200 reads the body. Any other status, such as 404 or 500, skips parsing
            // and returns the generic network message.
            if (resHttpResponse.getStatusLine().getStatusCode() == 200) {

                // 解析返回的 XML
                String re = EntityUtils.toString(resHttpResponse.getEntity());
                // The body is decrypted with the same MD5-derived key as the request before it can
                // be parsed as XML.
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

                // RSPCOD 00 is the only success code. Any other value, including a missing one
                // (null), goes to resolveMessage.
                String code = resultmap.get("RSPCOD");
                if ("00".equals(code)) {
                    MyApplication.authStatus = resultmap.get("STATUS");
                    Log.i("GetUserAuthInfoAsyncTask", "resultmap" + resultmap.toString());
                    // For STATUS 0, 2, 3, 5 or 7 the returned fields are copied and hasSavedInfo
                    // is set, with editable reopened only for 3 and 7. Example: STATUS 7 gives
                    // hasSavedInfo true and editable true, while STATUS 2 gives editable false.
                    if (MyApplication.authStatus.equals("0") || MyApplication.authStatus.equals("2")
                            || MyApplication.authStatus.equals("5") || MyApplication.authStatus.equals("7")
                            || MyApplication.authStatus.equals("3")) {
                        AuthFormData.hasSavedInfo = true;
                        AuthFormData.editable = false;
                        if (MyApplication.authStatus.equals("3") || MyApplication.authStatus.equals("7")) {
                            AuthFormData.editable = true;
                        }
                        AuthFormData.merName = resultmap.get("MERCNAM");
                        // ACTNAM fills both accountName and userName.
                        AuthFormData.accountName = resultmap.get("ACTNAM");
                        AuthFormData.userName = resultmap.get("ACTNAM");
                        AuthFormData.scope = resultmap.get("SCOBUS");
                        Log.i("GetUserAuthInfoAsyncTask", "AuthPersonInfo.SCOBUS" + AuthFormData.scope);
                        AuthFormData.merAddr = resultmap.get("ADDRESS");
                        AuthFormData.bankName = resultmap.get("BIGBANKNAM");
                        AuthFormData.bankCode = resultmap.get("BIGBANKCOD");
                        AuthFormData.branchBankName = resultmap.get("OPNBNK");
                        AuthFormData.cardNo = resultmap.get("ACTNO");
                        AuthFormData.idNumber = resultmap.get("CORPORATEIDENTITY");
                        AuthFormData.posNo = resultmap.get("TERMNO");
                        AuthFormData.cityCode = resultmap.get("BANKAREA");
                        AuthFormData.provinceCode = resultmap.get("PROCOD");
                    } else {
                        // Any other STATUS, e.g. 1, resets the form and leaves it editable. The
                        // method still returns null, so fillSavedInfo runs on the reset data.
                        AuthFormData.hasSavedInfo = false;
                        AuthFormData.editable = true;
                        AuthFormData.reset();
                    }
                } else {
                    // The server's RSPMSG is passed when present and null otherwise;
                    // resolveMessage's result becomes the returned message.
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
            // ClientProtocolException extends IOException, so it must be caught before the
            // IOException clause below. Its own message is shown when it has one.
            Log.e("GetUserAuthInfoAsyncTask", e.getMessage() + "");
            msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (IOException e) {
            // Other I/O failures, including timeouts and a form-encoding
            // UnsupportedEncodingException, show the fixed connection message.
            Log.e("GetUserAuthInfoAsyncTask", e.getMessage() + "");
            msg = "网络连接出错，请检查您的网络";
        } catch (ParserConfigurationException e) {
            // Parser setup and parse failures show the exception text, or the generic network
            // message when the text is null.
            Log.e("GetUserAuthInfoAsyncTask", e.getMessage() + "");
            msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (SAXException e) {
            Log.e("GetUserAuthInfoAsyncTask", e.getMessage() + "");
            msg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } finally {
            client.getConnectionManager().shutdown();
        }
        // Null means success; any non-null string is the text onPostExecute toasts.
        return msg;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String msg = (String) result;
        super.onPostExecute(msg);

        // 关闭加载进度条
        progressDialog.dismiss();

        // A non-null message is toasted and logged, and fillSavedInfo is skipped. Null means
        // AuthFormData was either filled or reset before fillSavedInfo is called.
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            Log.e("GetUserAuthInfoAsyncTask", msg);
        } else {
            // 获取用户信息完毕，更新页面
            authInfoActivity1.fillSavedInfo();
        }
    }
}
