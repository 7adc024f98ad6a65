/*
 * Collects a phone number, an SMS code and a password to register an account. getVerCode checks
 * the phone number, starts the resend countdown and launches GetVerCodeTask. submit checks every
 * field and launches RegisterTask. submitRegister builds a MAC-tagged, encrypted payload from the
 * fields that submit filled and hands it to SubmitRegisterTask, so it reads null values if submit
 * has not run first. The public progressDialog is shown before each task starts.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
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

import com.aldevio.aishua.activity.tools.FaqActivity;
import com.aldevio.aishua.protocol.MapSerializer;
import com.aldevio.aishua.task.GetVerCodeTask;
import com.aldevio.aishua.task.RegisterTask;
import com.aldevio.aishua.task.SubmitRegisterTask;
import com.aldevio.aishua.util.IdCardValidator;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.crypto.CipherUtils;
import com.aldevio.aishua.util.crypto.HashUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterActivity extends Activity {
    private EditText phoneEdit;

    private EditText verCodeEdit;

    private EditText passwordEdit;

    private EditText confirmPwdEdit;

    Button getVerCodeButton;

    private VerCodeCountDown countDownTimer;

    private CheckBox agreeCheckBox;

    public ProgressDialog progressDialog;

    /**
     * Sent as the TRANCODE entry, the first field of the registration payload.
     */
    private String trancode = "199001";

    // 手机号
    private String phoneNumber;

    private String msgCode;
    // 密码
    private String password;
    // 确认密码
    private String confirmPassword;

    /**
     * Holds the encrypted payload from the latest submitRegister call; the same string is passed
     * to SubmitRegisterTask.
     */
    private String signedParams;

    /**
     * 提交注册
     */
    public final void submitRegister() {
        // LinkedHashMap keeps insertion order, so TRANCODE comes first and PACKAGEMAC, added
        // later, comes last.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put( "TRANCODE", trancode );
        params.put( "PHONENUMBER", phoneNumber );
        params.put( "MSGCODE", msgCode );
        params.put( "PASSWORD", password );
        params.put( "CPASSWORD", confirmPassword );

        // The MAC is computed over the five fields before PACKAGEMAC is added, so it covers every
        // field except itself.
        String mac = HashUtil.digest( MapSerializer.serialize( params ) );
        params.put( "PACKAGEMAC", mac );
        String message = MapSerializer.serialize( params );
        // The key is the digest of a constant string, so every request is encrypted with the same
        // key.
        String sign = HashUtil.digest( "dynamicode" );
        signedParams = CipherUtils.encrypt( message, sign );
        new SubmitRegisterTask( this, signedParams ).execute();
    }

    /**
     * 重置获取验证码按钮
     */
    public final void resetVerCodeButton() {
        // Cancels the running countdown and replaces it with a new instance, so the next
        // getVerCode call has a fresh timer to start.
        if ( this.countDownTimer != null ) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
            this.countDownTimer = new VerCodeCountDown( this );
            this.getVerCodeButton.setText( "获取验证码" );
            this.getVerCodeButton.setBackgroundResource( ResourceUtil.getResourceId( this, "drawable", "swipe_btn_bg" ) );

            // Lets the user request another code.
            this.getVerCodeButton.setClickable( true );
        }
    }

    public void back( View v ) {
        finish();
    }

    /**
     * 获取验证码
     */
    public void getVerCode( View v ) {
        // Kept in the field so that GetVerCodeTask and later steps see the same number.
        phoneNumber = phoneEdit.getText().toString();
        if ( phoneNumber.equals( "" ) ) {
            Toast.makeText( this, "请输入手机号", Toast.LENGTH_LONG ).show();
            return;
        } else if ( !IdCardValidator.isPhoneNumber( phoneNumber ) ) {
            Toast.makeText( this, "请输入正确的手机号", Toast.LENGTH_LONG ).show();
            return;
        }
        // The dialog is shown and the countdown is started before the request is sent, so the
        // button is busy for the whole request.
        progressDialog.show();
        countDownTimer.start();
        new GetVerCodeTask( this, phoneNumber, "register" ).execute();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( ResourceUtil.getResourceId( this, "layout", "register" ) );
        phoneEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "phoneNumber" ) );
        verCodeEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "verCode" ) );
        passwordEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "password" ) );
        confirmPwdEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "confirmPwd" ) );
        getVerCodeButton = (Button) findViewById( ResourceUtil.getResourceId( this, "id", "getVerCode" ) );

        // The resource id is looked up by the name "agreeCheckeBox", spelled as it stands.
        agreeCheckBox = (CheckBox) findViewById( ResourceUtil.getResourceId( this, "id", "agreeCheckeBox" ) );
        countDownTimer = new VerCodeCountDown( this );
        progressDialog = new ProgressDialog( this );
        progressDialog.setMessage( "请稍候..." );
        // A non-cancelable dialog cannot be dismissed while a task is running.
        progressDialog.setCancelable( false );
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // alpha 0.5 makes the dialog window half transparent, and dimAmount 1.0 fully darkens the
        // screen behind it.
        params.alpha = 0.5f;
        params.dimAmount = 1.0f;
        window.setAttributes( params );
    }

    /**
     * 注册问题
     */
    public void problem_click( View v ) {
        Intent intent = new Intent();
        intent.setClass( this, FaqActivity.class );
        Bundle b = new Bundle();
        // Opens the FAQ screen with the Trancode extra "300133".
        b.putString( "Trancode", "300133" );
        intent.putExtras( b );
        this.startActivity( intent );
    }

    public void showPopView( View view ) {
        Intent intent = new Intent();
        intent.setClass( this, PopupWindowActivity.class );
        startActivity( intent );
    }

    public void submit( View v ) {
        // If the agreement box is unchecked, the tap does nothing and shows no message.
        if ( agreeCheckBox.isChecked() ) {
            msgCode = verCodeEdit.getText().toString();
            password = passwordEdit.getText().toString();
            phoneNumber = phoneEdit.getText().toString();
            confirmPassword = confirmPwdEdit.getText().toString();
            if ( msgCode.equals( "" ) || password.equals( "" ) || phoneNumber.equals( "" ) || confirmPassword.equals( "" ) ) {
                Toast.makeText( this, "请将信息填写完整", Toast.LENGTH_LONG ).show();
                return;
            } else if ( (password.length() < 6) || (password.length() > 10) || (confirmPassword.length() < 6) || (confirmPassword.length() > 10) ) {
                Toast.makeText( this, "密码长度只能为6~10位", Toast.LENGTH_LONG ).show();
                return;
            } else if ( !password.equals( confirmPassword ) ) {
                Toast.makeText( this, "两次密码输入不相同", Toast.LENGTH_LONG ).show();
                return;
            }
            progressDialog.show();
            // RegisterTask receives only the code and the phone number; the passwords stay in the
            // fields for submitRegister.
            new RegisterTask( this, msgCode, phoneNumber, "register" ).execute();
        }
    }
}
