/*
 * Merchant home screen. onResume and refresh start VendorInfoTask. The public methods
 * updateMerchantStatus and showMerchantInfo render the MyApplication status fields and the
 * merchant details into the views, and they decide whether the transaction area actLayout is
 * visible. Button handlers open the related screens. Super-auth opens only for a verified merchant
 * in an allowed state. The settings screen returning RESULT_OK sends the user to login, and the
 * back key asks before exiting.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.LimitingActivity;
import com.aldevio.aishua.activity.name.LoginActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.activity.settings.MoreSettingActivity;
import com.aldevio.aishua.auth.task.VendorInfoTask;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

/**
 * 商户主界面 界面描述:日常事务
 */
public class VendorActivity extends BaseActivity {

	public TextView authView;

	public TextView statusOneView;

	public TextView statusTwoView;
	public TextView supAuthView;
	private List items = null;
	public TextView supAuthStatusView = null;
	private RelativeLayout depositLayout = null;
	private LinearLayout actLayout = null;

	/**
	 * 根据商户状态显示提示信息，并控制交易区域是否可见
	 */
	public final void updateMerchantStatus()
	{
		// Both views are reset to visible first, so a view hidden for an earlier status does not
		// stay hidden.
		statusOneView.setVisibility(View.VISIBLE);
		statusTwoView.setVisibility(View.VISIBLE);
		// Codes "0", "1", "2" and "4" put the message in statusTwoView, hide statusOneView and
		// show actLayout. Codes "3", "5", "6" and "7" put it in statusOneView, hide statusTwoView
		// and hide actLayout. Any other code keeps the previous texts, with both views visible.
		if (MyApplication.authStatus.equals("0"))
		// 认证成功
		{
			String auth = "恭喜您已经是实名认证商户,终端已开通!";
			statusTwoView.setText(auth);
			statusOneView.setVisibility(View.INVISIBLE);
			actLayout.setVisibility(View.VISIBLE);
		} else if (MyApplication.authStatus.equals("1"))
		// 终端停止
		{
			String auth = "抱歉,当前商户已关闭！";
			statusTwoView.setText(auth);

			statusOneView.setVisibility(View.INVISIBLE);
			actLayout.setVisibility(View.VISIBLE);
		} else if (MyApplication.authStatus.equals("2"))
		// 未开通
		{
			String auth = "恭喜您已经是实名认证商户,终端还未开通!";
			statusTwoView.setText(auth);
			statusOneView.setVisibility(View.INVISIBLE);
			// 允许交易
			actLayout.setVisibility(View.VISIBLE);
		} else if (MyApplication.authStatus.equals("3"))
		// 认证失败 需要重新提交资料 不允许交易
		{
			String auth = "实名认证被驳回，请您重新提交资料！";
			statusOneView.setText(auth);
			actLayout.setVisibility(View.INVISIBLE);
			statusTwoView.setVisibility(View.GONE);
		} else if (MyApplication.authStatus.equals("4"))
		// 终端被冻结
		{
			String auth = "终端被冻结，请联系客服！";
			statusTwoView.setText(auth);
			statusOneView.setVisibility(View.INVISIBLE);
			actLayout.setVisibility(View.VISIBLE);
		} else if (MyApplication.authStatus.equals("5"))
		// 正在审核中
		{
			statusTwoView.setVisibility(View.GONE);
			String auth = "实名认证正在审核中！";
			statusOneView.setText(auth);
			// 不允许交易
			actLayout.setVisibility(View.INVISIBLE);
		}else if(MyApplication.authStatus.equals("6"))
		{
			statusTwoView.setVisibility(View.GONE);
			actLayout.setVisibility(View.INVISIBLE);
			statusOneView.setText("您尚未进行认证，请尽快提交实名资料！");
		}
		else if(MyApplication.authStatus.equals("7"))
		{
			statusTwoView.setVisibility(View.GONE);
			actLayout.setVisibility(View.INVISIBLE);
			statusOneView.setText("您尚未完成认证，请尽快完善实名资料！");
		}
	}

	/**
	 * Nothing is updated unless all four arguments are non-null and non-empty. In that case, this
	 * also leaves the super-auth status text as it was.
	 */
	public final void showMerchantInfo(String merName, String bankCardNo,
			String actName, String bankName) {
		if (merName != null && !merName.equals("") && bankCardNo != null
				&& !bankCardNo.equals("") && actName != null
				&& !actName.equals("") && bankName != null
				&& !bankName.equals("")) {
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id",
					"MERNAM"))).setText(merName);
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id",
					"bankNoTxt"))).setText("银行卡号  " + bankCardNo);
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id",
					"actNameTxt"))).setText("开户名  " + actName);
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id",
					"bankNameTxt"))).setText("开户银行  " + bankName);
			((TextView) findViewById(ResourceUtil.getResourceId(this, "id",
					"posIDTxt"))).setText("绑定终端号  " + MyApplication.boundTerminalNo);
			if (MyApplication.superAuthStatus != null && !MyApplication.superAuthStatus.equals(""))
			{
				// Code "1" clears the text, "2" shows under review, "0" shows approved and "3"
				// asks to re-apply; any other code leaves the old text.
				if(MyApplication.superAuthStatus.equals("1"))
				{
					supAuthStatusView.setText("");
				}
				else if(MyApplication.superAuthStatus.equals("2"))
				{
					supAuthStatusView.setText("正在审核中");
				}
				else if(MyApplication.superAuthStatus.equals("0"))
				{
					supAuthStatusView.setText("已审核通过");
				}
				else if(MyApplication.superAuthStatus.equals("3"))
				{
					supAuthStatusView.setText("未通过，请重新认证");
				}
			}
		}
	}

	/**
	 * 额度查询限制
	 * @param v
	 */
	public void adjust_limit(View v)
	{
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, LimitingActivity.class);
		startActivity(intent2);
	}
	
	/**
	 * 资料完善、信息认证监听事件
	 * 
	 * @param v
	 */
	public void autoInfo(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, AuthInfoActivity1.class);
		startActivity(intent2);
	}

	/**
	 * 公告提示监听事件
	 * 
	 * @param v
	 */
	public void bulletin(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, BulletinActivity.class);
		startActivity(intent2);
	}

	/**
	 * 采集税金 保证金
	 * 
	 * @param v
	 */
	public void deposite(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, CollectDepositeActivity.class);
		startActivity(intent2);
	}

	/**
	 * 常见帮助监听事件
	 * 
	 * @param v
	 */
	public void faq(View v) {
		Intent intent = new Intent();
		intent.setClass(VendorActivity.this, FaqActivity.class);		
		Bundle bundle = new Bundle();
		// FaqActivity receives a fixed Trancode in its extras.
		bundle.putString("Trancode", "200132");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 更多设置
	public void more_setting(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, MoreSettingActivity.class);
		// Request code 100 lets onActivityResult send the user to login when the settings screen
		// returns RESULT_OK.
		startActivityForResult(intent2, 100);
	}

	/**
	 * 我的账户监听事件
	 * 
	 * @param v
	 */
	public void myCount(View v) {
		Intent intent2 = new Intent();
		intent2.setClass(VendorActivity.this, MyAccountActivity.class);
		startActivity(intent2);
	}

	/**
	 * activity 返回处理信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Intent intent2 = new Intent();
			// 跳转至登录页
			VendorActivity.this.finish();
			intent2.setClass(VendorActivity.this, LoginActivity.class);
			startActivity(intent2);
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "vendor"));
		MyApplication.getInstance().addActivity(this);
		authView = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "authTxt"));
		statusOneView = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "userStatusTxtOne"));
		statusTwoView = (TextView) findViewById(ResourceUtil.getResourceId(
				this, "id", "userStatusTxtTwo"));
		depositLayout = (RelativeLayout) findViewById(ResourceUtil
				.getResourceId(this, "id", "depositLayout"));
		actLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this,
				"id", "actLayout"));
		supAuthView = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "supAuthTxt"));
		supAuthStatusView = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id",
				"supAuthStatusTxt"));
		// The deposit area is hidden by default and shown only when the isDeposit string resource
		// equals "true".
		depositLayout.setVisibility(View.GONE);
		String isDIR = this.getString(ResourceUtil.getResourceId(
				getApplication(), "string", "isDeposit"));
		if (isDIR.equals("true")) {
			depositLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press shows the confirm dialog, not key repeats. Returning true stops the
		// default back handling from closing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			new AlertDialog.Builder(VendorActivity.this).setMessage("确认退出程序么？")
					.setPositiveButton("确定", new VendorFinishListener(this))
					.setNegativeButton("取消", new DismissOnlyListener(this))
					.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onResume()
	{
		// Merchant info is fetched again each time the screen comes back to the foreground, so
		// status changes made on other screens show up.
		super.onResume();
		
		// 请求展示商户信息
		new VendorInfoTask(VendorActivity.this, "VendorActivity").execute();
	}
	public void refresh(View v)
	{
		// 请求展示商户信息
		new VendorInfoTask(VendorActivity.this, "VendorActivity").execute();
	}
	public void superAuth(View v)
	{
		// Super-auth requires authStatus "0". After that, only super-auth status "1" or "3" opens
		// SuperAuthActivity1; "2", "0", empty or null return without any message.
		if(!MyApplication.authStatus.equals("0"))
		{
			Toast.makeText(this, "请先进行实名认证", Toast.LENGTH_SHORT).show();
			return;
		}
		if(MyApplication.superAuthStatus != null && !MyApplication.superAuthStatus.equals(""))
		{
			if(MyApplication.superAuthStatus.equals("1") || MyApplication.superAuthStatus.equals("3"))
			{
				Intent intent2 = new Intent();
				intent2.setClass(VendorActivity.this, SuperAuthActivity1.class);
				startActivityForResult(intent2, 101);
				return;
			}
			if(MyApplication.superAuthStatus.equals("2"))
			{
				return;
			}
			if(MyApplication.superAuthStatus.equals("0"))
			{
				return;
			}
		}
	}
}
