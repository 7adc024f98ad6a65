/*
 * Lets the user choose a new password for the phone number passed in the "phoneNumber" extra.
 * onClick requires both entries to be non-empty, 6 to 10 characters long and equal, then starts
 * SetPasswordTask with the phone number and the password.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.task.SetPasswordTask;
import com.aldevio.aishua.util.ResourceUtil;

        public class SetNewPasswordActivity extends Activity implements View.OnClickListener
        {
            private EditText passwordEdit;
        
            private EditText confirmPasswordEdit;
        
            private String password;
        
            private String confirmPassword;
        
            private Button submitButton;
        
            private String phoneNumber;
        
            public void back( View v )
            {
                finish();
            }
        
            @Override
            public void onClick( View v )
            {
                // Only the submit button is handled, matched by its resource id looked up at click
                // time.
                if ( v.getId() == ResourceUtil.getResourceId( this, "id", "submitBtn" ) )
                {
                    this.password = this.passwordEdit.getText().toString();
                    this.confirmPassword = this.confirmPasswordEdit.getText().toString();
                    if ( this.password.equals( "" ) || this.confirmPassword.equals( "" ) )
                    {
                        Toast.makeText( this, "请将信息填写完整", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                    // The length limit is inclusive on both ends: "12345" is rejected and "123456"
                    // passes.
                    if ( this.password.length() < 6 || this.password.length() > 10 || this.confirmPassword.length() < 6 || this.confirmPassword.length() > 10 )
                    {
                        Toast.makeText( this, "密码长度只能为6~10位", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                    if ( !this.password.equals( this.confirmPassword ) )
                    {
                        Toast.makeText( this, "两次输入密码不相同", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                    // The task starts straight away; no progress dialog is shown first.
                    new SetPasswordTask( this, this.phoneNumber, this.password ).execute();
                }
            }
        
            @Override
            protected void onCreate( Bundle savedInstanceState )
            {
                super.onCreate( savedInstanceState );
                setContentView( ResourceUtil.getResourceId( this, "layout", "set_new_password" ) );
                this.passwordEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "Password" ) );
                this.confirmPasswordEdit = (EditText) findViewById( ResourceUtil.getResourceId( this, "id", "confirmPassword" ) );
                this.submitButton = (Button) findViewById( ResourceUtil.getResourceId( this, "id", "submitBtn" ) );
                this.submitButton.setOnClickListener( this );
        
                // The launching intent must carry extras; the number is read once here and reused
                // by every submit.
                this.phoneNumber = getIntent().getExtras().getString( "phoneNumber" );
            }
        }
