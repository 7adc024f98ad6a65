/*
 * Runs sign-up in two phases. getVerCode checks the phone number, starts the 60-second lock on the
 * code button and starts CheckUserExistTask. submit checks the agreement box and the form, stores
 * the fields and starts VerifyCodeTask. submitRegistration builds the final request from those
 * stored fields, adds an MD5 MAC of its XML, encrypts it and starts RegisterTask, so it relies on
 * submit having filled the fields first.
 */
package com.aldevio.aishua.activity.name;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.PopupWindowActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.auth.task.CheckUserExistTask;
import com.aldevio.aishua.auth.task.RegisterTask;
import com.aldevio.aishua.task2.VerifyCodeTask;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity of sign up.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Package-visible so that RegisterCountDownTimer can change its text, background and
     * clickability.
     */
    Button verCodeButton;
    private EditText phoneNumberInput, verCodeInput;
    private EditText passwordInput, confirmPasswordInput = null;
    /**
     * Only confirmPassword starts as an empty string; the other three stay null until getVerCode
     * or submit assigns them.
     */
    private String phoneNumber, verCode, password, confirmPassword = "";
    private CheckBox agreeCheckBox;
    /**
     * Created in onCreate, and replaced by a fresh, unstarted instance each time
     * resetVerCodeButton cancels it.
     */
    private RegisterCountDownTimer countDownTimer = null;
    public ProgressDialog progressDialog = null;
    /**
     * tranCode is sent as TRANCODE. signedBody keeps the last plain XML request, with its
     * PACKAGEMAC, before it is encrypted.
     */
    private String tranCode = "199001", signedBody = "";

    public final void submitRegistration() {
        // A LinkedHashMap keeps the entries in insertion order, so the field order is fixed
        // wherever params is iterated; reordering these puts changes what the MAC is computed
        // over.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("TRANCODE", tranCode);
        params.put("PHONENUMBER", phoneNumber);
        params.put("MSGCODE", verCode);
        params.put("PASSWORD", password);
        params.put("CPASSWORD", confirmPassword);
        // The MAC is the MD5 hex of the XML of the five fields alone. PACKAGEMAC is added
        // afterwards, so the MAC covers everything except itself, and signedBody is then rebuilt
        // with it included.
        String oldRequestMac = Md5Util.md5Hex(XmlBuilder.toXml(params));
        params.put("PACKAGEMAC", oldRequestMac);
        signedBody = XmlBuilder.toXml(params);
        // The whole signed XML is passed to CipherUtil.encrypt with the MD5 hex of a fixed string
        // as the second argument, and the result goes to RegisterTask.
        String encryptBody = CipherUtil.encrypt(signedBody,
                Md5Util.md5Hex("dynamicode"));
        new RegisterTask(this, encryptBody).execute();
    }

    public final void resetVerCodeButton() {
        // Does nothing when the timer is null. Otherwise it cancels the running timer and swaps in
        // an unstarted one, so the next getVerCode gets a full 60 seconds. The button's idle state
        // is restored by hand because a cancelled CountDownTimer does not call onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countDownTimer = new RegisterCountDownTimer(this);
            verCodeButton.setText("获取验证码");
            verCodeButton.setBackgroundResource(ResourceUtil.getResourceId(
                    RegisterActivity.this, "drawable", "swipe_btn_bg"));
            verCodeButton.setClickable(true);
        }
    }

    public void back(View view) {
        this.finish();
    }

    public void getVerCode(View view) {
        // Trimmed here; this stored value is the one CheckUserExistTask receives.
        this.phoneNumber = phoneNumberInput.getText().toString().trim();
        if (this.phoneNumber.equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            boolean isMobile = Validator.isDigitsMobile(this.phoneNumber);
            if (!isMobile) {
                Toast.makeText(this, "请输入正确的手机号",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The countdown starts before the existence check returns, so the button stays
                // locked for 60 seconds unless resetVerCodeButton is called.
                progressDialog.show();
                this.countDownTimer.start();
                new CheckUserExistTask(this, this.phoneNumber, "register")
                        .execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resourceId = ResourceUtil.getResourceId(this, "layout",
                "register");
        setContentView(resourceId);
        // 将所有Activity都添加到此系统中
        MyApplication.getInstance().addActivity(this);
        resourceId = ResourceUtil.getResourceId(this, "id", "phoneNumber");
        phoneNumberInput = (EditText) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "verCode");
        verCodeInput = (EditText) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "password");
        passwordInput = (EditText) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "confirmPwd");
        confirmPasswordInput = (EditText) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "getVerCode");
        verCodeButton = (Button) findViewById(resourceId);
        resourceId = ResourceUtil.getResourceId(this, "id", "agreeCheckeBox");
        agreeCheckBox = (CheckBox) findViewById(resourceId);
        // The timer is created once here and first started by getVerCode.
        this.countDownTimer = new RegisterCountDownTimer(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        // The progress dialog is made half transparent (alpha 0.5) with full dimming behind it,
        // and it can be cancelled.
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;//透明度0.0~1.0 完全不透明，完全透明
        lp.dimAmount = 1f;//窗口外的黑暗度1.0~0.0
        window.setAttributes(lp);
    }


    public void problem_click(View view) {
        Intent intent = new Intent();

        intent.setClass(RegisterActivity.this, FaqActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("Trancode", "300133");
        intent.putExtras(bundle1);
        startActivity(intent);
    }

    public void showPopView(View v) {
        Intent intent1 = new Intent();
        intent1.setClass(RegisterActivity.this, PopupWindowActivity.class);
        startActivity(intent1);
    }

    public void submit(View v) {
        // With the agreement box unticked the tap does nothing, not even a message.
        if (agreeCheckBox.isChecked()) {
            verCode = verCodeInput.getText().toString().trim();
            password = passwordInput.getText().toString().trim();
            phoneNumber = phoneNumberInput.getText().toString().trim();
            confirmPassword = confirmPasswordInput.getText().toString().trim();
            // Only the first failure is reported, in this order: any empty field; a length outside
            // 6 to 10 in either password (5 or 11 characters fail); a password rejected by
            // Validator.isAlphanumericCode; a mismatch. The confirmation is never checked for
            // characters on its own, but a mismatch still stops it.
            if (verCode.equals("") || password.equals("")
                    || phoneNumber.equals("") || confirmPassword.equals("")) {
                Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6 || password.length() > 10
                    || confirmPassword.length() < 6
                    || confirmPassword.length() > 10) {
                Toast.makeText(this, "密码长度只能为6~10位", Toast.LENGTH_SHORT).show();
            } else if (!(Validator.isAlphanumericCode(password))) {
                Toast.makeText(this, "密码不能含有特殊字符", Toast.LENGTH_SHORT).show();
            } else if (!(password.equals(confirmPassword))) {
                Toast.makeText(this, "两次密码输入不相同", Toast.LENGTH_SHORT).show();
            } else {
                // Only the code is verified here; the stored fields stay in place for
                // submitRegistration.
                progressDialog.show();
                VerifyCodeTask task = new VerifyCodeTask(
                        this, verCode, phoneNumber, "register");
                task.execute();
            }

        }
    }

}
