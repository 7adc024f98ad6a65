/*
 * Screen where the user draws a new unlock pattern. onCreate decodes the background and picks the
 * header from the "from" extra. It builds a GesturePanel with an empty stored pattern and a
 * GestureEditCallback that receives each drawing. Package-visible fields such as isFirstInput,
 * lastPassword and tipText are reachable from that callback, and the reset link starts input over.
 * Leaving by back returns RESULT_CANCELED.
 */
package com.aldevio.aishua.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 手势密码设置更改页面
 */
public class GestureEditActivity extends Activity implements View.OnClickListener {
	private RelativeLayout bgLayout = null;
	private TextView textTitle = null;
	private LockIndicator lockIndicator = null;
	TextView tipText;
	// 封装了手势处理及绘图
	GesturePanel gestureView = null;
	private TextView headerTitle = null;
	private FrameLayout gestureContainer = null;
	TextView resetText = null;
	private String pattern = null;
	private String gesturePassword = "";
	/**
	 * True until setNotFirstInput clears it, and the reset link sets it back.
	 */
	boolean isFirstInput = true;
	// 首次绘制手势密码后保存的结果
	String lastPassword = null;
	private String tempPassword = null;
	private int retryCount = 0;
	private boolean isSettingMode = false;

	// 手势密码至少连接4个点
	static boolean isPatternValid(String pattern) {
		// Null or empty fails. Otherwise the string needs length 4 or more, so a 4-character
		// pattern passes and a 3-character one fails.
		return !TextUtils.isEmpty(pattern) && pattern.length() >= 4;
	}

	void updateGesture(String pattern) {
		// Shows the pattern on the small LockIndicator. onCreate and reset pass an empty string.
		this.lockIndicator.setPath(pattern);
	}

	static void setNotFirstInput(GestureEditActivity activity) {
		activity.isFirstInput = false;
	}

	public void back(View view) {
		// Gives the same cancelled result as the back key in onKeyDown.
		this.setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The reset link returns to first-input state, clears the indicator and restores the
		// opening prompt.
		if (v.getId() == ResourceUtil.getResourceId(this, "id", "text_reset")) {
			isFirstInput = true;
			updateGesture("");
			tipText.setText(ResourceUtil.getResourceId(this, "string", "set_gesture_pattern"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResourceId(this, "layout", "activity_gesture_edit"));
		bgLayout = (RelativeLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "bg_layout"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4, halving the background's memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 允许回收位图内存
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 获取资源图片
		InputStream is = this.getResources().openRawResource(ResourceUtil.getResourceId(this, "drawable", "point_bg"));
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapDrawable bd = new BitmapDrawable(this.getResources(), bitmap);
		bgLayout.setBackgroundDrawable(bd);
		MyApplication.getInstance().addActivity(this);

		headerTitle = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "title"));
		// The launching intent must carry a "from" extra, and without extras or that key this line
		// throws. "setting" gives the first-time title, and any other value gives the new-pattern
		// title.
		String from = this.getIntent().getExtras().get("from").toString();
		if (from.equals("setting")) {
			headerTitle.setText("设置手势密码");
		} else {
			headerTitle.setText("设置新手势密码");
		}

		isSettingMode = MyApplication.isGestureTrailOn();
		textTitle = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_title")));
		// 重置手势密码按钮
		resetText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_reset")));
		resetText.setClickable(false);
		lockIndicator = ((LockIndicator) this.findViewById(ResourceUtil.getResourceId(this, "id", "lock_indicator")));
		// 手势提示
		tipText = ((TextView) this.findViewById(ResourceUtil.getResourceId(this, "id", "text_tip")));
		gestureContainer = ((FrameLayout) this.findViewById(ResourceUtil.getResourceId(this, "id", "gesture_container")));
		// Unlike GestureVerifyActivity, which passes true and the stored pattern, this panel gets
		// false and an empty string. Drawings go to GestureEditCallback.
		gestureView = new GesturePanel(this, false, "", new GestureEditCallback(this));
		gestureView.setParentView(gestureContainer);
		updateGesture("");
		resetText.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here, and repeats fall through to the default.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
