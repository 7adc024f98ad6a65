/*
 * Application subclass that initializes the ActivityCollector singleton with the application at
 * process start.
 */
package com.aldevio.aishua.app;

import android.app.Application;

import com.aldevio.aishua.tools.ActivityCollector;

public class SafeApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ActivityCollector.getInstance().init(this);
	}

}
