/*
 * Lets the user turn the gesture lock and its trail display on and off. Each setting is a
 * GestureLockView switch added into its own placeholder layout. onCreate reads both saved states
 * from MyApplication, builds the two switches and hides both settings rows while the lock is off.
 * Changing the lock password opens GestureVerifyActivity in change mode. When request 1 comes back
 * cancelled, onActivityResult switches the lock off and hides the rows again.
 */
package com.aldevio.aishua.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.tools.GestureLockView;
import com.aldevio.aishua.tools.GestureVerifyActivity;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 管理手势界面，显示手势密码是否开启，手势轨迹是否开启
 */
public class ManageGestureLockActivity extends BaseActivity {
	/**
	 * Row of options that only apply while the gesture lock is on. It is hidden together with the
	 * trail row.
	 */
	RelativeLayout lockSettingsLayout;
	private GestureLockView lockView;
	GestureLockView trailView = null;
	RelativeLayout trailSettingsLayout = null;
	private LinearLayout lockLayout;

	private LinearLayout trailLayout = null;

	public void back(View v) {
		finish();
	}

	public void changeLockPwd(View v) {
		Intent intent = new Intent(this, GestureVerifyActivity.class);
		intent.putExtra("from", "change");
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed result for request 1 keeps the current state unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			return;
		}
		// A cancelled request 1 undoes the change: the saved flag, the switch and both rows all go
		// back to the off state.
		if (requestCode == 1 && resultCode == RESULT_CANCELED) {
			MyApplication.setGestureLockOn(false);
			lockView.setChecked(false);
			lockSettingsLayout.setVisibility(View.GONE);
			trailSettingsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "layout_gesturelock_activity"));
		MyApplication.getInstance().addActivity(this);
		lockSettingsLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "layout1"));
		trailSettingsLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "layout2"));
		lockLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "layoutLock"));
		trailLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "layoutTrail"));
		boolean lockState = MyApplication.isGestureLockOn();
		boolean trailState = MyApplication.isGestureTrailOn();
		lockView = new GestureLockView(this, lockState, "lock");
		// Tags 1 and 2 let a listener tell the two switches apart.
		lockView.setTag("1");
		trailView = new GestureLockView(this, trailState, "trail");
		trailView.setTag("2");
		lockLayout.addView(lockView);
		trailLayout.addView(trailView);
		lockView.initState(lockState);
		trailView.initState(trailState);
		// With the lock off, the trail row is hidden too, even if the trail flag is on.
		if(!lockState){
			lockSettingsLayout.setVisibility(View.GONE);
			trailSettingsLayout.setVisibility(View.GONE);
		}
		// Listeners are attached last, so the initState calls above run before any change listener
		// is set.
		lockView.setOnSwitchChangeListener(new GestureLockSwitchListener(this));
		trailView.setOnSwitchChangeListener(new GestureLockSwitchSyncListener(this));
	}
}
