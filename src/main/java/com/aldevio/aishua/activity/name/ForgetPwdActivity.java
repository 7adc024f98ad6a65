/*
 * Runs the forgotten-password flow. getVerCode checks the typed phone number, starts the resend
 * countdown and a progress dialog, and launches a user-existence check. nextStep sends the typed
 * code and number for verification. openSetNewPassword opens SetNewPasswordActivity for that
 * number, and this screen finishes when that one returns OK under request 100. onCreate must run
 * before the others, because it builds the timer and progress dialog they use.
 */
package com.aldevio.aishua.activity.name;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.auth.task.CheckUserExistTask;
import com.aldevio.aishua.task2.VerifyCodeTask;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

public class ForgetPwdActivity extends BaseActivity
{
    private EditText phoneInput;
    private EditText codeInput = null;
    private String phoneNumber;
    private String verifyCode = "";

    Button verCodeButton = null;
    private ForgetPwdCountDownTimer forgetPwdCountDownTimer = null;
    public ProgressDialog progressDialog = null;

    /**
     * Acts only when a timer exists. It cancels the running countdown, puts a new timer in the
     * field for the next getVerCode call, then restores the button label and makes the button
     * clickable again.
     */
    public final void resetVerCodeButton()
    {
        if (this.forgetPwdCountDownTimer != null)
        {
            this.forgetPwdCountDownTimer.cancel();
            this.forgetPwdCountDownTimer = null;
            this.forgetPwdCountDownTimer = new ForgetPwdCountDownTimer(this);
            this.verCodeButton.setText("获取验证码");
            this.verCodeButton.setClickable(true);
        }
    }

    public final void openSetNewPassword()
    {
        Intent intent = new Intent();
        intent.setClass(this, com.aldevio.aishua.activity.name.SetNewPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", this.phoneNumber);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    public void back(View view)
    {
        finish();
    }

    public void getVerCode(View view)
    {
        // The number is stored in the field here, so openSetNewPassword passes whichever number
        // getVerCode or nextStep last read.
        this.phoneNumber = this.phoneInput.getText().toString();
        if (this.phoneNumber.equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isDigitsMobile(this.phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The countdown and progress dialog start here, before the check task runs, for every
            // number that passes both checks above.
            this.forgetPwdCountDownTimer.start();
            this.progressDialog.show();
            new CheckUserExistTask(this, this.phoneNumber, "forget").execute(new Void[0]);
        }
    }

    public void nextStep(View view)
    {
        this.verifyCode = this.codeInput.getText().toString();
        this.phoneNumber = this.phoneInput.getText().toString();
        // Unlike getVerCode, this checks only for empty fields; the phone number's format is not
        // validated here.
        if ((this.verifyCode.equals("")) || (this.phoneNumber.equals(""))) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else {
            new VerifyCodeTask(this, this.verifyCode, this.phoneNumber, "forget").execute(new Void[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request in openSetNewPassword.
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getResourceId(this, "layout", "forget_pwd_layout"));
        MyApplication.getInstance().addActivity(this);
        this.phoneInput = ((EditText)findViewById(ResourceUtil.getResourceId(this, "id", "phone")));
        this.codeInput = ((EditText)findViewById(ResourceUtil.getResourceId(this, "id", "code")));
        this.verCodeButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "getVercodeBtn"));
        this.forgetPwdCountDownTimer = new ForgetPwdCountDownTimer(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("请稍候...");
        // Being cancelable lets the back key dismiss the progress dialog.
        this.progressDialog.setCancelable(true);

        Window window = this.progressDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The progress dialog window is drawn half transparent, and the content behind it is
        // dimmed fully (dimAmount 1.0).
        attributes.alpha = 0.5F;
        attributes.dimAmount = 1.0F;
        window.setAttributes(attributes);
    }
}
