package com.aldevio.aishua.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * On/off slide switch: a tap slides the knob (panelView) to the other end; when the slide ends
 * (PanelAnimationListener) the state flips and the ToggleCallback hears the new state.
 * Green track = on, grey = off. initState/setState/setChecked set the state without a callback.
 */
public class GestureLockView extends FrameLayout implements View.OnClickListener, Handler.Callback {
	int mode = 0;
	int left = 0;
	int right = 0;
	int parentWidth = 0;
	int margin;
	View panelView;
	Handler handler;
	boolean autoClose = false;
	boolean opened;
	ToggleCallback listener = null;

	public GestureLockView(Context context, boolean state, String name) {
		super(context);
		float dp = context.getResources().getDisplayMetrics().density;
		margin = (int) (3 * dp);
		setMinimumWidth((int) (56 * dp));
		setMinimumHeight((int) (30 * dp));
		setContentDescription(name);
		panelView = new View(context);
		panelView.setBackgroundColor(Color.WHITE);
		addView(panelView, new FrameLayout.LayoutParams((int) (24 * dp), (int) (24 * dp), Gravity.CENTER_VERTICAL));
		handler = new Handler(Looper.getMainLooper(), this);
		setOnClickListener(this);
		initState(state);
	}

	public void initState(boolean state) {
		opened = state;
		autoClose = false;
		onPanelSettled();
	}

	public void setState(boolean state) {
		initState(state);
	}

	public void setChecked(boolean checked) {
		initState(checked);
	}

	public void setOnSwitchChangeListener(ToggleCallback listener) {
		this.listener = listener;
	}

	/** Puts the knob at the end that matches the state and colours the track. */
	void onPanelSettled() {
		autoClose = false;
		setBackgroundColor(opened ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0xBD, 0xBD, 0xBD));
		if (parentWidth > 0) {
			left = opened ? parentWidth - margin - panelView.getLayoutParams().width : margin;
			right = left + panelView.getLayoutParams().width;
			handler.sendEmptyMessage(100);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		parentWidth = w;
		onPanelSettled();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 100) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panelView.getLayoutParams();
			lp.leftMargin = left;
			panelView.setLayoutParams(lp);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (autoClose) {
			return;
		}
		autoClose = true;
		int step = parentWidth - 2 * margin - panelView.getWidth();
		mode = opened ? 1 : 2;
		TranslateAnimation slide = new TranslateAnimation(0, opened ? -step : step, 0, 0);
		slide.setDuration(200);
		slide.setAnimationListener(new PanelAnimationListener(this, step));
		panelView.startAnimation(slide);
	}
}
