/*
 * Shows the "popup_window" layout and adds itself to MyApplication's activity list. It has no
 * behaviour beyond that.
 */
package com.aldevio.aishua.activity.function;

import android.os.Bundle;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class PopupWindowActivity extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "popup_window"));
		// Registering here puts this screen in the same activity list as the other screens.
		MyApplication.getInstance().addActivity(this);
	}
}
