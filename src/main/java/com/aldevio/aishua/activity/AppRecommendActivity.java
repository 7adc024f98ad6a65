/*
 * Shows the "recommend" layout and, only after it is inflated, starts a RecommendTask given this
 * activity; back() closes the screen.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.task.RecommendTask;
import com.aldevio.aishua.util.ResourceUtil;

public class AppRecommendActivity extends Activity {

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "recommend"));
		new RecommendTask(this).execute();

	}
}
