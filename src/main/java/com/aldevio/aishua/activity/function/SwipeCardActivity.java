/*
 * Keypad-driven charge screen: digit keys build a yuan amount in cashEdit, and swipe checks
 * real-name status, the amount, its length and the network before starting GetRateTask.
 * choosePayChannel, which needs payChannels filled, leads to startDetectDevice, which hands the
 * amount and channel code to DectectDeviceActivity with request code 100. onActivityResult turns
 * that result into a ResultOfDealActivity screen and broadcasts the successful-deal action. A
 * headset-jack receiver, registered in onCreate and removed in onDestroy, keeps cardReaderPlugged
 * current so Spos devices cannot start without a plugged reader. The amount text is read as a ￥
 * sign followed by digits, and each reader drops that first character with substring(1).
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.task2.GetRateTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;
import java.util.Map;

public class SwipeCardActivity extends BaseActivity {
	private EditText cashEdit = null;
	/**
	 * Starts false and changes only in headsetReceiver, so on Spos devices a charge is refused
	 * until a plug broadcast with state 1 arrives.
	 */
	boolean cardReaderPlugged = false;
	/**
	 * Holds the data extra from the launching intent; swipe later overwrites it with the
	 * normalised amount, e.g. "12" becomes "12.00".
	 */
	private String initialAmount = "";
	/**
	 * Read by choosePayChannel: each element is a Map whose IDFCHANNEL value is shown to the user
	 * and whose IDFID value is the channel code.
	 */
	public List payChannels = null;
	/**
	 * HEADSET_PLUG is a sticky broadcast, so registering delivers the current jack state at once.
	 * Only Spos devices react, and an intent with no state extra reads as 0 and counts as
	 * unplugged.
	 */
	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if(MyApplication.getPosType().equals("Spos"))
			{
				if(intent.getIntExtra("state", 0)==0){
					cardReaderPlugged = false;
					Toast.makeText(SwipeCardActivity.this, "请插入刷卡器", Toast.LENGTH_SHORT).show();
				}
				else if(intent.getIntExtra("state", 0)==1){
					cardReaderPlugged = true;
					Toast.makeText(SwipeCardActivity.this, "刷卡器已插入", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public final void choosePayChannel() {

		// With exactly one channel the dialog is skipped and its IDFID goes straight to
		// startDetectDevice; otherwise the user picks from a list with nothing preselected (-1).
		// An empty list also takes the dialog path, with no items, and a null list throws.
		if(payChannels.size()!=1){
			// names and channelCodes are parallel: index i of both comes from the same map, so the
			// listener can turn a clicked position back into its code.
			String[] names=new String[payChannels.size()];
			String[] channelCodes=new String[payChannels.size()];

			for(int i=0;i<payChannels.size();i++) {
				names[i]=(String)((Map)payChannels.get(i)).get("IDFCHANNEL");	
				channelCodes[i]=(String)((Map)payChannels.get(i)).get("IDFID");
			}			
			new AlertDialog.Builder(this).setTitle("请选择支付方式").setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(names, -1, new SwipeCardItemClickListener(this,channelCodes)).show();
		}else
		{
			startDetectDevice((String) (((Map)payChannels.get(0)).get("IDFID")));
		}

	}


	public final void startDetectDevice(String postcode) {
		// The caller name and channel code are stored before the reader check, so both are set
		// even when the reader prompt stops the launch.
		MyApplication.lastActivityName = "SwipeCardActivity";
		MyApplication.idfId = postcode;
		
		// MyApplication.currentPosType is copied from getPosType in onCreate and onResume, so this check
		// follows the current POS type.
		if((MyApplication.currentPosType.equals("Spos"))  && (!cardReaderPlugged)) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请插入刷卡器").setPositiveButton("确定", null).show();
		}else{
			// Drops the leading ￥, e.g. "￥53.72" is sent as "53.72"; request code 100 is the one
			// onActivityResult waits for.
			String amount = cashEdit.getText().toString().substring(1);
			Intent intent = new Intent (this,DectectDeviceActivity.class);
			intent.putExtra("amount", amount);
			intent.putExtra("from", "SwipeCardActivity");
			startActivityForResult(intent,100);
		}
	}




	public void back(View view) 
	{
		finish();
	}
	
	
	
	
	

	// The key tag -1 clears the amount, -2 deletes the last digit
	public void btn_num_click(View view) {
		// Digits are kept as a cent string without the point, at least three long: "￥0.00" gives
		// "000", and a bare "￥" also becomes "000".
		int numtou = Integer.parseInt(view.getTag().toString());
		String amount = cashEdit.getText()+"";
		amount = amount.substring(1).replace(".", "");
		if (amount == null || amount.equals("")) {
			amount = "000";
		}
		if (numtou == -1|| numtou==-2) {
			
		}else{
			// Pressing 0 on an all-zero amount returns at once and leaves the display as it is.
			if(amount.equals("000")&& numtou ==0)
			{
				return;
			}
			// Appending drops one leading zero to keep three digits: "000" plus 5 gives "005"
			// (￥0.05), then 3 gives "053" (￥0.53), then 7 gives "537" (￥5.37); from then on digits
			// are only appended.
			if(amount.substring(0, 1).equals("0"))
			{
				amount =  amount.substring(1);
				amount = amount +numtou;
			}else
			{
				amount = amount +numtou;
			}
		}
		if(amount.equals("000"))
		{
			if(numtou == -1|| numtou==-2||numtou ==0)
			{
				
			}
			else
			{
					cashEdit.setText("￥0.0"+numtou);
			}
		}
		else if(numtou == -2)
		{
			String display = "";
			// Three digits shift into the cents, e.g. "537" shows ￥0.53; longer strings lose their
			// last digit and keep two decimals, e.g. "5372" shows ￥5.37.
			if(amount.length()==3)
			{
				display = "￥0."+amount.substring(0,amount.length()-1);
				
			}
			else
			{
				amount =  amount.substring(0,amount.length()-1);
				display = "￥"+amount.substring(0,amount.length()-2)+"."+amount.substring(amount.length()-2);
			}
			cashEdit.setText(display);
		}
		else if(numtou == -1)
		{
			cashEdit.setText("￥0.00");
		}else
		{
			// Reinserts the point before the last two digits, since the working string is in
			// cents.
			amount = "￥"+amount.substring(0,amount.length()-2)+"."+amount.substring(amount.length()-2);
			cashEdit.setText(amount);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent;
		// Only request 100 with RESULT_OK is handled; any other result leaves the screen as it is.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			boolean dealResult = data.getBooleanExtra("result", false);

			intent = new Intent(SwipeCardActivity.this,ResultOfDealActivity.class);

			if (dealResult) {
				
				
				
				
				// The amount is read before cashEdit is reset to ￥0.00, so the result screen still
				// gets the charged value.
				String cash = cashEdit.getText().toString();

				String lsh = data.getStringExtra("LOGNO");

				cashEdit.setText("￥0.00");

				Intent iii = new Intent();
				// Announces the successful deal to any receiver of this action before the result
				// screen opens.
				iii.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(iii);
				intent.putExtra("cash", cash);
				intent.putExtra("LOGNO", lsh);
			} else {

				// A failure passes only msg; cash and LOGNO are sent only on success.
				String msg = data.getStringExtra("msg");
				intent.putExtra("msg", msg);
			}
			intent.putExtra("result", dealResult);
			startActivity(intent);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "vpos_swipe_card"));

		MyApplication.getInstance().addActivity(this);

		cashEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "cash_edit"));
		if (getIntent() != null) {
			// A non-empty data extra prefills the amount, e.g. "12.50" shows ￥12.50; null or empty
			// keeps the layout's own text.
			initialAmount = getIntent().getStringExtra("data");
			if ((initialAmount != null) && !(initialAmount.equals(""))) {
				cashEdit.setText("￥" + initialAmount);
			}
		}

		// currentPosType mirrors getPosType, and the Spos checks in this screen read it.
		MyApplication.currentPosType = MyApplication.getPosType();
		// Listen for the card reader being plugged into or pulled from the headset jack
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.media.AUDIO_BECOMING_NOISY");
			filter.addAction("android.intent.action.HEADSET_PLUG");
			// A failed registration is swallowed, which leaves cardReaderPlugged at false.
			registerReceiver(this.headsetReceiver, filter);
		} catch (Exception e) {
		}
	}




	protected void onDestroy() {
		super.onDestroy();

		// Matches the registration made in onCreate.
		unregisterReceiver(this.headsetReceiver);
	}

	@Override
	protected void onResume() {
		// Refreshes the POS type and Bluetooth flag each time the screen comes back, so
		// startDetectDevice sees a device change made elsewhere.
		boolean state = MyApplication.isBlue();
		MyApplication.currentPosType = MyApplication.getPosType();
		MyApplication.isBluetooth = state;
		super.onResume();
	}

	public void problem_click(View view) {
		Intent intent = new Intent();
		intent.setClass(SwipeCardActivity.this, FaqActivity.class);
		Bundle bundle = new Bundle();
		// FaqActivity gets Trancode 300134 here; the transfer screen passes 300137.
		bundle.putString("Trancode", "300134");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	public void swipe(View view) {
				
		
		// The authStatus values "6", "3" and "5" each only show their message, and no later
		// check or charge runs.
		if(MyApplication.authStatus.equals("6"))
		{
			Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
		}
		
		else if(MyApplication.authStatus.equals("3"))
		{
			Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
		}
		else if(MyApplication.authStatus.equals("5"))
		{
			Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
		}
		else if ((this.cashEdit.getText().toString()).equals("￥"))
		{
			Toast.makeText(this, "请输入交易金额", Toast.LENGTH_SHORT).show();
			return;
		}

		else if (((this.cashEdit.getText().toString()).equals("￥0")))
		{
			Toast.makeText(this, "交易金额不能为0", Toast.LENGTH_SHORT).show();
			return;
		}
		
		else if(this.cashEdit.getText().toString().length()>12)
		{
			// The length counts the ￥ sign, so ￥99999999.99 (12 characters) passes and
			// ￥123456789.00 (13) is refused.
			Toast.makeText(this, "单笔超限", Toast.LENGTH_SHORT).show();
			return;
		}else if (!NetworkUtil.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setMessage("请检查网络设置");
			builder.setCancelable(true);
			// Without a network the dialog's button goes to SwipeCardWirelessListener and no
			// charge is started.
			builder.setPositiveButton("确定",
					new SwipeCardWirelessListener(
							this));
			builder.show();
		}

		else {
			// Normalises the amount for the zero check, e.g. "￥12" becomes "12.00"; text such as
			// "￥0.00" passes the "￥0" test above and is caught here.
			initialAmount = (this.cashEdit.getText().toString().substring(1));
			if (!this.initialAmount.contains(".")) {
				this.initialAmount =this.initialAmount + ".00";
			}
			// 交易金额为0处理;
			if (Double.parseDouble(this.initialAmount) == 0)
				Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			else {
				new GetRateTask(this).execute(new Void[0]);
			}
		}}
}
