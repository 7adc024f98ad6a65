/*
 * Launch screen that starts the location client and reads the app name. It then runs a
 * VersionCheckTask when the isCheckVersion string resource is "true" and the network is up;
 * otherwise it posts an offline or plain runnable through WelcomeHandler after one second.
 * navigateNext is the exit: it opens the guide on first use or the login screen otherwise, then
 * finishes.
 */
package com.aldevio.aishua.activity.welcom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.aldevio.aishua.activity.GuideActivity;
import com.aldevio.aishua.activity.account.LoginActivity;
import com.aldevio.aishua.b.VersionCheckTask;
import com.aldevio.aishua.c.AppConfig;
import com.aldevio.aishua.e.LocationListener;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateHelper;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 欢迎页面
 * 
 */
public class WelcomeActivity extends Activity {

	Handler handler = new WelcomeHandler(this);
	/**
	 * Static flag refreshed in onResume, readable by other classes without a context.
	 */
	public static boolean networkAvailable;

	public final void navigateNext() {
		// 判断是否是首次登录，然后进行相应的跳转
		SharedPreferences sp = this.getSharedPreferences("aishua",
				Context.MODE_PRIVATE);
		// The first flag defaults to true, so a missing preference counts as first use.
		if (sp.getBoolean("first", true))
			this.startActivity(new Intent(this, GuideActivity.class));
		else
			this.startActivity(new Intent(this, LoginActivity.class));
		// Finishing removes this screen from the back stack, so back does not return to it.
		this.finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getIdentifier(this, "layout", "welcome"));

		AppConfig.locationListener = new LocationListener();
		AppConfig.locationClient = new LocationClient(getApplicationContext());
    	LocationClientOption option = new LocationClientOption();
    	option.a();
    	option.b();
    	option.c();
    	// Coordinates start as the string 0.0, so they hold a value before the listener is
    	// registered and the client started.
    	AppConfig.latitude = "0.0";
    	AppConfig.longitude = "0.0";
    	AppConfig.locationClient.setLocOption(option);
    	AppConfig.locationClient.registerLocationListener(AppConfig.locationListener);
    	AppConfig.locationClient.start();
		AppConfig.appName = this.getString(ResourceUtil.getIdentifier(
				this.getApplication(), "string", "app_name"));
		// The check is switched by a string resource compared to "true"; any other value skips
		// version checking.
		boolean isCheckVersion = this.getString(
				ResourceUtil.getIdentifier(this, "string", "isCheckVersion"))
				.equals("true"); 
		
		if (isCheckVersion) {
			// 开启版本检测
			UpdateHelper helper = new UpdateHelper(this, "welcomeActivity");
			String versionName = helper.getVersionName();
			if (NetworkUtil.isNetworkAvailable(this)) {
				VersionCheckTask task = new VersionCheckTask(this, versionName
						+ "", helper);
				task.execute();
			} else
				handler.postDelayed(new WelcomeOfflineRunnable(this), 1000);
		} else {
			handler.postDelayed(new WelcomeRunnable(this), 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WelcomeActivity.networkAvailable = NetworkUtil.isNetworkAvailable(this);

	}

}
