/*
 * Settings menu screen. Its public View methods are click handlers that open the about, password
 * change, feedback and gesture lock screens. Others check for updates, or clear the cache and log
 * out after a confirmation dialog. onCreate shows or hides the bluetooth row from the POS type and
 * version held in MyApplication. It also adds a GestureLockView switch bound to the isBlue
 * setting. The back key is caught so the app asks before exiting.
 */
package com.aldevio.aishua.activity.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.name.ChangePwdActivity;
import com.aldevio.aishua.task2.CheckVersionTask;
import com.aldevio.aishua.tools.GestureLockView;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.UpdateManager;

public class MoreSettingActivity extends BaseActivity {

	private Intent intent = new Intent();
	private RelativeLayout blueLayout = null;

	private GestureLockView blueAudioView = null;
	private LinearLayout blueAudioLayout = null;

	public void aboutaishua(View v) {
		startActivity(new Intent(this, AboutView.class));
	}

	public void back(View v) {
		finish();
	}

	public void changepwd(View v) {
		Intent intent = new Intent(this, ChangePwdActivity.class);
		intent.putExtra("fromChangePwdActivity1", false);
		startActivity(intent);
	}

	public void checkVersion(View v) {
		// The isCheckVersion string resource picks the path. Exactly "true" runs an online check,
		// and any other value only shows a dialog saying this version is the latest.
		if(getString(ResourceUtil.getResourceId(this, "string", "isCheckVersion")).equals("true")){
			UpdateManager manager = new UpdateManager(this,"MoreSettingActivity");
		    String version = manager.loadCurrentVersion();
	        // Without a network the check is skipped and no message is shown.
	        if(NetworkUtil.isNetworkAvailable(this)){
	            new CheckVersionTask(this,version+"",manager).execute();
	        }
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("版本提示");
			builder.setMessage("当前版本已是最新");
			builder.setPositiveButton("确定", new MoreSettingDismissListener(this));
			builder.show();
		}
	}

	public void clearCache(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认清除缓存？");
		builder.setPositiveButton("确定", new ClearCacheClickListener(this));
		builder.setNegativeButton("取消", new MoreSettingCancelListener(this));
		builder.show();
	}

	public void exit(View v) {
		new AlertDialog.Builder(this).setMessage("确定要退出?").setPositiveButton("确定", new LogoutClickListener(this)).setNegativeButton("取消", new DialogCancelListener(this)).create().show();
	}

	public void feedback(View v) {
		startActivity(new Intent(this, SubmitFeedbackActivity.class));
	}

	public void getureLock(View v) {
		Intent intent = new Intent(this, ManageGestureLockActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is caught, and repeats while the key is held fall through.
		// Returning true keeps the screen open until the dialog is answered.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setMessage("确认退出程序么？").setPositiveButton("确定", new ExitAfterDismissListener(this)).setNegativeButton("取消", new MoreSettingConfirmListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "setting"));
		MyApplication.getInstance().addActivity(this);
		blueLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "blueLayout"));
		
		blueAudioLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "blueAudioLayout"));
		
		// Null, "None" or empty means no device, so the row is hidden. Qpos with posVersion 2.0,
		// or BlueVpos, shows it. Qpos with 3.0 falls to the next branch and is hidden. A type that
		// matches no branch keeps the visibility from the layout.
		if(MyApplication.currentPosType == null || MyApplication.currentPosType.equals("None") || MyApplication.currentPosType.equals("")){
			blueLayout.setVisibility(View.GONE);
		} else if ((MyApplication.currentPosType.equals("Qpos") && MyApplication.posVersion.equals("2.0")) || MyApplication.currentPosType.equals("BlueVpos")) {
			blueLayout.setVisibility(View.VISIBLE);
		} else if (MyApplication.currentPosType.equals("VPOS") || MyApplication.currentPosType.equals("D180") || MyApplication.currentPosType.equals("Spos") || MyApplication.currentPosType.equals("Xpos") || MyApplication.currentPosType.equals("Bpos") || MyApplication.currentPosType.equals("Mpos")|| MyApplication.posVersion.equals("3.0")) {
			blueLayout.setVisibility(View.GONE);
		}
		
		boolean blueAudioState = MyApplication.isBlue();
		blueAudioView = new GestureLockView(this, blueAudioState, "blueAudio");
		blueAudioView.setTag("3");
		// initState runs before the view is added to its layout and before its listener is set.
		blueAudioView.initState(blueAudioState);
		blueAudioLayout.addView(blueAudioView);
		// Tag 3 and this listener belong to the bluetooth audio switch only.
		blueAudioView.setOnSwitchChangeListener(new MoreSettingSwitchListener(this));
	}
}
