/*
 * Shows the balance screen, whose layout is looked up at runtime by its resource name "balance"
 * rather than through the generated R class.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.util.ResourceUtil;

/**
 * 账户余额查询
 * 
 */
public class BalanceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "balance"));
	}

	/**
	 * 查询（空实现）
	 * 
	 * @param v
	 */
	public void query(View v) {
	}
}
