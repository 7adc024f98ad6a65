/*
 * Shows a deposit amount and receiver taken from string resources and, after network and
 * verification checks, asks the user to confirm collecting it. Results that arrive with request
 * code 100 are reported in a dialog. On success, the activity also broadcasts the deal-successful
 * action that DaybookActivity registers for to refresh its list. A receiver for headset and
 * audio-noisy events is registered for the lifetime of the screen.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

public class CollectDepositeActivity extends Activity implements
		View.OnClickListener {

	
	private TextView amountView;
	private TextView receiverView;
	private Button sureButton;
	/**
	 * Deposit card number, amount and phone, read from string resources in onCreate; only the
	 * amount is shown and used in the confirm message here.
	 */
	String depCardNo;
	String depAmount;
	String depPhone;
	
	boolean receiverRegistered = false;
	private BroadcastReceiver depositReceiver = new DepositReceiver(this);
	
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode****"+ requestCode);
		System.out.println("resultCode****"+ resultCode);
		
		// RESULT_OK carries a boolean "result" that defaults to true when it is missing, so an
		// Intent without it counts as success. Only success broadcasts
		// com.aldevio.aishua.dealsuccessful, and in either case a non-cancelable dialog reports
		// the outcome.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {	
			boolean pass = data.getBooleanExtra("result", true);
			String logno = data.getStringExtra("LOGNO");
			if (pass) {
				Intent intent1 = new Intent();
				intent1.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(intent1);
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("提示");
			dialog.setMessage(pass ? "收取成功" : "收取失败");
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new DepositSuccessListener(this));
			dialog.show();
		} else if(requestCode == 100 && resultCode == 101){
			String error = data.getStringExtra("result");
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					this);
			dialog.setTitle("提示");
			dialog.setMessage(error);
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new DepositFailListener(this));
			dialog.show();
		}
	}

	/**
	 * Auth status codes "6", "3" and "5" each block collection with their own message (not yet
	 * verified, rejected, under review). Any other value opens the confirm dialog; for example,
	 * with depAmount "100" it states an amount of 100 yuan. Without a network, a dialog whose
	 * button goes to NetworkSettingsListener3 is shown instead.
	 */
	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			if(AppConfig.authStatus.equals("6")){
				Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
			}else if(AppConfig.authStatus.equals("3")){
				Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
			}else if(AppConfig.authStatus.equals("5")){
				Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
			}else{
				new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("收款金额为"+depAmount+"元")
				.setPositiveButton("确定", new ConfirmDepositListener(this))
				.setNegativeButton("取消", null)
				.show();
			}
			
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage("请检查网络设置");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("确定", new NetworkSettingsListener3(this));
			dialogBuilder.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(this, "layout", "collect_deposite"));
		
		// The POS type saved in the aishua preferences replaces the static AppConfig.posType,
		// which becomes null if nothing was saved.
		SharedPreferences sps = getSharedPreferences("aishua", Context.MODE_PRIVATE);
		AppConfig.posType = sps
				.getString("posType", null);
		
		// A failure to register is ignored. onDestroy likewise ignores a failed unregister, which
		// Android reports by throwing when the receiver is not registered.
		try {
			IntentFilter filter1 = new IntentFilter();
			filter1.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			filter1.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(depositReceiver, filter1);
		} catch (Exception e) {
		}

		depCardNo = getString(ResourceUtil.getResId(getApplication(), "string",
				"depCardNo"));
		depAmount = getString(ResourceUtil.getResId(getApplication(), "string",
				"depAmount"));
		depPhone = getString(ResourceUtil.getResId(getApplication(), "string",
				"depPhone"));
		
		amountView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "amount"));

		receiverView = (TextView) findViewById(ResourceUtil.getResId(this, "id", "receiver"));
		
		receiverView.setText(getString(ResourceUtil.getResId(getApplication(), "string",
				"depReceiver")));

		amountView.setText(depAmount+"元");
		sureButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "sureBtn"));
		sureButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(depositReceiver);
		} catch (Exception e) {
		}
	}
}
