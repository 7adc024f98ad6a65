/*
 * Settings screen whose buttons open the about, password-change and feedback screens, start an
 * update check, or clear the cache or exit after a confirm dialog whose listeners do the work.
 * onCreate shows the Bluetooth row only for certain reader types and restores a switch from shared
 * preferences.
 */
package com.aldevio.aishua.activity.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.aldevio.aishua.activity.account.ChangePwdActivity2;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.task.VersionCheckTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateHelper;
import com.switchbuttom.widget.SwitchButton;

/**
 * 更多设置
 *
 */
public class MoreSettingActivity extends Activity {
	
	/** 启动意向 */ 
	private Intent launchIntent = new Intent();
	/** 蓝牙设置布局 */
	private RelativeLayout blueLayout;

	/**
	 * 关于
	 * @param v
	 */

	public void aboutaishua(View v) {
		startActivity(new Intent(this, AboutView.class));
	}
	
	/**
	 * 返回
	 * @param v
	 */

	public void back(View v) {
		this.finish();
	}

	/**
	 * 修改密码
	 * @param v
	 */
	public void changepwd(View v) {
		Intent intent = new Intent(this, ChangePwdActivity2.class);
		intent.putExtra("fromChangePwdActivity1", false);
		startActivity(intent);
	}

	
	/**
	 * 检查版本信息
	 * @param v
	 */
	public void checkVersion(View v) {
		// The version check runs only when the isCheckVersion string resource is exactly "true".
		// Otherwise the user is told the version is current, and no network request is made.
		if (getString(ResourceUtil.getResId(this, "string", "isCheckVersion")).equals(
				"true")) {
			UpdateHelper updateHelper = new UpdateHelper(this, "MoreSettingActivity");
			String localVersion = updateHelper.getLocalVersion(); 
			// With no network the check is skipped silently, and the user sees no message.
			if (NetworkUtil.isNetworkAvailable(this)) {
				// 检测版本更新信息
				new VersionCheckTask(this, localVersion+"", updateHelper).execute();
			}
			
		} else {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("版本提示");
			builder.setMessage("当前版本已是最新");
			builder.setPositiveButton("确定", new VersionDialogListener(this));
			builder.show();
		}

	}

	/**
	 * 清除缓存
	 * @param v
	 */
	public void clearCache(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认清除缓存？");
		builder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
		builder.setNegativeButton("取消", new ClearCacheCancelListener(this));
		builder.show();

	}

	/**
	 * 退出应用
	 * @param v
	 */
	public void exit(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出?")
				.setPositiveButton("确定",
						new ExitConfirmListener(this))
				.setNegativeButton("取消",
						new ExitCancelListener(this))
				.create().show();
	}

	
	/**
	 * 意见反馈
	 * @param v
	 */
	public void feedback(View v) {
		startActivity(new Intent(this, SubmitFeedbackActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "setting"));

		blueLayout = (RelativeLayout)this.findViewById(ResourceUtil.getResId(this, "id", "blueLayout"));

		// 根据设备类型显示布局
		if(AppConfig.deviceType != null && !AppConfig.deviceType.equals("None") && !AppConfig.deviceType.equals("")) {
			// && binds tighter than ||, so this reads (Qpos and version 2.0) or BlueVpos. A Qpos
			// at 3.0 falls to the next branch and is hidden. A Qpos at 1.0 matches neither branch,
			// so the row keeps its layout default.
			if(AppConfig.deviceType.equals("Qpos") && AppConfig.deviceVersion.equals("2.0") || AppConfig.deviceType.equals("BlueVpos")) {
				blueLayout.setVisibility(View.VISIBLE);
				
			}else if(AppConfig.deviceType.equals("Vpos") || AppConfig.deviceType.equals("D180") || AppConfig.deviceType.equals("Spos") || AppConfig.deviceType.equals("Xpos") || AppConfig.deviceType.equals("Bpos") || AppConfig.deviceVersion.equals("3.0")) {
				blueLayout.setVisibility(View.GONE);
			}
		}else {
			// A null, "None" or empty device type hides the Bluetooth row.
			blueLayout.setVisibility(View.GONE);
		}

		// 读取开关状态并设置监听
		SwitchButton sw = (SwitchButton) findViewById(ResourceUtil.getResId(this, "id", "sw"));
		// Reads "ISbuue" from the private "aishua" preferences, defaulting to true when it was
		// never saved, and hands it to the switch before the change listener is attached.
		sw.a(getSharedPreferences("aishua", Context.MODE_PRIVATE).getBoolean("ISbuue", true));
		
		sw.a(new SwitchChangeListener(this));
	}
	
}
