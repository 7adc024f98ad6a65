/*
 * Phone top-up screen. The user enters a number and picks an amount in a spinner, and onClick
 * validates the number and verification state before showing a confirmation dialog. That dialog's
 * confirm button is handled by PhoneRechargeDeviceListener. Results come back on request 100. A
 * success broadcasts "com.aldevio.aishua.dealsuccessful", which DaybookActivity listens for, and
 * every outcome ends in a dialog. The screen also toggles an ActionPopupWindow under the title
 * bar, registers a receiver for audio/headset actions, shows a one-time help dialog, and opens
 * HistoryActivity with flag 3 for past recharges.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ActionPopupWindow;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

public class PhoneRechargeAcitivity extends BaseActivity implements View.OnClickListener{

	private Button upButton = null;
	private EditText phoneInput = null;
	private Button sureButton;// 确定按钮
	/**
	 * Starts empty and is shown as-is in the confirmation dialog. Being package-private,
	 * same-package classes such as the listeners can set it.
	 */
	String rechargeAmount = "";
	public RelativeLayout titleLayout = null;
	private ActionPopupWindow dropdownPopup = null;

	String phoneNumber;
	boolean cardReaderPlugged = false;

	private Spinner chargeSpinner = null;
	/**
	 * Index 1 is selected in the spinner before its listener is attached.
	 */
	private int selectedChargeIndex = 1;

	public AdapterView.OnItemSelectedListener itemSelectedListener = new PhoneRechargeSpinnerListener(this);

	public void back(View source){
		finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == 100 && resultCode == RESULT_OK) {
    		// A missing "result" extra defaults to true, so it is treated as success.
    		boolean success = data.getBooleanExtra("result", true);
    		data.getStringExtra("LOGNO");
    		
    		if(success){
    			//刷卡成功之后，发送广播，通知主界面更新
    			Intent dealIntent = new Intent();
    			dealIntent.setAction("com.aldevio.aishua.dealsuccessful");
    			sendBroadcast(dealIntent);
    		}
    		//刷卡成功
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("提示");
			builder.setMessage(success ? "充值成功" : "充值失败");
			builder.setCancelable(true);
			builder.setPositiveButton("确定", new PhoneRechargeFinishListener(this));
			builder.show();
        } else if (requestCode == 100 && resultCode == 101) {
        	//刷卡关闭失败
    		String error = data.getStringExtra("result");
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("提示");
			builder.setMessage(error);
			builder.setCancelable(true);
			builder.setPositiveButton("确定", 
	    			new PhoneRechargeCloseListener(this));
			builder.show();
		}
	}
	
	public void onClick(View source) {
		// Checks run in order: network, empty number, number format, then verification states "6",
		// "3" and "5"; any other authStatus goes on to confirmation.
		if (NetworkUtil.isNetworkAvailable(this)) {
			phoneNumber = phoneInput.getText().toString();
			if (phoneNumber.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!Validator.isDigitsMobile(phoneNumber)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else if (MyApplication.authStatus.equals("6")) {
				Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
			} else if (MyApplication.authStatus.equals("3")) {
				Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
			} else if (MyApplication.authStatus.equals("5")) {
				Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("手机号         " + phoneNumber + "\n充值金额               " + rechargeAmount);
				builder.setPositiveButton("确定", new PhoneRechargeDeviceListener(this));
				// A null listener means "取消" only dismisses the dialog.
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		} else {
			// Without a network, none of the input checks run, and PhoneRechargeWirelessListener
			// handles the dialog's button.
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setMessage("请检查网络设置");
			mBuilder.setCancelable(true);
			mBuilder.setPositiveButton("确定", new PhoneRechargeWirelessListener(this));
			mBuilder.show();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "phone_recharge"));
		MyApplication.getInstance().addActivity(this);

		phoneInput = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "phoneNumber"));
		sureButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "sureBtn"));

		this.upButton = ((Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn")));
		sureButton.setOnClickListener(this);
		this.titleLayout = ((RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout")));
		this.dropdownPopup = new ActionPopupWindow(this, this.upButton);

		this.chargeSpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(this, "id", "phone_charge_spinner")));
		this.chargeSpinner.setSelection(this.selectedChargeIndex);
		this.chargeSpinner.setOnItemSelectedListener(this.itemSelectedListener);

		// The receiver is registered for audio-becoming-noisy and headset-plug actions. Any
		// registration exception is swallowed.
		try {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
			localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
			registerReceiver(this.networkReceiver, localIntentFilter);
		} catch (Exception localException) {
		}

		// The first-entry flag is cleared before the dialog opens, so the help shows at most once.
		if (MyApplication.isPhoneChargeFirst()) {
			MyApplication.clearPhoneChargeFirst();
			// 首次进入时显示帮助对话框
			int dialog_fullscreen=ResourceUtil.getResourceId(this, "style", "Dialog_Fullscreen");
			final Dialog alert = new Dialog(this,dialog_fullscreen);
			int helplayout=ResourceUtil.getResourceId(this, "layout", "help_dialog");
			alert.setContentView(helplayout);
			int helpbtn=ResourceUtil.getResourceId(this, "id", "help_dialog_btn");
			Button btn = (Button) alert.findViewById(helpbtn);
			// The listener receives the dialog so it can close it when the button is pressed.
			btn.setOnClickListener(new PhoneRechargeDialogDismissListener(this, alert));
			alert.show();
		}

	}
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.networkReceiver);
	}
	/**
	 * 改变trackback的向上箭头图标
	 * 
	 * @param v
	 *            箭头所在的控件
	 */
	public void openlayout(View v) {
		// If the popup is open, it is closed and the arrow is set back to icon_down. Otherwise it
		// opens below titleLayout and the arrow becomes icon_up.
		if (this.dropdownPopup.isShowing()) {
			int icon_down = ResourceUtil.getResourceId(this,"drawable", "icon_down");
			v.setBackgroundResource(icon_down);
			this.dropdownPopup.dismiss();
		} else {
			int icon_up = ResourceUtil.getResourceId(this,"drawable", "icon_up");
			v.setBackgroundResource(icon_up);
			this.dropdownPopup.showAsDropDown(this.titleLayout);
		}
	}

	public void phoneRechargeHistory(View v){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Flag 3 makes HistoryActivity show the recharge title and hint.
		bundle.putInt("flag", 3); 
		intent.putExtras(bundle);
		
		//交易记录
		intent.setClass(this, HistoryActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Built at construction with this activity, so it exists before onCreate registers it and
	 * onDestroy unregisters it.
	 */
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
}
