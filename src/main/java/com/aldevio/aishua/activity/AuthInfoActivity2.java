/*
 * Second registration step: collects the settlement bank account and submits the whole application
 * built from AuthData. onCreate binds the views, prepares a progress dialog and starts
 * ProvinceListTask. The populate methods turn the province, city and bank lists, each a list of
 * maps, into spinner names and preselect saved values. Choosing a province starts CityListTask and
 * choosing a city starts CityBankListTask, a cascade routed by spinner tags. The next-step button
 * validates the input, builds a P77025 request with a digest, encrypts it and starts
 * SubmitAuthTask2. A successful request 1 result is passed back to step one.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.message.MapSerializer;
import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.task.CityBankListTask;
import com.aldevio.aishua.task.CityListTask;
import com.aldevio.aishua.task.ProvinceListTask;
import com.aldevio.aishua.task.SubmitAuthTask2;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.crypto.CipherUtils;
import com.aldevio.aishua.util.crypto.HashUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuthInfoActivity2 extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	private Button nextStepButton;
	private EditText accountNameEdit;
	private EditText cardNoEdit;
	private EditText branchBankEdit;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner bankSpinner;
	private ArrayAdapter provinceAdapter;
	private ArrayAdapter bankAdapter;
	private ArrayAdapter cityAdapter;

	private int provinceIndex;
	private int cityIndex;
	private int bankIndex;

	/**
	 * Shared across instances and cleared in onDestroy; onItemSelected indexes them by spinner
	 * position, so each must match the list it was built from.
	 */
	private static String provinceNames[];
	private static String cityNames[];
	private static String bankNames[];

	/**
	 * Lists of maps keyed by AREANAM and AREACOD for areas, and by BANKNAM, BANKCOD, BANKNO and
	 * SHOWBANKNAME for banks. A null list makes the matching populate method do nothing.
	 */
	public List provinces;
	public List cities;
	public List banks;
	public ProgressDialog progressDialog;

	/**
	 * 初始化省份数据
	 */
	public final void populateProvinces() {
		if (provinces != null) {
			int size = provinces.size();
			provinceNames = new String[size];
			for (int i = 0; i < size; i++) {
				provinceNames[i] = (String) ((Map) provinces.get(i))
						.get("AREANAM");

				// 获取保存的省份
				if (AuthData.hasSavedData) {
					// With saved data, the province whose AREACOD equals AuthData.provinceCode is
					// preselected and its name stored; with several matches the last wins, and no
					// match keeps the current provinceIndex.
					if (((String) ((Map) provinces.get(i)).get("AREACOD"))
							.equals(AuthData.provinceCode)) {
						AuthData.provinceName = provinceNames[i];
						provinceIndex = i;
					}
				}
			}

			if (!AuthData.editable) {
				provinceSpinner.setEnabled(false);
			}

			provinceAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, provinceNames);
			provinceAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// The order is adapter, then saved position, then listener: onItemSelected reads
			// provinceNames and provinces, so it is attached only after both are ready.
			provinceSpinner.setAdapter(provinceAdapter);
			provinceSpinner.setSelection(provinceIndex);
			provinceSpinner.setOnItemSelectedListener(this);
		}
	}

	/**
	 * 初始化城市数据
	 */
	public final void populateCities() {
		if (cities != null) {
			int size = cities.size();
			cityNames = new String[size];
			// Reset for every city list, since each province brings a new list and the old index
			// may not fit it; with no saved match, the first city is selected.
			cityIndex = 0;
			for (int i = 0; i < size; i++) {
				cityNames[i] = (String) ((Map) cities.get(i)).get("AREANAM");

				// 获取保存的城市
				if (AuthData.hasSavedData) {
					if (((String) ((Map) cities.get(i)).get("AREACOD"))
							.equals(AuthData.cityCode)) {
						cityIndex = i;
						AuthData.cityName = cityNames[i];
					}
				}

			}

			if (!AuthData.editable) {
				citySpinner.setEnabled(false);
			}

			cityAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, cityNames);
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(cityAdapter);
			citySpinner.setSelection(cityIndex);
			citySpinner.setOnItemSelectedListener(this);
		}
	}

	public void back(View v) {
		this.finish();
	}

	/**
	 * 初始化银行数据
	 */
	public final void populateBanks() {
		if (banks != null) {
			int size = banks.size();
			bankNames = new String[size];
			for (int i = 0; i < size; i++) {
				// Spinner text comes from SHOWBANKNAME, while saved data is matched on BANKNAM: a
				// saved bankName equal to a row's BANKNAM preselects that row and restores its
				// code and number.
				bankNames[i] = (String) ((Map) banks.get(i)).get("SHOWBANKNAME");

				// 获取保存的银行
				if (AuthData.hasSavedData) {
					if (((String) ((Map) banks.get(i)).get("BANKNAM"))
							.equals(AuthData.bankName)) {
						AuthData.bigBankCode = (String) ((Map) banks.get(i))
								.get("BANKCOD");
						AuthData.bankNo = (String) ((Map) banks.get(i)).get("BANKNO");
						AuthData.showBankName = (String) ((Map) banks.get(i))
								.get("SHOWBANKNAME");		
						// When the matched row has no display name, the plain bank name is shown
						// instead and is also kept as showBankName.
						if(AuthData.showBankName==null||AuthData.showBankName.equals("")){
						AuthData.showBankName=AuthData.bankName;
						bankNames[i] = AuthData.bankName;
						}
						
						bankIndex = i;
					}
				}

			}

			if (!AuthData.editable) {
				bankSpinner.setEnabled(false);
			}

			bankAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, bankNames);
			bankAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bankSpinner.setAdapter(bankAdapter);
			bankSpinner.setSelection(bankIndex);
			bankSpinner.setOnItemSelectedListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Step one treats this OK result for its request 1 as completion and finishes too, so
			// both steps close together.
			setResult(RESULT_OK,new Intent(this,AuthInfoActivity1.class));
			finish();
		}
	}

	/**
	 * 验证表单
	 */
	@Override
	public void onClick(View v) {
		// 绑定表单
		AuthData.accountName = accountNameEdit.getText().toString();
		AuthData.cardNo = cardNoEdit.getText().toString();
		AuthData.branchBankName = branchBankEdit.getText().toString();

		// The account, bank, branch, card, province and city values must all be non-empty;
		// province, city and bank come from spinner selections stored in AuthData.
		if (AuthData.accountName.equals("") || AuthData.accountName == null
				|| AuthData.bankName.equals("") || AuthData.bankName == null
				|| AuthData.branchBankName.equals("")
				|| AuthData.branchBankName == null || AuthData.cardNo.equals("")
				|| AuthData.cardNo == null || AuthData.provinceName.equals("")
				|| AuthData.provinceName == null
				|| AuthData.cityName.equals("") || AuthData.cityName == null) {
			Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_LONG).show();
		} else if(!AuthData.userName.equals(AuthData.accountName)){			
			// The account holder must equal the applicant name from step one exactly; "Zhang " and
			// "Zhang" differ.
			Toast.makeText(this, "开户名必须和申请人姓名一致",
					Toast.LENGTH_LONG).show();
		} else {

			// LinkedHashMap iterates in insertion order, so the serialized request lists the
			// fields in the order they are put.
			Map paramsMap = new LinkedHashMap();
			paramsMap.put("TRANCODE", "P77025");
			paramsMap.put("PHONENUMBER", SessionManager.getInstance()
					.getPhoneNumber());
			paramsMap.put("USERNAME", AuthData.userName);
			paramsMap.put("IDNUMBER", AuthData.idNumber);
			paramsMap.put("MERNAME", AuthData.merName);
			paramsMap.put("SCOBUS", AuthData.scope);
			paramsMap.put("MERADDRESS", AuthData.merAddress);
			// The holder name sent is the applicant name, which the check above made equal to the
			// typed account name.
			paramsMap.put("BANKUSERNAME", AuthData.userName);
			paramsMap.put("BANKAREA", AuthData.cityCode);
			paramsMap.put("BIGBANKCOD", AuthData.bigBankCode);
			paramsMap.put("BIGBANKNAM ", AuthData.bankName);
			paramsMap.put("BANKNAM ", AuthData.branchBankName);
			paramsMap.put("BANKACCOUNT", AuthData.cardNo);
			paramsMap.put("TERMID", AuthData.terminalId);
			paramsMap.put("BANKNO", AuthData.bankNo);

			// The digest covers the map as serialized before PACKAGEMAC is added; the map is then
			// serialized again with the digest included, and that text is what gets encrypted.
			paramsMap
					.put("PACKAGEMAC", HashUtil.hash(MapSerializer
							.serialize(paramsMap)));
			// 加密报文
			String jsonStr = CipherUtils.encrypt(MapSerializer
					.serialize(paramsMap), HashUtil.hash("DYNAMIC_KEY_PLACEHOLDER"));

			// 后台提交表单
			SubmitAuthTask2 submitAuthTask2 = new SubmitAuthTask2(this, jsonStr);
			submitAuthTask2.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"real_info_auth2"));
		nextStepButton = (Button) findViewById(ResourceUtil.getResourceId(this,
				"id", "nextStep"));
		accountNameEdit = (EditText) findViewById(ResourceUtil.getResourceId(
				this, "id", "accountName"));
		// Pre-fills the holder name with the applicant name, since the two must match.
		accountNameEdit.setText(AuthData.userName);
		cardNoEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "cardNo"));
		branchBankEdit = (EditText) findViewById(ResourceUtil.getResourceId(
				this, "id", "branchBankName"));
		provinceSpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(
				this, "id", "provinceSp")));
		citySpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(this,
				"id", "citySp")));
		bankSpinner = ((Spinner) findViewById(ResourceUtil.getResourceId(this,
				"id", "bankSp")));
		provinceSpinner.setPrompt("请选择省份");
		citySpinner.setPrompt("请选择城市");
		bankSpinner.setPrompt("请选择银行");
		// Kept in a public field, so code holding this activity can reach it; it cannot be
		// canceled and is drawn at half opacity through its window attributes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(false);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// 透明度
		wl.alpha = 0.5f;
		window.setAttributes(wl);
		// 获取省份列表
		ProvinceListTask provinceListTask = new ProvinceListTask(this);
		// Starts the cascade: the province list comes first, and the city and bank lists follow
		// from selections in onItemSelected.
		provinceListTask.execute();

		nextStepButton.setOnClickListener(this);

		// Locked data hides the submit button, and the block below disables every input, so the
		// screen becomes read-only.
		if (!AuthData.editable) {
			nextStepButton.setVisibility(Button.GONE);
		}

		accountNameEdit.setText(AuthData.userName);
		cardNoEdit.setText(AuthData.cardNo);
		branchBankEdit.setText(AuthData.branchBankName);

		
		if(!AuthData.editable){
			accountNameEdit.setEnabled(false);
			cardNoEdit.setEnabled(false);
			provinceSpinner.setEnabled(false);
			citySpinner.setEnabled(false);
			bankSpinner.setEnabled(false);
			provinceSpinner.setEnabled(false);
			citySpinner.setEnabled(false);
			bankSpinner.setEnabled(false);
			branchBankEdit.setEnabled(false);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static name arrays so a later instance cannot read lists left by this
		// one.
		provinceNames = null;
		cityNames = null;
		bankNames = null;
	}

	/**
	 * 保存三个spinner选择结果
	 */
	@Override
	public void onItemSelected(AdapterView av, View view, int i, long l) {
		// Tags taken from the layout route the event: 1 is province, 2 is city, 3 is bank. Each
		// spinner using this listener needs a non-null tag.
		if (av.getTag().toString().equals("1")) {
			AuthData.provinceName = provinceNames[i];
			AuthData.provinceCode = (String) ((Map) provinces.get(i))
					.get("AREACOD");
			System.out.println("arg3***" + i);
			// Each province choice fetches that province's cities by its AREACOD; selecting
			// position 2 uses the code in provinces.get(2).
			CityListTask cityListTask = new CityListTask(this, AuthData.provinceCode);
			cityListTask.execute();
		} else if (av.getTag().toString().equals("2")) {
			AuthData.cityName = cityNames[i];
			AuthData.cityCode = (String) ((Map) cities.get(i)).get("AREACOD");
			// 加载完城市数据之后 获取银行列表
			CityBankListTask cityBankListTask = new CityBankListTask(this);
			// A city choice stores its code in AuthData and then fetches the bank list.
			cityBankListTask.execute();
		} else if (av.getTag().toString().equals("3")) {
			AuthData.showBankName = bankNames[i];
			// The display name and the plain bank name are stored separately; validation and the
			// request use bankName.
			AuthData.bankName = (String) ((Map) banks.get(i)).get("BANKNAM");
			AuthData.bigBankCode = (String) ((Map) banks.get(i)).get("BANKCOD");
			AuthData.bankNo = (String) ((Map) banks.get(i)).get("BANKNO");
		} else if (av.getTag().toString().equals("4")) {
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
