package com.aldevio.aishua.app;

import android.app.Application;

public class SafeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process, before any activity is created.
		AppManager.init();
	}

}
