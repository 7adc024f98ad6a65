/*
 * Card-to-card transfer form. onCreate binds the fields, fills the ID-type spinner, registers a
 * headset receiver, reads the POS type from preferences and shows a help dialog on first use.
 * onClick checks the network, the required fields, the phone number, the ID number for type 01 and
 * the verification status. After a confirmation dialog it sets the shared deal state and starts
 * DectectDeviceActivity with request 100. onActivityResult then reports the outcome in a dialog.
 */
package com.aldevio.aishua.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.tools.FaqActivity;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.DropDownPopup;
import com.aldevio.aishua.util.IdCardValidator;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 转账界面
 */

@SuppressLint("NewApi")
public class TransferActivity extends Activity implements OnClickListener, OnItemSelectedListener {

	private EditText cardNoEdit, cashSumEdit, phoneEdit;// 收款卡号、转账金额、手机号
	private EditText inUserNameEdit, outUserNameEdit, idNumberEdit;
	private Button sureButton;
	private Spinner idTypeSpinner;
	private ArrayAdapter idTypeAdapter;
	private DropDownPopup dropDownWindow;
	private Button upButton;
	/**
	 * Anchor under which the drop-down popup opens in openlayout.
	 */
	public RelativeLayout titleLayout;

	public void back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			System.out.println("onActivityResult*********");
			// Unlike SuperAuthActivity2, a missing "result" extra counts as success here.
			boolean result = data.getBooleanExtra("result", true);
			data.getStringExtra("LOGNO");
			if (result) { 
				Intent intent = new Intent();
				intent.setAction("com.aldevio.aishua.dealsuccessful");
				// The same success action that SuperAuthActivity2 broadcasts.
				sendBroadcast(intent);
			}
			AlertDialog.Builder builder = new Builder(this);
			builder.setTitle("提示");
			builder.setMessage(result ? "转账成功" : "转账失败");
			// The dialog cannot be cancelled, and its only button closes the form.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.show(); 
		} else if (requestCode == 100 && resultCode == 101) {
			String msg = data.getStringExtra("result");
			AlertDialog.Builder builder = new Builder(this);
			builder.setTitle("提示");
			builder.setMessage(msg);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show(); 
		}
	}

	/**
	 * The names and codes are parallel arrays that share an index, eight entries each. Adding an
	 * ID type means adding to both in the same position.
	 */
	private String[] idTypeNames = { "身份证", "军官证", "护照", "回乡证", "台胞证", "警官证", "士兵证", "其他证件类型" };
	private String[] idTypeCodes = { "01", "02", "03", "04", "05", "06", "07", "99" };
	/**
	 * idTypeCode is set only by onItemSelected and is read in onClick to decide whether the
	 * ID-card check applies.
	 */
	String idTypeName, idTypeCode;
	boolean initialized = false;
	String cardNo, idNumber, inUserName, outUserName, cashSum, phoneNumber;

	/**
	 * 确定按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Without a network, a dialog that only dismisses is shown, and none of the fields are
		// read.
		if (NetworkUtil.isNetworkAvailable(this)) {
			cardNo = cardNoEdit.getText().toString();
			cashSum = cashSumEdit.getText().toString();
			phoneNumber = phoneEdit.getText().toString();
			inUserName = inUserNameEdit.getText().toString();
			outUserName = outUserNameEdit.getText().toString();
			idNumber = idNumberEdit.getText().toString();
			// Every field is required; any empty field stops the submission with a single toast.
			if (cardNo == null || cardNo.equals("") || cashSum == null || cashSum.equals("")
					|| phoneNumber == null || phoneNumber.equals("") || inUserName == null
					|| inUserName.equals("") || outUserName == null || outUserName.equals("")
					|| idNumber == null || idNumber.equals("")) {
				Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else if (!IdCardValidator.isValidPhone(phoneNumber)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
			} else {
				// The ID number is validated only when the selected type is "01". checkIdCard must
				// return 0 for the number to pass.
				if (idTypeCode.equals("01")
						&& IdCardValidator.checkIdCard(idNumber) != 0) {
					Toast.makeText(this, "请检查身份证号码", Toast.LENGTH_LONG).show();
				} else {
					// Verification statuses "6", "3" and "5" each block the transfer with their
					// own message; any other status goes on to confirmation.
					if (AppConfig.authStatus.equals("6")) {
						Toast.makeText(TransferActivity.this, "请先实名认证", Toast.LENGTH_SHORT).show();
					} else if (AppConfig.authStatus.equals("3")) {
						Toast.makeText(TransferActivity.this, "实名认证未通过，请重新实名认证",
								Toast.LENGTH_SHORT).show();
					} else if (AppConfig.authStatus.equals("5")) {
						Toast.makeText(TransferActivity.this, "实名认证正在审核中", Toast.LENGTH_SHORT)
								.show();
					} else {
						// The user confirms the card number and amount before any device work
						// starts.
						new AlertDialog.Builder(TransferActivity.this).setTitle("提示")
								.setMessage("收款银行卡卡号" + "        " + cardNo + "\n" + "转账金额"
										+ "               " + cashSum + "元")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Deal type "16" and the caller name are written to shared
										// state before device detection starts. SuperAuthActivity2
										// writes "0" to the same field.
										AppConfig.dealType = "16";
										AppConfig.currentActivityName = "TransferActivity";
										Intent intent = new Intent();
										intent.setClass(TransferActivity.this,
												DectectDeviceActivity.class);
										// The device screen receives the amount, card number and
										// phone number under these keys; the names and ID details
										// are not passed.
										intent.putExtra("cashSum", cashSum);
										intent.putExtra("cardNo", cardNo);
										intent.putExtra("phoneNumber", phoneNumber);
										startActivityForResult(intent, 100);
									}
								}).setNegativeButton("取消", null).show();

					}
				}
			}
		} else {
			Builder builder = new Builder(this);
			builder.setMessage("请检查网络设置");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "transfer_card"));
		upButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn"));
		titleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id",
				"titleLayout"));
		dropDownWindow = new DropDownPopup(this, upButton);
		// The "aishua" preferences hold the POS type, which is null if it was never stored, and
		// the first-use flag for this screen.
		final SharedPreferences perferences = getSharedPreferences("aishua", Context.MODE_PRIVATE);
		AppConfig.posType = perferences.getString("posType", null);

		// A failure to register is swallowed, so the form still opens without headset tracking.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG); // 耳机插拔广播
			// Both actions are registered, but the receiver below acts only on
			// ACTION_HEADSET_PLUG.
			filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY); // 拔出耳机广播
			registerReceiver(headsetReceiver, filter);
		} catch (Exception e) {

		}
		cardNoEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "ccardNo"));
		cashSumEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "cashSum"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "pheNumber"));
		sureButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "sureBtn"));
		inUserNameEdit = (EditText) findViewById(ResourceUtil
				.getResourceId(this, "id", "inUserName"));
		outUserNameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id",
				"outUserName"));
		idNumberEdit = (EditText) findViewById(ResourceUtil.getResourceId(this, "id", "IDNumber"));

		idTypeSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(this, "id", "IDType"));
		idTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, idTypeNames);
		idTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置在点击状态的样式
		idTypeSpinner.setAdapter(idTypeAdapter);
		idTypeSpinner.setOnItemSelectedListener(this);

		sureButton.setOnClickListener(this);
		// The flag is written as false before the dialog is shown, so the help dialog appears only
		// once for these preferences.
		boolean isFirstOpen = perferences.getBoolean("TransferFirst", true);
		if (isFirstOpen) {
			perferences.edit().putBoolean("TransferFirst", false).commit();
			int resourceId = ResourceUtil.getResourceId(this, "style", "Dialog_Fullscreen");
			final Dialog helpDialog = new Dialog(this, resourceId);
			helpDialog.setContentView(ResourceUtil.getResourceId(this, "layout", "help_dialog"));
			Button btn = (Button) helpDialog.findViewById(ResourceUtil.getResourceId(this, "id",
					"help_dialog_btn"));
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					helpDialog.dismiss();
				}
			});
			helpDialog.show();
		}
	}

	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) { // 耳机插拔事件
				if (intent.hasExtra("state")) {
					// Only a plug-in, state 1, re-detects the POS type; unplugging leaves
					// AppConfig.posType unchanged.
					if (intent.getIntExtra("state", 0) == 1) {
						AppConfig.posType = DeviceConnector.obtainPosType(TransferActivity.this);
					}
				}
			}
		}
	};

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position indexes both parallel arrays, so position 0 gives code "01", the ID
		// card.
		idTypeCode = idTypeCodes[position].toString();
		idTypeName = idTypeNames[position].toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 控制点击下拉按钮的方法
	 */
	public void openlayout(View v) {
		// The popup and the button icon are toggled together: down when closing, up when opening.
		if (dropDownWindow.isShowing()) {
			v.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_down"));
			dropDownWindow.dismiss();
		} else {
			v.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_up"));
			dropDownWindow.showAsDropDown(titleLayout);
		}
	}

	public void problem_click(View v) {
		Intent intent = new Intent();
		intent.setClass(this, FaqActivity.class);
		Bundle bundle = new Bundle();
		// The FAQ screen is opened with this screen's fixed Trancode extra.
		bundle.putString("Trancode", "300137");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// which happens when registration in onCreate failed; the try block absorbs it.
		try {
			unregisterReceiver(headsetReceiver);
		} catch (Exception e) {
		}
	}
}
