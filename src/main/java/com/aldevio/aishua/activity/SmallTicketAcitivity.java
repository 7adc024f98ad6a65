/*
 * Displays a transaction receipt. onCreate binds five text views, reads the "logoNo" extra and
 * starts a QueryShopTask with it. showTicket then fills the views, so it must only run after
 * onCreate has bound them.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.task.QueryShopTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 小票界面
 */
public class SmallTicketAcitivity extends Activity {

	private TextView merNameView, merNoView, cashView, timeView, typeView;
	private String merchantNo, logNo;

	/**
	 * dateTime must hold at least eight characters laid out as yyyyMMdd. For "12345678xx" the time
	 * view shows 1234年56月78日 and everything after the eighth character is dropped; a shorter
	 * string throws StringIndexOutOfBoundsException.
	 */
	public final void showTicket(String merName, String orderNo, String tranType,
			String dateTime, String tranAmount) {
		merchantNo = orderNo;
		merNameView.setText(merName);
		merNoView.setText(orderNo);
		typeView.setText(tranType);
		// The amount is shown exactly as passed in, with the yuan suffix appended and no number
		// formatting.
		cashView.setText(tranAmount + "元");

		String year = dateTime.substring(0, 4);
		String month = dateTime.substring(4, 6);
		String day = dateTime.substring(6, 8);
		String time = year + "年" + month + "月" + day + "日";
		timeView.setText(time);

	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "small_ticket"));
		merNameView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "merName"));
		merNoView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "merNo"));
		typeView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "type"));
		timeView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "time"));
		cashView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cash"));
		// The launching intent must carry extras containing the "logoNo" key; with no extras at
		// all, getExtras() returns null and this line throws.
		logNo = getIntent().getExtras().getString("logoNo");
		new QueryShopTask(this, logNo).execute();
	}

}
