/*
 * Screen with a text box and two buttons. Login starts the Weibo OAuth flow through
 * LoginClickListener, and send posts the box's text through PostClickListener.
 */
package com.aldevio.aishua.shareApi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.aldevio.aishua.util.ResourceUtil;

/**
 * 使用新浪微博api完成登录授权和微博发布
 */
public class SinaWeiBoActivity extends Activity {
	public Button loginButton = null;
	public Button sendButton = null;
	/**
	 * Public so PostClickListener can read the text to post.
	 */
	public EditText contentEdit = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "main1"));
		contentEdit = (EditText) this.findViewById(ResourceUtil.getResourceId(this, "id", "content"));
		// Views are found by resource name through ResourceUtil. Each listener keeps this activity
		// so it can reach these fields.
		loginButton = (Button) this.findViewById(ResourceUtil.getResourceId(this, "id", "login"));
		loginButton.setOnClickListener(new LoginClickListener(this));
		sendButton = (Button) this.findViewById(ResourceUtil.getResourceId(this, "id", "send"));
		sendButton.setOnClickListener(new PostClickListener(this));
	}

}
