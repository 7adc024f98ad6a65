/*
 * Shows the popup_window layout as a full activity and does nothing beyond setting the content
 * view.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;

import com.aldevio.aishua.util.ResourceUtil;

public class PopupWindowActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResourceId(this, "layout", "popup_window"));
	}
	
}
