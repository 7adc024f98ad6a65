/*
 * Tools menu that sends tapped tiles to the balance, card repayment, phone top-up and transfer
 * screens by each view's numeric tag, and shows a toast for the other tiles. It asks for
 * confirmation before leaving on the back key.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.aldevio.aishua.activity.AccountBlanaceActivity;
import com.aldevio.aishua.activity.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.RepayCreditCardActivity;
import com.aldevio.aishua.activity.TransferActivity;
import com.aldevio.aishua.task.listener.TaskListener;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 工具Activity
 * 
 */
public class ToolsActivity extends Activity {
	
	TaskListener callback;
	private Handler handler = new ToolsHandler(this);

	
	/**
	 * 展示给用户消息
	 * @param message
	 */
	public final void showMessage(final String message) {
		// The dialog's confirm listener receives this activity, and no cancel button is offered.
		new AlertDialog.Builder(this).setMessage(message)// 设置内容
				.setPositiveButton("确定", new MessageDialogListener(this))// 设置确定按钮
				.create().show();// 创建、显示
	}

	
	/**
	 * 工具的点击事件
	 * 
	 * @param v
	 */
	public void click(View v) {
		// Each clickable view's tag must be an integer string, or parseInt throws; tags outside 1
		// to 12 do nothing.
		switch (Integer.parseInt(v.getTag().toString())) {
		case 1: // 余额查询
			startActivity(new Intent(this, AccountBlanaceActivity.class));
			break;
		case 2: // 还款信用卡
			startActivity(new Intent(this, RepayCreditCardActivity.class));
			break;
		case 3: // 手机充值
			startActivity(new Intent(this, PhoneRechargeAcitivity.class));
			break;
		case 4: // 账户转账
			startActivity(new Intent(this, TransferActivity.class));
			break;
		// Tags 5 through 12 all show the same under-construction toast.
		case 5:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 7:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 9:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 10:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "tools"));
	}

	/**
	 * 退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first key-down event opens the dialog, so holding the
		// back key does not stack dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setMessage("确认退出程序么？")
					.setPositiveButton("确定", new ExitAppConfirmListener(this))
					.setNegativeButton("取消", new ExitAppCancelListener(this))
					.show();

			// Returning true consumes the key, so the activity is not finished before the user
			// confirms.
			return true;
		}
		// Other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
