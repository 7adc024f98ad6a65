/*
 * Checks an SMS verification code with the server and, on success, moves the calling screen to its
 * next step according to purpose. For register that step is RegisterActivity.submitRegistration;
 * for forget it is ForgetPwdActivity.openSetNewPassword. requestVerifyCode sends TRANCODE,
 * PHONENUMBER and CHECKCODE with an MD5 MAC appended, encrypts and POSTs the packet, then decrypts
 * and SAX-parses the reply; only RSPCOD 00 counts as success. On failure every purpose gets a
 * toast, and for register the activity's progress dialog is also closed if it is showing.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.name.ForgetPwdActivity;
import com.aldevio.aishua.activity.name.RegisterActivity;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.aldevio.aishua.request.MapXmlHandler;
import com.aldevio.aishua.request.XmlBuilder;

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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 校验短信验证码
 * 
 */
public final class VerifyCodeTask extends BaseAsyncTask {
    /**
     * Serves as both the TRANCODE field and the URL path segment.
     */
    private String tranCode = "199019";
    private String reserved = "";
    private String phoneNumber = "";
    private String checkCode;
    /**
     * Must be non-null, because onPostExecute calls purpose.equals. Any value other than register
     * or forget makes success do nothing and failure only toast.
     */
    private String purpose = "";
    /**
     * Kept separately from the base activity field so onPostExecute can cast it according to
     * purpose.
     */
    private Activity callerActivity = null;

    /**
     * The activity must be a RegisterActivity when purpose is register and a ForgetPwdActivity
     * when purpose is forget; otherwise the casts in onPostExecute throw ClassCastException.
     */
    public VerifyCodeTask(Activity activity, String checkCode,
            String phoneNumber, String purpose) {
        super(activity);
        this.checkCode = checkCode;
        this.phoneNumber = phoneNumber;
        this.purpose = purpose;
        callerActivity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestVerifyCode();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String errorMessage = (String) result;
        super.onPostExecute(errorMessage);

        if (errorMessage != null) {
            // Only the register screen's dialog is touched, and only if it is still showing;
            // forget has no dialog handling here.
            if (purpose.equals("register")) {
                if (((RegisterActivity) callerActivity).progressDialog
                        .isShowing()) {
                    ((RegisterActivity) callerActivity).progressDialog
                            .dismiss();
                }
            } else if (purpose.equals("forget")) {
            }
            // The toast and the log entry follow for every purpose.
            Toast.makeText(callerActivity, errorMessage, Toast.LENGTH_SHORT).show();
            Log.e("MyAcountAsyncTask", errorMessage);
        } else {
            // On success this task dismisses no dialog; it only hands control to the matching
            // activity method.
            if (purpose.equals("register")) {
                ((RegisterActivity) callerActivity)
                        .submitRegistration();
            } else if (purpose.equals("forget")) {
                ((ForgetPwdActivity) callerActivity).openSetNewPassword();
            }
        }
    }

    /**
     * Returns null when the code is accepted, and a user-facing message otherwise.
     */
    private String requestVerifyCode() {
        String errorMsg = null;

        // 报文开始
        // 构建请求报文头
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Insertion order fixes the XML as TRANCODE, PHONENUMBER, CHECKCODE and then PACKAGEMAC.
        params.put("TRANCODE", tranCode);

        // 构建请求报文体
        params.put("PHONENUMBER", phoneNumber);
        params.put("CHECKCODE", checkCode);

        // 构建请求MAC码
        // 加入MAC码后的报文字符串
        String xml = XmlBuilder.toXml(params);
        // The MAC is the MD5 of the XML holding the three fields above. PACKAGEMAC is then added
        // as the fourth field and the XML rebuilt, so the digest never covers itself.
        String packageMac = Md5Util.md5Hex(xml);
        params.put("PACKAGEMAC", packageMac);
        xml = XmlBuilder.toXml(params);
        // 密钥
        String transKey = Md5Util.md5Hex("TRANS_KEY_PLACEHOLDER");
        // transKey encrypts this packet and later decrypts the reply.
        String requestParam = CipherUtil.encrypt(xml, transKey);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The ciphertext goes out as the single UTF-8 form field requestParam.
        nameValuePairs.add(new BasicNameValuePair("requestParam", requestParam));
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        // Allows 30 seconds each for connecting and reading; expiry reaches the IOException catch.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            // The path ends in 199019.tranm after MyApplication.serverUrl.
            HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode
                    + ".tranm");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                    "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            int responseCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 gives the generic network message without reading the
            // body.
            if (responseCode == HttpStatus.SC_OK) {
                String responseParamEncrypted = EntityUtils.toString(response
                        .getEntity());
                String responseParamDecrypted = CipherUtil.decrypt(
                        responseParamEncrypted, transKey);

                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                SAXParser saxParser = saxParserFactory.newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                // Disabling external entities keeps the parser from loading outside resources
                // named in the reply.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                MapXmlHandler xmlHandler = new MapXmlHandler();
                xmlReader.setContentHandler(xmlHandler);
                xmlReader.parse(new InputSource(new StringReader(
                        responseParamDecrypted)));
                Map<String, String> parsedValueMap = xmlHandler.getValues();
                String rspcod = parsedValueMap.get("RSPCOD");
                // An accepted code needs no reply fields, so errorMsg stays null. A missing RSPCOD
                // is null and so counts as failure.
                if ("00".equals(rspcod)) {

                } else {
                    // RSPMSG is null when absent, and resolveMessage receives it together with the
                    // code.
                    String rspMsg = parsedValueMap.containsKey("RSPMSG") ? parsedValueMap
                            .get("RSPMSG") : null;
                    errorMsg = resolveMessage(rspcod, rspMsg);
                }
            } else {
                errorMsg = "网络异常，请稍后再试";
            }

        } catch (ClientProtocolException e) {
            // This catch must precede the IOException one, since IOException is its superclass.
            // The empty-string append keeps a null message away from Log.e.
            Log.e("MyAcountAsyncTask", e.getMessage() + "");
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (IOException e) {
            Log.e("MyAcountAsyncTask", e.getMessage() + "");
            errorMsg = "网络连接出错，请检查您的网络";
        } catch (ParserConfigurationException e) {
            Log.e("MyAcountAsyncTask", e.getMessage() + "");
            // Raised by newSAXParser when the factory cannot supply a parser.
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (SAXException e) {
            Log.e("MyAcountAsyncTask", e.getMessage() + "");
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } finally {
            // Releases the per-call client's connections on all paths.
            httpClient.getConnectionManager().shutdown();
        }

        return errorMsg;
    }

}
