/*
 * Collects an old password and a new one typed twice, checks them, and hands them with a phone
 * number to ChangePasswordTask. onCreate must run first, because it binds the three fields and
 * chooses the phone number that submit reads. submit stops at the first rule that fails and shows
 * a toast for that rule.
 */
package com.aldevio.aishua.activity.name;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.auth.task.ChangePasswordTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

/**
 * Password change screen. With fromChangePwdActivity1 set, the old password is hidden and the
 * phone number comes from the intent. Otherwise the number comes from the session.
 */
public class ChangePwdActivity extends BaseActivity
{
    private String phoneNumber = "";
    private boolean fromChangePwd;

    private EditText oldPwdInput = null;
    private EditText newPwdInput = null;
    private EditText confirmPwdInput = null;

    public void back(View view)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getResourceId(this, "layout", "change_pwd_layout"));
        MyApplication.getInstance().addActivity(this);
        // This flag decides both which phone number is used and whether submit requires an old
        // password.
        this.fromChangePwd = getIntent().getBooleanExtra("fromChangePwdActivity1", false);

        this.oldPwdInput = ((EditText)findViewById(ResourceUtil.getResourceId(this, "id", "oldpwd")));
        this.newPwdInput = ((EditText)findViewById(ResourceUtil.getResourceId(this, "id", "newpwd")));
        this.confirmPwdInput = ((EditText)findViewById(ResourceUtil.getResourceId(this, "id", "newpwd2")));
        // The old-password field is prefilled from the PASSWORD extra in both modes, so even when
        // hidden it supplies the old password sent to the task.
        String password = getIntent().getStringExtra("PASSWORD");
        this.oldPwdInput.setText(password);
        if (this.fromChangePwd) {
            // The field and its label take no space.
            this.oldPwdInput.setVisibility(View.GONE);
            ((TextView)findViewById(ResourceUtil.getResourceId(this, "id", "pwdTv"))).setVisibility(View.GONE);
            this.oldPwdInput.setEnabled(false);
            this.phoneNumber = getIntent().getStringExtra("PHONENUMBER");
        }
        else
        {
            this.phoneNumber = AppSession.getInstance().getPhoneNumber();
        }
    }

    /**
     * Checks run in this order: old password present (normal mode only), new password present,
     * lengths, letters and digits only, then the two entries matching. The task starts only when
     * all of them pass.
     */
    public void submit(View view)
    {
        if ((!this.fromChangePwd) && ((this.oldPwdInput.getText() == null) || ("".equals(this.oldPwdInput.getText().toString().trim())))) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if ((this.newPwdInput.getText() != null) && (!"".equals(this.newPwdInput.getText().toString().trim())))
        {
            int i = this.newPwdInput.getText().toString().trim().length();
            int j = this.confirmPwdInput.getText().toString().trim().length();
            // Both lengths are measured after trimming and must lie between 6 and 10. For example,
            // a 5-character new password or an 11-character confirmation fails here before the
            // match check.
            if ((i < 6) || (i > 10) || (j < 6) || (j > 10)) {
                Toast.makeText(this, "密码必须为6~10位", Toast.LENGTH_SHORT).show();
            } else if (!Validator.isAlphanumericCode(this.newPwdInput.getText().toString().trim())) {
                Toast.makeText(this, "密码不能含有特殊字符", Toast.LENGTH_SHORT).show();
            } else if (!this.newPwdInput.getText().toString().trim().equals(this.confirmPwdInput.getText().toString().trim())) {
                Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // Every value sent is trimmed, so leading and trailing spaces in the typed
                // passwords are dropped.
                new ChangePasswordTask(this, this.oldPwdInput.getText().toString().trim(), this.newPwdInput.getText().toString().trim(), this.phoneNumber).execute(new Void[0]);
            }
        }
        else
        {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        }
    }
}
