/*
 * Shows a full-screen popup over the given activity with history, help, phone and feedback
 * buttons. The constructor inflates the layout, which it finds by name through ResourceUtil. It
 * also derives sourceType from the host activity's class name and uses it to pick the history
 * button's background. onClick dismisses the popup and resets the anchor button's icon. It then
 * opens the history or FAQ screen with extras based on sourceType, opens the feedback screen, or
 * asks before dialling the configured phone number. DialConfirmListener and PopupTouchListener
 * receive this popup and read its package-private fields.
 */
package com.aldevio.aishua.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.aldevio.aishua.activity.function.HistoryActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.activity.settings.SubmitFeedbackActivity;

public final class ActionPopupWindow extends PopupWindow implements View.OnClickListener
{
	/**
	 * Inflated content of the popup; PopupTouchListener looks up pop_layout inside it.
	 */
	View rootView = null;
	
	//底部功能按钮
	private Button historyButton;
	private Button helpButton;
	private Button pheButton;
	private Button fbackButton=null;
	Button anchorButton=null;
	/**
	 * Stays 0 when the host activity matches none of the four names below, otherwise 1 to 4. It
	 * selects the history background, the "flag" extra passed to HistoryActivity and the FAQ
	 * trancode.
	 */
	private int sourceType = 0;
	private String trancode = "";

	//上下文的Activity
	Activity activity = null;
	
	public ActionPopupWindow(Activity parent, Button anchor) {
		super(parent);
		LayoutInflater inflater = (LayoutInflater) parent.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		activity = parent;
		rootView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "alert_dialog"), null);
		
		String _source = activity.getComponentName().toString();
		// ComponentName.toString() has the form ComponentInfo{package/class}, so cutting after the
		// last dot and before the closing brace leaves the simple class name. For example,
		// ComponentInfo{a.b/a.b.TransferActivity} gives TransferActivity.
		_source = _source.substring(_source.lastIndexOf('.')+1,_source.length() - 1);
		
		anchorButton = anchor;

		historyButton = ((Button)rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "historyBtn")));
		helpButton = ((Button)rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "helpBtn")));
		pheButton = ((Button)rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "pheBtn")));
		fbackButton = (Button)rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "fbackBtn"));
		historyButton.setOnClickListener(this);
		
		helpButton.setOnClickListener(this);
		pheButton.setOnClickListener(this);
		fbackButton.setOnClickListener(this);
		
		if (_source.equals("MyAccountActivity")) {
			sourceType = 1;
			historyButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "btn_tcash_history_bg"));
		}else if (_source.equals("RepayCreditCardActivity")) {
			sourceType = 2;
			historyButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "btn_repay_history_bg"));
		}else if (_source.equals("PhoneRechargeAcitivity")) {
			sourceType = 3;
			historyButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "btn_pcharge_history_bg"));
		}else if (_source.equals("TransferActivity")) {
			sourceType = 4;
			historyButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "btn_transfer_history_bg"));
		}

		// The window is full size with a translucent black background, and touches on the root
		// view go to PopupTouchListener, which dismisses the popup on release.
		setContentView(rootView);
		setAnimationStyle(ResourceUtil.getResourceId(activity, "style", "PopupAnimation"));
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		update();
		rootView.setOnTouchListener(new PopupTouchListener(this));
	}

	@Override
	public final void onClick(View v) {
		int id=v.getId();
		// Every button dismisses the popup and resets the anchor icon before any screen is
		// started.
		dismiss();
		anchorButton.setBackgroundResource(ResourceUtil.getResourceId(activity, "drawable", "icon_down"));
		if (id == ResourceUtil.getResourceId(activity, "id", "helpBtn")) {
			// The code depends only on sourceType; with sourceType 0 no branch matches and
			// trancode keeps its initial value.
			if (sourceType == 1) {
				trancode = "300138";
			}
			else if (sourceType == 2) {
				trancode = "300136";
			}
			else if (sourceType == 3) {
				trancode = "300135";
			}
			else if (sourceType == 4) {
				trancode = "300137";
			}
			Intent intent = new Intent();
			intent.setClass(activity, FaqActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Trancode", trancode);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}else if(id==ResourceUtil.getResourceId(activity, "id", "historyBtn")){
			Intent intent = new Intent();
			intent.setClass(activity, HistoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt ("flag", sourceType);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}else if(id==ResourceUtil.getResourceId(activity, "id", "fbackBtn")){
			Intent intent = new Intent();
			intent.setClass(activity, SubmitFeedbackActivity.class);
			activity.startActivity(intent);
		}else if(id==ResourceUtil.getResourceId(activity, "id", "pheBtn")) {
			// The dial intent is only built here. DialConfirmListener starts it when the positive
			// button is pressed, and the negative button just closes the dialog.
			Intent intent =new Intent("android.intent.action.DIAL",
									  Uri.parse("tel:"+ activity.getResources().
									  getString(ResourceUtil.getResourceId(activity, "string", "phone"))));
			String phone = "拨打"+activity.getResources().getString(ResourceUtil.getResourceId(activity, "string", "phone"));
			new AlertDialog.Builder(activity)  
    		.setMessage(phone)
               .setPositiveButton("确定", new DialConfirmListener(this, intent))
               .setNegativeButton("取消", null)
               .create()
               .show();
		}	
	}
}
