/*
 * Collects a feedback comment and a contact phone number and sends them with SubmitFeedbackTask.
 * submit checks them in order and stops at the first failure with one message: a blank comment,
 * then a blank phone, then a phone that is not 11 characters starting with 1.
 */
package com.aldevio.aishua.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.SubmitFeedbackTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 提交意见反馈
 */
public class SubmitFeedbackActivity extends BaseActivity {

    public EditText commentInput = null;
    public EditText phoneInput = null;

    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "submit_feedback"));
        MyApplication.getInstance().addActivity(this);
        commentInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "comment"));
        phoneInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "phone"));
    }

    //提交意见反馈
    public void submit(View v) {
        // A blank check trims first, so input of only spaces counts as empty.
        if (commentInput.getText() == null || "".equals(commentInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写信息", Toast.LENGTH_SHORT).show();
        } else if (phoneInput.getText() == null || "".equals(phoneInput.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else {
            String phone = phoneInput.getText().toString();
            // Example: 13800000000 passes, while 23800000000 or a 10-character value fails. Only
            // the first character and the length are checked, on untrimmed text, so surrounding
            // spaces change the length.
            if (!(phone.startsWith("1") && phone.length() == 11)) {
                Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                // Both values are sent untrimmed.
                new SubmitFeedbackTask(SubmitFeedbackActivity.this, phoneInput.getText().toString(), commentInput.getText().toString()).execute();
            }
        }
    }

}
