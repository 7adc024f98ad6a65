/*
 * Uploads a picture to the server as a form POST and hands the returned file name to the activity
 * that started it. Either constructor records the caller and shows a half-transparent, cancelable
 * wait dialog at once. doInBackground runs upload, which returns null on success (after setting
 * fileName) or an error message. onPostExecute dismisses the dialog, then either toasts the error
 * or stores fileName in a slot chosen from the caller's class name and, for AuthInfoActivity3, its
 * static picTag.
 */
package com.aldevio.aishua.task2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity3;
import com.aldevio.aishua.activity.vendor.SuperAuthActivity2;
import com.aldevio.aishua.task.BaseAsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片
 */
public final class PicUploadTask extends BaseAsyncTask {
    private String photos;
    private String fileType = "";
    /**
     * Sent as TRANCODE and also used to build the request URL, serverUrl + transCode + ".tran".
     */
    private String transCode = "199021";
    private String phoneNumber;
    /**
     * Set by upload from the response's FILENAME only when RSPCOD is "00", and read afterwards in
     * onPostExecute.
     */
    private String fileName = "";
    private String activityName = "";
    private Activity callerActivity = null; // 调用该task的activity
    /** 等待框 */
    public ProgressDialog progressDialog = null;

    /**
     * The dialog is shown during construction and stays up until onPostExecute dismisses it.
     */
    public PicUploadTask(AuthInfoActivity3 activity, String phoneNumber,
                         String photos, String fileType) {
        super(activity);
        callerActivity = activity;
        this.phoneNumber = phoneNumber;
        this.photos = photos;
        this.fileType = fileType;
        progressDialog = new ProgressDialog(callerActivity);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        progressDialog.show();
    }
    public PicUploadTask(SuperAuthActivity2 activity, String phoneNumber,
                         String photos, String fileType) {
        super(activity);
        callerActivity = activity;
        this.phoneNumber = phoneNumber;
        this.photos = photos;
        this.fileType = fileType;
        progressDialog = new ProgressDialog(callerActivity);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        progressDialog.show();
    }

    /**
     * Returns null on success, otherwise a message for the user: fixed messages for a non-200
     * status or an IOException, and the exception's own message, when it has one, for the other
     * failures.
     */
    private String upload() {
        String errorMsg = null;
        String rspcod;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("TRANCODE", transCode));
        params.add(new BasicNameValuePair("PHONENUMBER", phoneNumber));
        params.add(new BasicNameValuePair("PHOTOS", photos));
        params.add(new BasicNameValuePair("FILETYPE", fileType));
        HttpPost httpRequest = new HttpPost(
                MyApplication.serverUrl + transCode + ".tran");
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Connect and read timeouts are each 30000 ms, i.e. 30 seconds.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        /* 发出HTTP request */
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            /* 取得HTTP response */
            HttpResponse httpResponse = httpClient
                    .execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse
                        .getEntity());
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(strResult);
                    rspcod = jsonObject.getString("RSPCOD");
                    // Only RSPCOD "00" counts as success; any other code goes through
                    // resolveMessage together with the server's RSPMSG.
                    if (rspcod.equals("00")) {
                        fileName = jsonObject.getString("FILENAME");
                    } else {
                        // getString throws JSONException when RSPMSG is absent, and the catch
                        // below turns that into errorMsg.
                        if (jsonObject.getString("RSPMSG") != null) {
                            errorMsg = jsonObject.getString("RSPMSG");
                        }
                        errorMsg = resolveMessage(rspcod, errorMsg);
                    }
                } catch (JSONException e) {
                    errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
                }
            } else {
                errorMsg = "网络异常，请稍后再试";
            }
        } catch (UnsupportedEncodingException e) {
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (ClientProtocolException e) {
            errorMsg = e.getMessage() != null ? e.getMessage() : "网络异常，请稍后再试";
        } catch (IOException e) {
            // Comes after the two narrower catches because ClientProtocolException is itself an
            // IOException.
            errorMsg = "网络连接出错，请检查您的网络";
        } finally {
            // Shuts the client's connections down whether the request succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
        return errorMsg;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return upload();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        // A non-null result is an error message from upload; fileName is used only when the result
        // is null.
        if (result != null) {
            Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
            Log.e("uploadPicAsyncTask", (String) result);
        } else {
            // 取调用者类名，去掉结尾的 '}'
            activityName = callerActivity.getComponentName().toString();
            // For a caller class com.aldevio.aishua.activity.vendor.AuthInfoActivity3, the string
            // ends in "...vendor.AuthInfoActivity3}"; cutting after the last '.' and dropping the
            // final '}' leaves "AuthInfoActivity3".
            activityName = activityName.substring(activityName.lastIndexOf('.') + 1, activityName.length() - 1);
            if (activityName.equals("AuthInfoActivity3")) {
                // picTag picks the field that receives fileName: "1" myPicUrl, "2" idPicUrl, "3"
                // cardPic2Url, "4" cardPicUrl; any other value stores nothing.
                if (AuthInfoActivity3.picTag.equals("1")) {
                    ((AuthInfoActivity3) callerActivity).myPicUrl = fileName;
                } else if (AuthInfoActivity3.picTag.equals("2")){
                    ((AuthInfoActivity3) callerActivity).idPicUrl = fileName;
                } else if (AuthInfoActivity3.picTag.equals("3")) {
                    ((AuthInfoActivity3) callerActivity).cardPic2Url = fileName;
                } else if (AuthInfoActivity3.picTag.equals("4")){
                    ((AuthInfoActivity3) callerActivity).cardPicUrl = fileName;
                }
            } else {
                // Any caller whose class name is not AuthInfoActivity3 gets the name in
                // MyApplication.creditPic.
                MyApplication.creditPic = fileName;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
