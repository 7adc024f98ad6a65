/*
 * First step of registration: collects the applicant's name, ID number, merchant name, address,
 * business scope and terminal number, and keeps them in static AuthData fields that the second
 * step also reads. onCreate binds the views, defaults the scope and starts InitDataTask.
 * restoreForm copies AuthData back into the form and locks it when AuthData.editable is false. The
 * next-step button either jumps straight to AuthInfoActivity2 for saved, locked data, or validates
 * the input and starts TerminalCheckTask. When step two reports success under request code 1, this
 * activity finishes too.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.task.DeviceIdTask;
import com.aldevio.aishua.task.InitDataTask;
import com.aldevio.aishua.task.TerminalCheckTask;
import com.aldevio.aishua.util.IdCardValidator;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第一步注册用户 上传个人信息 获取交易终端号
 * 
 */
public class AuthInfoActivity1 extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Button nextStepButton;
	private Button getDeviceIdButton;
	private EditText userNameEdit;
	private EditText idNumberEdit;
	private EditText merNameEdit;
	private EditText merAddrEdit;
	private EditText posNoEdit;
	private Spinner merScopeSpinner;
	private ArrayAdapter scopeAdapter;
	public List areaList;

	/**
	 * Order matters: spinner positions index this array, and the chosen entry's text is what gets
	 * stored as AuthData.scope.
	 */
	private String[] scopeNames = { "服装", "3c家电", "美容化妆、健身养身", "品牌直销", "办公用品印刷",
			"家居建材家具", "商业服务、成人教育", "生活服务",
			"箱包皮具配饰", "食品饮料烟酒零售", "文化体育休闲玩意", "杂货超市", "餐饮娱乐、休闲度假",
			"汽车、自行车", "珠宝工艺、古董花鸟", "彩票充值票务旅游", "药店及医疗服务", "物流、租赁",
			"公益类" };

	/**
	 * 用保存的资料填充表单
	 */
	public final void restoreForm() {
		userNameEdit.setText(AuthData.userName);
		idNumberEdit.setText(AuthData.idNumber);
		merNameEdit.setText(AuthData.merName);
		merAddrEdit.setText(AuthData.merAddress);
		posNoEdit.setText(AuthData.terminalId);
		// Selects the entry whose text equals the saved scope. The loop does not stop, so with
		// duplicates the last match wins, and no match leaves the current selection.
		for (int i = 0; i < scopeNames.length; i++) {
			if (scopeNames[i].toString().equals(AuthData.scope)) {
				merScopeSpinner.setSelection(i);
			}
		}
		// Locked data disables the text fields and the spinner and hides the device-id button;
		// posNoEdit is already disabled in onCreate.
		if (!AuthData.editable) {
			userNameEdit.setEnabled(false);
			idNumberEdit.setEnabled(false);
			merNameEdit.setEnabled(false);
			merAddrEdit.setEnabled(false);
			merScopeSpinner.setEnabled(false);
			getDeviceIdButton.setVisibility(View.INVISIBLE);
		}
	}

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is step two; its OK result means the whole flow is done, so this step closes
		// as well.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			posNoEdit.setText(AppConfig.deviceId);
		}
	}

	/**
	 * 检查用户输入的信息
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == nextStepButton.getId()) {

			// 如果有保存的资料并且不允许修改
			if (AuthData.hasSavedData && !AuthData.editable) {
				// Saved, locked data skips validation and goes to step two with an empty bundle,
				// relying on AuthData already holding the values.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				intent.setClass(AuthInfoActivity1.this, AuthInfoActivity2.class);
				startActivityForResult(intent, 1);
			} else {
				AuthData.userName = userNameEdit.getText().toString();
				AuthData.idNumber = idNumberEdit.getText().toString();
				AuthData.merName = merNameEdit.getText().toString();
				AuthData.merAddress = merAddrEdit.getText().toString();
				// Upper-cased before checking, so "ab12" is stored and checked as "AB12".
				AuthData.terminalId = posNoEdit.getText().toString()
						.toUpperCase();

				// Checks run in order and stop at the first failure: any empty field, then a name
				// shorter than two characters, then a nonzero IdCardValidator result, then
				// punctuation in the terminal number.
				if (AuthData.userName.equals("") || AuthData.idNumber.equals("")
						|| AuthData.merName.equals("")
						|| AuthData.merAddress.equals("")
						|| AuthData.terminalId.equals("")) {
					Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_LONG).show();
				} else if (AuthData.userName.length() < 2) {
					Toast.makeText(this, "请填写真实姓名",
							Toast.LENGTH_LONG).show();

				} else if (IdCardValidator.check(AuthData.idNumber) != 0) {
					Toast.makeText(this, "请检查身份证号码",
							Toast.LENGTH_LONG).show();
				} else {
					// 检查终端号是否存在
					String terminalId = AuthData.terminalId;
					// The class holds ASCII and full-width punctuation plus newline and tab; a
					// single such character anywhere in the terminal number rejects it before the
					// server check.
					String regEx = "[\n\t`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(terminalId);
					boolean isResult = m.find();
					if (isResult) {
						Toast.makeText(this, "请输入正确的终端号",
								Toast.LENGTH_LONG).show();
					} else {
						TerminalCheckTask terminalCheckTask = new TerminalCheckTask(this,
								AuthData.terminalId);
						terminalCheckTask.execute();
					}

				}
			}
		} else if (v.getId() == getDeviceIdButton.getId()) {
			// 重置为默认值
			AppConfig.deviceId = "";
			// 获取终端设备号
			DeviceIdTask deviceIdTask = new DeviceIdTask(this);
			deviceIdTask.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"real_info_auth1"));
		nextStepButton = (Button) findViewById(ResourceUtil.getResourceId(this,
				"id", "nextStep"));
		getDeviceIdButton = (Button) findViewById(ResourceUtil.getResourceId(
				this, "id", "getDeviceIdBtn"));
		userNameEdit = ((EditText) findViewById(ResourceUtil.getResourceId(
				this, "id", "userName")));
		idNumberEdit = ((EditText) findViewById(ResourceUtil.getResourceId(
				this, "id", "IDNumber")));
		merNameEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "merName")));
		merAddrEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "merAddr")));
		merScopeSpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(
				this, "id", "merScope")));

		posNoEdit = ((EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "posNo")));
		scopeAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, scopeNames);
		scopeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.merScopeSpinner.setAdapter(scopeAdapter);
		merScopeSpinner.setVisibility(View.VISIBLE);
		merScopeSpinner.setPrompt("请选择经营范围");
		getDeviceIdButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		merScopeSpinner.setOnItemSelectedListener(this);
		// Defaults the scope to the first entry, so AuthData.scope is set even if the user never
		// touches the spinner.
		AuthData.scope = scopeNames[0];
		
		// Typing is disabled; the field is filled by code, as in restoreForm and in
		// onActivityResult for request code 2.
		posNoEdit.setEnabled(false);
		// 初始化数据
		InitDataTask initDataTask = new InitDataTask(this);
		// Started last, after every view and listener is bound.
		initDataTask.execute();

	}

	@Override
	public void onItemSelected(AdapterView av, View view, int i, long l) {
		// Keeps AuthData.scope in step with the spinner; the stored value is the entry text, which
		// restoreForm matches on later.
		AuthData.scope = scopeNames[i];
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
