/*
 * Binds a text field and login and send buttons from the layout named "main1", and gives each
 * button a listener that receives this activity.
 */
package com.aldevio.aishua;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.aldevio.aishua.util.ResourceUtil;

public class SinaWeiBoActivity extends Activity
{

	/**
	 * These view fields are public, so listeners holding the activity can read the text and
	 * buttons directly.
	 */
	public Button sendButton;

	public Button loginButton;

	public EditText contentEdit;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "main1"));

		contentEdit = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "content"));
		loginButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "login"));
		loginButton.setOnClickListener(new LoginClickListener(this));
		sendButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "send"));
		sendButton.setOnClickListener(new SendClickListener(this));
	}
}
