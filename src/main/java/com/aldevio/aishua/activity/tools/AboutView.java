/*
 * Shows the about screen and, when a contact entry is tapped, asks the user to confirm before
 * dialing a phone number or opening a web address. event maps the tapped view to an action code,
 * launchAction builds the matching intent and message from string resources, and a confirm dialog
 * shows the message. The intent is kept in a field, so it outlives the launchAction call.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.R;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 关于界面
 * 
 */
public class AboutView extends Activity {
	/** 拨打电话或者打开网页的意图 */
	Intent intent;
	Activity activity;

	/**
	 * Codes 1, 2 and 3 build a dial, web or weibo intent with the matching message; any other code
	 * leaves intent null, so no dialog appears.
	 */
	private void launchAction(int id) {
		String message = "";
		// Reset on every call so that an unknown code cannot leave the previous action's intent in
		// place.
		intent = null;
		switch (id) {
		case 1:
			intent = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:"
							+ getResources().getString(ResourceUtil.getResId(this, "string", "phone"))));
			message = "拨打" + getResources().getString(ResourceUtil.getResId(this, "string", "phone"));
			break;
		case 2:
			Uri uri = Uri.parse("http://"
					+ getResources().getString(ResourceUtil.getResId(this, "string", "web_url")));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			message = "打开" + getResources().getString(ResourceUtil.getResId(this, "string", "web_url"));
			break;
		case 3:
			Uri wuri = Uri.parse(getResources().getString(ResourceUtil.getResId(this, "string", "weibo_url")));
			intent = new Intent(Intent.ACTION_VIEW, wuri);
			message = "打开"
					+ getResources().getString(ResourceUtil.getResId(this, "string", "weibo_url"));
			break;
		}

		// 弹出确认对话框
		if (intent != null) {
			new AlertDialog.Builder(activity).setMessage(message)// 设置内容
					.setPositiveButton("确定", new DialogConfirmListener(this))// 设置确定按钮
					.setNegativeButton("取消", null)// 设置取消按钮
					.create().show();// 创建、显示
		}
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		this.finish();
	}

	/**
	 * 
	 * 拨打电话或打开网页
	 * 
	 */
	public void event(View vv) {
		switch (vv.getId()) {
		case R.id.web:
			launchAction(2);
			break;
		case R.id.phone:
			launchAction(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "about"));
		activity = this;
	}
}
