/*
 * Transfer form screen: the user enters the payee card, amount, phone, both names and an ID of a
 * chosen type, and onClick checks them in a fixed order before a confirm dialog.
 * TransferConfirmListener then copies the form into MyApplication and starts DectectDeviceActivity
 * with request code 100, and onActivityResult shows a success or error dialog whose button closes
 * the screen. In onCreate the saved MyApplication transfer fields prefill the form, so the last
 * confirmed entries come back on the next visit. A headset-jack receiver keeps cardReaderPlugged
 * current for Spos devices, and the listener classes read these package-private fields directly.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.util.ActionPopupWindow;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

public class TransferActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private Button sureButton;
	private EditText inUserNameEdit;
	private EditText outUserNameEdit;
	private EditText idNumberEdit = null;
	private EditText cardNoEdit;
	private EditText cashSumEdit;
	private Button upButton = null;
	private EditText phoneEdit;
	/**
	 * Filled by onClick and onItemSelected and read by TransferConfirmListener once the user
	 * confirms.
	 */
	String inUserName;
	String outUserName;
	String idTypeCode;
	String idTypeName;
	String idNumber;
	String cardNo;
	String cashSum;
	String phone = "";

	/**
	 * Starts false and is set only by headsetReceiver; TransferConfirmListener refuses to start on
	 * Spos devices while it is false.
	 */
	boolean cardReaderPlugged = false;
	private Spinner idTypeSpinner = null;
	/**
	 * idTypeNames and idTypeCodes are parallel: the spinner shows the names, and onItemSelected
	 * takes both entries at the chosen position, e.g. position 0 gives code 01.
	 */
	private String[] idTypeNames = { "身份证", "军官证", "护照", "回乡证", "台胞证", "警官证", "士兵证", "其他证件类型" };
	private String[] idTypeCodes = { "01", "02", "03", "04", "05", "06", "07", "99" };
	private ArrayAdapter idTypeAdapter = null;
	public RelativeLayout titleLayout = null;
	private ActionPopupWindow dropDownWindow = null;
	/**
	 * Spos devices only; an intent without a state extra reads as 0 and counts as unplugged.
	 */
	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (MyApplication.getPosType().equals("Spos")) {
				if (intent.getIntExtra("state", 0) == 0) {
					cardReaderPlugged = false;
					Toast.makeText(TransferActivity.this, "请插入刷卡器", Toast.LENGTH_SHORT).show();
				} else if (intent.getIntExtra("state", 0) == 1) {
					cardReaderPlugged = true;
					Toast.makeText(TransferActivity.this, "刷卡器已插入", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public void back(View view)
	{
		finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the detection started by TransferConfirmListener. RESULT_OK with a result
		// extra that is true or absent means success, and a false result shows nothing; result
		// code 101 carries the error text in the same extra, as a string.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Log.i("TransferActivity", "onActivityResult ");
			boolean transferResult = data.getBooleanExtra("result", true);

			if (transferResult){
				// Announces the successful transfer to any receiver of this action before the
				// dialog.
				Intent iii = new Intent();
				iii.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(iii);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("转账成功");
				builder.setCancelable(true);
				// The dialog's button closes this screen through TransferSuccessListener.
				builder.setPositiveButton("确定", new TransferSuccessListener(this));
				builder.show();
			}
		} else if ((requestCode == 100) && (resultCode == 101)) {
			String msg = data.getStringExtra("result");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setCancelable(true);
			// The error dialog's button also closes this screen, through TransferErrorListener.
			builder.setPositiveButton("确定", new TransferErrorListener(this));
			builder.show();
		}
	}

	@Override
	public void onClick(View view) {
		// The network is checked before the form is read; without it the dialog's button opens the
		// wireless settings and nothing else runs.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("请检查网络设置");
			builder.setCancelable(true);
			builder.setPositiveButton("确定", new WirelessSettingsListener(this));
			builder.show();
			return;
		}
		// Trimmed copies go into fields because TransferConfirmListener reads them after this
		// method returns.
		cardNo = cardNoEdit.getText().toString().trim();
		cashSum = cashSumEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		inUserName = inUserNameEdit.getText().toString().trim();
		outUserName = outUserNameEdit.getText().toString().trim();
		idNumber = idNumberEdit.getText().toString().trim();
		
		
		
		// The authStatus values "6", "3" and "5" each block the transfer with their own message.
		if(MyApplication.authStatus.equals("6"))
		{
			Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
			return;
		}
		
		else if(MyApplication.authStatus.equals("3"))
		{
			Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
			return;
		}
		else if(MyApplication.authStatus.equals("5"))
		{
			Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
			return;
		}else
			
		if(this.idTypeCode.equals("01")&&Validator.validateIdCard(this.idNumber) != 0)
		{
			Toast.makeText(this, "请检查身份证号码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!Validator.isDigitsMobile(phone)) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Empty or unparseable text counts as 0 and so fails the range check: "20000" passes,
		// while "20000.01" and "abc" are refused.
		double sum = 0;
		if ((this.cashSum == null) || (this.cashSum.equals(""))) {
			sum = 0;
		} else {
			try {
				sum = Double.valueOf(this.cashSum);
			} catch (NumberFormatException e) {
				sum = 0;
			}
		}
		if ((sum <= 0.0D) || (sum > 20000.0D)) {
			Toast.makeText(this, "转账金额只能在0~20000元之间", Toast.LENGTH_SHORT).show();
			return;
		}
		// cashSum cannot be empty here, since an empty amount already failed the range check; the
		// other fields are still checked for emptiness.
		if ((this.cardNo == null) || (this.cardNo.equals("")) || (this.cashSum == null) || (this.cashSum.equals("")) || (this.phone == null)
				|| (this.phone.equals("")) || (this.inUserName == null) || (this.inUserName.equals("")) || (this.outUserName == null)
				|| (this.outUserName.equals("")) || (this.idNumber == null) || (this.idNumber.equals(""))) {
			Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			return;
		}

		// Shows the card number and the raw amount text; only the confirm button goes on, through
		// TransferConfirmListener, and cancel just closes the dialog.
		new AlertDialog.Builder(this).setTitle("提示").
		setMessage("收款银行卡卡号        " + cardNo + "\n转账金额               " + cashSum + "元")
				.setPositiveButton("确定", new TransferConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "transfer_card"));

		MyApplication.getInstance().addActivity(this);
		this.upButton = ((Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn")));
		titleLayout = ((RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout")));
		// The popup belongs to upButton and is shown below titleLayout by openlayout.
		dropDownWindow = new ActionPopupWindow(this, this.upButton);
		// The Spos check in TransferConfirmListener reads this copy of the POS type.
		MyApplication.currentPosType = MyApplication.getPosType();

		// Listen for the card reader being plugged into or pulled from the headset jack
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.media.AUDIO_BECOMING_NOISY");
			filter.addAction("android.intent.action.HEADSET_PLUG");
			// HEADSET_PLUG is sticky, so registering delivers the current jack state at once; a
			// failed registration is swallowed and leaves the flag false.
			registerReceiver(this.headsetReceiver, filter);
		} catch (Exception e) {
		}
		
		this.cardNoEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "ccardNo")));
		this.cashSumEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "cashSum")));
		this.phoneEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "pheNumber")));
		this.sureButton =((Button) findViewById(ResourceUtil.getResourceId(this, "id", "sureBtn")));
		this.inUserNameEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "inUserName")));
		this.outUserNameEdit =((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "outUserName")));
		this.idNumberEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this, "id", "IDNumber")));
		this.idTypeSpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(this, "id", "IDType")));
		// Values saved by TransferConfirmListener on the last confirmed transfer; the ID type is
		// not restored here.
		this.cardNoEdit.setText(MyApplication.transferCardNo);
		this.phoneEdit.setText(MyApplication.transferMobile);
		this.inUserNameEdit.setText(MyApplication.transferInCardName);
		this.outUserNameEdit.setText(MyApplication.transferOutCardName);
		this.idNumberEdit.setText(MyApplication.transferOutIdCard);
		this.idTypeAdapter = new ArrayAdapter(this, 17367048, this.idTypeNames);
		this.idTypeAdapter.setDropDownViewResource(17367049);
		this.idTypeSpinner.setAdapter(this.idTypeAdapter);
		this.idTypeSpinner.setOnItemSelectedListener(this);
		this.sureButton.setOnClickListener(this);
		// clearTransferFirst runs before the help dialog is shown; the full-screen dialog closes
		// through TransferHelpDismissListener.
		if (MyApplication.isTransferFirst()) {
			MyApplication.clearTransferFirst();
			int style = ResourceUtil.getResourceId(this, "style", "Dialog_Fullscreen");
			Dialog dialog = new Dialog(this, style);
			dialog.setContentView(ResourceUtil.getResourceId(this, "layout", "help_dialog"));
			Button button = (Button) dialog.findViewById(ResourceUtil.getResourceId(this, "id", "help_dialog_btn"));
			button.setOnClickListener(new TransferHelpDismissListener(this, dialog));
			dialog.show();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		unregisterReceiver(this.headsetReceiver);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both values come from the same position, so code and name stay in step.
		this.idTypeCode = this.idTypeCodes[position].toString();
		this.idTypeName = this.idTypeNames[position].toString();
	}

	/**
	 * The previous ID type stays in place.
	 */
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	public void openlayout(View view)
	{
		// Toggles the drop-down and swaps the tapped view's icon to match: up while open, down
		// while closed.
		if (this.dropDownWindow.isShowing())
		{
			view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_down"));
			this.dropDownWindow.dismiss();
		} else {
			view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_up"));
			this.dropDownWindow.showAsDropDown(this.titleLayout);
		}
	}

	public void problem_click(View view) {
		Intent intent = new Intent();
		intent.setClass(TransferActivity.this, FaqActivity.class);
		Bundle bundle = new Bundle();
		// FaqActivity gets Trancode 300137 here; the swipe screen passes 300134.
		bundle.putString("Trancode", "300137");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void transferHistory(View view) {
		Intent intent = new Intent();
		intent.putExtra("flag", 4);
		intent.setClass(this, HistoryActivity.class);
		startActivity(intent);
	}
}
