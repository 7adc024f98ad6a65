/*
 * Top-level screen that hosts four tab activities (home, daybook, vendor, more settings) in a
 * TabHost and switches between them from a radio group. onCreate stores the session phone number,
 * adds the tabs under fixed tags and registers itself as the radio listener. onCheckedChanged maps
 * each checked radio id to one of those tags. The static running flag mirrors whether this screen
 * is resumed.
 */
package com.aldevio.aishua.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.DaybookActivity;
import com.aldevio.aishua.activity.settings.MoreSettingActivity;
import com.aldevio.aishua.activity.vendor.VendorActivity;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so it can be read without a reference to the activity; true only between onResume
	 * and onPause.
	 */
	public static boolean running = false;
	private TabHost tabHost = null;

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int id) {
		// Ids are looked up by name on every change, and an id matching none of the four leaves
		// the current tab as it is. Each tag used here must equal a tag passed to addTab in
		// onCreate.
		if (id == ResourceUtil.getResourceId(this, "id", "swipecard")) {
			tabHost.setCurrentTabByTag("homepage");
		} else if (id == ResourceUtil.getResourceId(this, "id", "daybook")) {
			tabHost.setCurrentTabByTag("daybook");
		} else if (id == ResourceUtil.getResourceId(this, "id", "vendor")) {
			tabHost.setCurrentTabByTag("vendor");
		} else if (id == ResourceUtil.getResourceId(this, "id", "tools")) {
			tabHost.setCurrentTabByTag("tools");
		}
	}

	/** Whether the tabs are in front: MyReceiver passes push messages on only then. */
	@Override
	protected void onResume() {
		running = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		running = false;
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(ResourceUtil.getResourceId(this, "layout", "main"));
		// The session phone number is stored before any tab activity is created.
		MyApplication.setPhone(AppSession.getInstance().getPhoneNumber());
		tabHost = this.getTabHost();
		// The first tab added, homepage, becomes the current tab, so HomePageActivity is created
		// as soon as the tabs are built.
		tabHost.addTab(tabHost.newTabSpec("homepage")
				.setIndicator("homepage")
				.setContent(new Intent(this, HomePageActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("daybook").setIndicator("daybook")
				.setContent(new Intent(this, DaybookActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("vendor").setIndicator("vendor")
				.setContent(new Intent(this, VendorActivity.class)));

		tabHost.addTab(tabHost.newTabSpec("tools").setIndicator("tools")
				.setContent(new Intent(this, MoreSettingActivity.class)));
		


		((RadioGroup) findViewById(ResourceUtil.getResourceId(this, "id",
				"radiogroup"))).setOnCheckedChangeListener(this);

	}
}
