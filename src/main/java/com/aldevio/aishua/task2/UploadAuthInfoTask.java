/*
 * Sends a real-name authentication request that the caller has already prepared. On success it
 * toasts a confirmation and calls AuthInfoActivity3.finishWithResult. Unlike the sibling tasks, it
 * builds no XML, MAC or ciphertext itself: requestParam goes out unchanged, and transKey is used
 * only to decrypt the reply. The progress dialog belongs to the activity, and this task only
 * dismisses it in onPostExecute, so the activity must have created it before the task runs.
 * Success means RSPCOD 00; no other reply field is read.
 */
package com.aldevio.aishua.task2;

import android.util.Log;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity3;
import com.aldevio.aishua.task.BaseAsyncTask;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;
import com.aldevio.aishua.request.MapXmlHandler;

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
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 上传实名认证信息
 */
public final class UploadAuthInfoTask extends BaseAsyncTask {
    /**
     * The same object as the base activity, kept with its concrete type so onPostExecute can reach
     * progressDialog and finishWithResult without a cast.
     */
    private AuthInfoActivity3 authInfoActivity3 = null;
    /**
     * Posted verbatim as the requestParam form field.
     */
    private String requestParam = "";
    /**
     * Used here only to form the request URL, since the caller supplies the whole body.
     */
    private String tranCode = "P77022";

    public UploadAuthInfoTask(AuthInfoActivity3 activity,
            String requestParam) {
        super(activity);
        authInfoActivity3 = activity;
        this.requestParam = requestParam;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadAuthInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String errorMsg = (String) result;
        super.onPostExecute(errorMsg);

        // Dismissed before either branch, so the dialog closes on success and on failure alike. A
        // null progressDialog on the activity would throw here.
        authInfoActivity3.progressDialog.dismiss();
        if (errorMsg != null) {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            Log.e("UploadPicUriAsyncTask", errorMsg);
        } else {
            Toast.makeText(authInfoActivity3, "恭喜您，实名认证资料提交成功", Toast.LENGTH_SHORT).show();
            // Called only when the reply carried RSPCOD 00.
            authInfoActivity3.finishWithResult();
        }
    }

    /**
     * Returns null when the server answers RSPCOD 00, and a user-facing message otherwise.
     */
    private String uploadAuthInfo() {
        String errorMsg = null;

        // 密钥
        String transKey = Md5Util.md5Hex("TRANS_KEY_PLACEHOLDER");

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("requestParam", requestParam));
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        // Sets 30-second connect and read limits; a timeout ends in the IOException catch.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            // The path ends in P77022.tranm after MyApplication.serverUrl.
            HttpPost httpPost = new HttpPost(MyApplication.serverUrl + tranCode
                    + ".tranm");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                    "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == HttpStatus.SC_OK) {
                String responseParamEncrypted = EntityUtils.toString(response
                        .getEntity());
                String responseParamDecrypted = CipherUtil.decrypt(
                        responseParamEncrypted, transKey);

                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                SAXParser saxParser = saxParserFactory.newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                // External entities are disabled so the decrypted reply cannot make the parser
                // load outside resources.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                MapXmlHandler xmlHandler = new MapXmlHandler();
                xmlReader.setContentHandler(xmlHandler);
                xmlReader.parse(new InputSource(new StringReader(
                        responseParamDecrypted)));
                Map<String, String> parsedValueMap = xmlHandler.getValues();
                String rspcod = parsedValueMap.get("RSPCOD");

                // Nothing is read on success. errorMsg stays null, which onPostExecute takes as
                // the success path.
                if ("00".equals(rspcod)) {
                } else {
                    // RSPMSG is null when absent. A missing RSPCOD also lands in this branch as
                    // null.
                    String rspMsg = parsedValueMap.containsKey("RSPMSG") ? parsedValueMap
                            .get("RSPMSG") : null;
                    errorMsg = resolveMessage(rspcod, rspMsg);
                }
            } else {
                errorMsg = "网络异常，请稍后再试";
            }

        } catch (ClientProtocolException e) {
            // ClientProtocolException must be caught before IOException, its superclass. The
            // appended empty string keeps Log.e from receiving a null message.
            Log.e("UploadPicUriAsyncTask", e.getMessage() + "");
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (IOException e) {
            Log.e("UploadPicUriAsyncTask", e.getMessage() + "");
            // Covers connection failures, timeouts and errors while reading the body, all with one
            // fixed message.
            errorMsg = "网络连接出错，请检查您的网络";
        } catch (ParserConfigurationException e) {
            Log.e("UploadPicUriAsyncTask", e.getMessage() + "");
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (SAXException e) {
            Log.e("UploadPicUriAsyncTask", e.getMessage() + "");
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } finally {
            // Shuts down this call's connection manager on every path.
            httpClient.getConnectionManager().shutdown();
        }

        return errorMsg;

    }
}
