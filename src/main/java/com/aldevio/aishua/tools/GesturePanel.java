package com.aldevio.aishua.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.aldevio.aishua.MyApplication;

/**
 * The 3x3 gesture pad. It records the points the finger crosses, as the digits 1-9 in the
 * order crossed; when the finger lifts it checks the pattern against the saved one (verify
 * mode) or hands it to the callback (set mode), then clears. While unlocking, the trail is
 * drawn only when the gesture trail setting is on.
 */
public class GesturePanel extends View {
	private final boolean verifyMode;
	private final String savedPattern;
	private final GestureCallback callback;
	private final StringBuilder pattern = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchX, touchY;

	public GesturePanel(Context context, boolean verifyMode, String savedPattern, GestureCallback callback) {
		super(context);
		this.verifyMode = verifyMode;
		this.savedPattern = savedPattern;
		this.callback = callback;
	}

	public void setParentView(FrameLayout parent) {
		parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float pointX(int i) {
		return (getWidth() - 3 * cell()) / 2 + cell() * (i % 3 + 0.5f);
	}

	private float pointY(int i) {
		return (getHeight() - 3 * cell()) / 2 + cell() * (i / 3 + 0.5f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pattern.setLength(0);
		}
		for (int i = 0; i < 9; i++) {
			char c = (char) ('1' + i);
			if (Math.hypot(touchX - pointX(i), touchY - pointY(i)) < cell() * 0.3f && pattern.indexOf(String.valueOf(c)) < 0) {
				pattern.append(c);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP && pattern.length() > 0) {
			String drawn = pattern.toString();
			pattern.setLength(0);
			if (!verifyMode) {
				callback.onGestureInput(drawn);
			} else if (drawn.equals(savedPattern)) {
				callback.onVerified();
			} else {
				callback.onVerifyFailed();
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean trail = !verifyMode || MyApplication.isGestureTrailOn();
		paint.setStrokeWidth(cell() * 0.05f);
		for (int i = 0; i < 9; i++) {
			boolean on = trail && pattern.indexOf(String.valueOf((char) ('1' + i))) >= 0;
			paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(on ? Color.rgb(0x43, 0xA0, 0x47) : Color.GRAY);
			canvas.drawCircle(pointX(i), pointY(i), cell() * 0.25f, paint);
		}
		if (!trail || pattern.length() == 0) {
			return;
		}
		paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
		for (int k = 0; k < pattern.length(); k++) {
			int from = pattern.charAt(k) - '1';
			float toX = k + 1 < pattern.length() ? pointX(pattern.charAt(k + 1) - '1') : touchX;
			float toY = k + 1 < pattern.length() ? pointY(pattern.charAt(k + 1) - '1') : touchY;
			canvas.drawLine(pointX(from), pointY(from), toX, toY, paint);
		}
	}
}
