/*
 * Collects a phone number and a top-up amount, checks them and asks for confirmation before a
 * recharge starts. onClick checks the network, the phone format and AppConfig.realNameStatus in
 * that order, then shows a confirm dialog whose positive button goes to ConfirmChargeListener.
 * Results come back through onActivityResult with request code 100. A receiver for headset and
 * audio-becoming-noisy events is kept from onCreate to onDestroy, and a help dialog appears on the
 * first visit only.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.DropDownPopup;
import com.aldevio.aishua.util.IdCardValidator;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

public class PhoneRechargeAcitivity extends Activity implements OnClickListener{
	
	private EditText phoneNumber;
	TextView cashSumText;
	private Button sureBtn;
	private Button upBtn;
	String phone;
	String cashSumValue;
	boolean pending = false;
	public RelativeLayout titleLayout;
	private DropDownPopup popup;
	/**
	 * Registered in onCreate for headset plug and audio-becoming-noisy broadcasts, and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "phone_recharge"));
		phoneNumber = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "phoneNumber"));
		cashSumText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cashSum"));
		sureBtn = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "sureBtn"));
		upBtn = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn"));
		sureBtn.setOnClickListener(this);
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout"));
		popup = new DropDownPopup(this,upBtn);
		//注册耳机插拔的BroadReceiver
		try {
			IntentFilter filter=new IntentFilter();
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(networkReceiver, filter);
		} catch (Exception e) {
		}
			
		//判断是否第一次进入充值页面
		SharedPreferences settings = getSharedPreferences("aishua", Context.MODE_PRIVATE);
		boolean firstRun = settings.getBoolean("PhoneChargeFirst", true);
		if(firstRun){
			// The flag is written before the dialog is shown, so the help dialog does not return
			// even if the page is left without dismissing it, until app data is cleared.
			settings.edit().putBoolean("PhoneChargeFirst", false).commit();
			int dialogStyle = ResourceUtil.getResourceId(this, "style", "Dialog_Fullscreen");
	        Dialog dialog = new Dialog(this,dialogStyle);
	        dialog.setContentView(ResourceUtil.getResourceId(this, "layout", "help_dialog"));
	        Button btn = (Button) dialog.findViewById(ResourceUtil.getResourceId(this, "id", "help_dialog_btn"));
	        btn.setOnClickListener(new HelpDialogListener(this,dialog));
	        dialog.show(); 
		}
	}
	
	public void back(View view){
		finish();
	}
	
	public void openlayout(View view) {
    	
		if (popup.isShowing()) {
        	
        	view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_down"));
			popup.dismiss();
		} else {
			view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_up"));
			popup.showAsDropDown(titleLayout);
		}
		
    }
	
	public void chooseCashSum(View view){
		final CharSequence[] choiceItems = {"50元","100元","200元","300元"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("充值金额");
		// Index -1 leaves no amount preselected; CashSumChoiceListener receives the same item
		// array.
		builder.setSingleChoiceItems(choiceItems, -1, new CashSumChoiceListener(this,choiceItems));
		builder.create().show();
	}

	public void onClick(View view) {
		if(NetworkUtil.isNetworkAvailable(PhoneRechargeAcitivity.this)){
			cashSumValue = cashSumText.getText().toString();
			phone = phoneNumber.getText().toString();
			if(phone.equals("")){//手机号码为空
				Toast.makeText(PhoneRechargeAcitivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				
			}else if(!IdCardValidator.isValidPhoneNumber(phone)){
				Toast.makeText(PhoneRechargeAcitivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				
			}else {
				final String message1 = AppConfig.realNameStatus;
				// Statuses "6", "3" and "5" each block the recharge with their own message; any
				// other value goes on to the confirm dialog.
				if(message1.equals("6")){
					Toast.makeText(PhoneRechargeAcitivity.this, "请先实名认证", Toast.LENGTH_SHORT).show();
					return;
				}else if(message1.equals("3")){
					Toast.makeText(PhoneRechargeAcitivity.this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
					return;
				}else if(message1.equals("5")){
					Toast.makeText(PhoneRechargeAcitivity.this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The negative button has no listener, so cancelling only closes the dialog.
				new AlertDialog.Builder(PhoneRechargeAcitivity.this).setTitle("提示").setMessage("手机号         "+phone+"\n"+"充值金额               "+cashSumValue)
				.setPositiveButton("确定", new ConfirmChargeListener(PhoneRechargeAcitivity.this)).setNegativeButton("取消", null).show();
			}
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(PhoneRechargeAcitivity.this);
			builder.setMessage("请检查网络设置");
			// The dialog cannot be dismissed by back or outside taps; its only button goes to
			// NetworkSettingsListener.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new NetworkSettingsListener(PhoneRechargeAcitivity.this));
			builder.show();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//充值成功
			// A missing "result" extra counts as success. Only success sends the dealsuccessful
			// broadcast, but a result dialog is shown either way.
			boolean flag = data.getBooleanExtra("result", true);
			data.getStringExtra("LOGNO");
			if(flag){
				Intent intent = new Intent();    
				intent.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(intent);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(flag ? "充值成功" : "充值失败");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new SuccessDialogListener(this));
			builder.show();
		}else if(requestCode == 100 && resultCode == 101){
			String errState = data.getStringExtra("result");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(errState);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new ErrorDialogListener(this));
			builder.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering a receiver that was never registered throws IllegalArgumentException,
			// which is ignored here.
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}
	}
}
