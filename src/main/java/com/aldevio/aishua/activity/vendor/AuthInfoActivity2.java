/*
 * Second step of real-name authentication: collects the settlement bank account, then builds,
 * signs and encrypts the whole application from AuthFormData and passes it to AuthInfoTask.
 * onCreate fills the text fields from AuthFormData and starts GetProvinceTask and GetBankTask. The
 * public setupProvinceSpinner, setupCitySpinner and setupBankSpinner methods turn provinceList,
 * cityList and bankList into spinner entries and preselect saved codes. Each selection writes the
 * chosen name and code back into AuthFormData, and choosing a province starts RepayTask with that
 * province code to fetch its cities. On a locked record every field is disabled and the next
 * button is hidden.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.auth.task.AuthInfoTask;
import com.aldevio.aishua.task2.GetBankTask;
import com.aldevio.aishua.task2.GetProvinceTask;
import com.aldevio.aishua.task2.RepayTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡信息录入界面
 */
public class AuthInfoActivity2 extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button nextButton = null;
    private EditText accountNameEdit;
    private EditText cardNoEdit;
    private EditText branchBankEdit = null;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private ArrayAdapter provinceAdapter;
    private ArrayAdapter cityAdapter;
    /**
     * Static, so they outlive one instance until onDestroy clears them; each array runs parallel
     * to its list, so spinner position i is element i of provinceList, cityList or bankList.
     */
    private static String[] provinceNames;
    private static String[] cityNames;
    private static String[] bankNames;
    private Spinner bankSpinner = null;
    private ArrayAdapter bankAdapter = null;
    /**
     * Lists of maps, keyed by AREANAM and AREACOD for areas and by BANKNAM, BANKCOD, SHOWBANKNAME
     * and BANKNO for banks; each setup method does nothing while its list is null.
     */
    public List provinceList, cityList, bankList, branchList = null;
    /**
     * Configured once here with half alpha and made cancelable by the back key.
     */
    public ProgressDialog progressDialog = null;
    // 银行、城市、省份列表下标
    private int selectedBank = 0, selectedCity, selectedProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout",
                "real_info_auth2"));
        MyApplication.getInstance().addActivity(this);

        nextButton = (Button) findViewById(ResourceUtil.getResourceId(this,
                "id", "nextStep"));

        accountNameEdit = (EditText) findViewById(ResourceUtil.getResourceId(
                this, "id", "accountName"));
        accountNameEdit.setText(AuthFormData.userName);
        cardNoEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "cardNo"));
        branchBankEdit = (EditText) findViewById(ResourceUtil.getResourceId(
                this, "id", "branchBankName"));

        provinceSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(
                this, "id", "provinceSp"));
        citySpinner = (Spinner) findViewById(ResourceUtil.getResourceId(this,
                "id", "citySp"));
        bankSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(this,
                "id", "bankSp"));


        provinceSpinner.setPrompt("请选择省份");
        citySpinner.setPrompt("请选择城市");
        bankSpinner.setPrompt("请选择银行");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(true);
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        //向服务器请求省份信息
        new GetProvinceTask(this, "auth").execute();
        //向服务器请求银行信息
        new GetBankTask(this, "auth").execute();

        nextButton.setOnClickListener(this);

        // With the button gone nothing on this screen can submit, so a locked record can only be
        // viewed.
        if (!AuthFormData.editable) {
            nextButton.setVisibility(Button.GONE);
        }

        accountNameEdit.setText(AuthFormData.userName);
        cardNoEdit.setText(AuthFormData.cardNo);
        branchBankEdit.setText(AuthFormData.branchBankName);

        if (!AuthFormData.editable) {
            accountNameEdit.setEnabled(false);
            cardNoEdit.setEnabled(false);
            provinceSpinner.setEnabled(false);
            citySpinner.setEnabled(false);
            bankSpinner.setEnabled(false);
            branchBankEdit.setEnabled(false);
        }

    }

    public void back(View v) {
        finish();
    }

    /**
     * 给省份的spinner设置要呈现的值
     */
    public final void setupProvinceSpinner() {
        if (provinceList != null) {
            int size = provinceList.size();
            provinceNames = new String[size];

            for (int i = 0; i < size; i++) {
                // Example: with provinceCode X saved and the third entry carrying AREACOD X,
                // selectedProvince becomes 2 and provinceName comes from that entry; without a
                // saved record the spinner stays at position 0.
                provinceNames[i] = (String) ((Map) provinceList.get(i)).get("AREANAM");
                // 如果认证信息已保存，则选中已保存的省份
                if (AuthFormData.hasSavedInfo
                        && ((String) ((Map) provinceList.get(i)).get("AREACOD"))
                        .equals(AuthFormData.provinceCode)) {
                    AuthFormData.provinceName = provinceNames[i];
                    selectedProvince = i;
                }
            }

            // 不允许编辑时，禁用省份选择
            if (!AuthFormData.editable) {
                provinceSpinner.setEnabled(false);
            }

            provinceAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, provinceNames);
            provinceAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            provinceSpinner.setAdapter(provinceAdapter);
            provinceSpinner.setSelection(selectedProvince);
            // The listener goes on after the adapter and the selection are in place; the selection
            // callback that follows stores that province's code and requests its cities.
            provinceSpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * 给城市的spinner设置要呈现的值
     */
    public final void setupCitySpinner() {
        if (cityList != null) {
            int size = cityList.size();
            cityNames = new String[size];
            // Reset because each province brings a new city list; otherwise an index from a longer
            // list could fall past the end of a shorter one.
            selectedCity = 0;

            for (int i = 0; i < size; i++) {
                cityNames[i] = (String) ((Map) cityList.get(i)).get("AREANAM");
                // 如果已保存过认证信息，则选中已保存的城市
                if (AuthFormData.hasSavedInfo
                        && ((String) ((Map) cityList.get(i)).get("AREACOD"))
                        .equals(AuthFormData.cityCode)) {
                    selectedCity = i;
                    AuthFormData.cityName = cityNames[i];
                }
            }

            // 不允许编辑时，禁用城市选择
            if (!AuthFormData.editable) {
                citySpinner.setEnabled(false);
            }

            cityAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_spinner_item, cityNames);
            cityAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            // The selection callback for this city stores cityName and cityCode, and onClick needs
            // cityName to be non-empty.
            citySpinner.setSelection(selectedCity);
            citySpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * 给银行的spinner设置要呈现的值
     */
    public final void setupBankSpinner() {
        if (bankList != null) {
            int size = bankList.size();
            bankNames = new String[size];

            int bankIndex = 0;
            String showBankName;
            String bankName;
            for (int i = 0; i < size; i++) {
                showBankName = (String) ((Map) bankList.get(i)).get("SHOWBANKNAME");
                bankName = (String) ((Map) bankList.get(i)).get("BANKNAM");
                // Shows SHOWBANKNAME when it is present and non-empty, else BANKNAM; an entry with
                // an empty SHOWBANKNAME and BANKNAM Y shows Y.
                bankNames[i] = showBankName != null
                        && !("".equals(showBankName)) ? showBankName
                        : bankName;
                // 选中已保存的银行
                if (((String) ((Map) bankList.get(i)).get("BANKCOD"))
                        .equals(AuthFormData.bankCode)) {

                    // Unlike provinces and cities, this match does not check hasSavedInfo: any
                    // bank whose BANKCOD equals AuthFormData.bankCode is preselected, and if
                    // several match, the last one wins.
                    AuthFormData.bankCode = (String) ((Map) bankList.get(i)).get(
                            "BANKCOD");
                    AuthFormData.showBankName = (String) ((Map) bankList.get(i)).get(
                            "SHOWBANKNAME");
                    if (AuthFormData.showBankName == null
                            || AuthFormData.showBankName.equals("")) {
                        // With no display name, the stored AuthFormData.bankName, not this entry's
                        // BANKNAM, becomes both the saved display name and the label at this
                        // position.
                        AuthFormData.showBankName = AuthFormData.bankName;
                        bankNames[i] = AuthFormData.bankName;
                    }

                    // If no entry matches, bankIndex stays 0 and the first bank is shown.
                    bankIndex = i;
                }
            }

            // 不允许编辑时，禁用银行选择
            if (!AuthFormData.editable) {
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
    protected void onDestroy() {
        super.onDestroy();

        // Clears the static arrays so the next instance does not index into names left by this one
        // before its own lists arrive.
        provinceNames = null;
        cityNames = null;
        bankNames = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // 设置认证表单数据
        AuthFormData.accountName = accountNameEdit.getText().toString();
        // bankName, provinceName and cityName are not read from the screen; they hold a value only
        // once a spinner selection callback has stored it.
        AuthFormData.cardNo = cardNoEdit.getText().toString();
        AuthFormData.branchBankName = branchBankEdit.getText().toString();

        // 验证界面信息是否填写完整
        if (AuthFormData.accountName == null
                || "".equals(AuthFormData.accountName)
                || AuthFormData.bankName == null
                || "".equals(AuthFormData.bankName)
                || AuthFormData.branchBankName == null
                || "".equals(AuthFormData.branchBankName)
                || AuthFormData.cardNo == null
                || "".equals(AuthFormData.cardNo)
                || AuthFormData.provinceName == null
                || "".equals(AuthFormData.provinceName)
                || AuthFormData.cityName == null
                || "".equals(AuthFormData.cityName)) {
            Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
        } else if (!AuthFormData.userName.equals(AuthFormData.accountName)) {
            Toast.makeText(this, "开户名必须和申请人姓名一致", Toast.LENGTH_SHORT)
                    .show();
        } else {

            // LinkedHashMap keeps insertion order, so the same inputs always give the same XML and
            // therefore the same MAC.
            Map<String, String> dataMap = new LinkedHashMap<String, String>();
            dataMap.put("TRANCODE", "P77025");
            dataMap.put("PHONENUMBER",
                    AppSession.getInstance().getPhoneNumber());
            dataMap.put("USERNAME", AuthFormData.userName);
            dataMap.put("IDNUMBER", AuthFormData.idNumber);
            dataMap.put("MERNAME", AuthFormData.merName);
            dataMap.put("SCOBUS", AuthFormData.scope);
            dataMap.put("MERADDRESS", AuthFormData.merAddr);
            // Filled from userName, which the check above has just made equal to accountName.
            dataMap.put("BANKUSERNAME", AuthFormData.userName);
            dataMap.put("BANKAREA", AuthFormData.cityCode);
            dataMap.put("BIGBANKCOD", AuthFormData.bankCode);
            dataMap.put("BIGBANKNAM ", AuthFormData.bankName);
            dataMap.put("BANKNAM ", AuthFormData.branchBankName);
            dataMap.put("BANKACCOUNT", AuthFormData.cardNo);
            dataMap.put("TERMID", AuthFormData.posNo);
            dataMap.put("BANKNO", AuthFormData.bankNo);
            // The argument is evaluated before put runs, so the MD5 hex covers the XML of every
            // entry above and not PACKAGEMAC itself.
            dataMap.put("PACKAGEMAC", Md5Util.md5Hex(XmlBuilder.toXml(dataMap)));
            // The XML is built again, now with PACKAGEMAC, and encrypted by CipherUtil under a key
            // that is the MD5 hex of a fixed literal; the resulting string is all AuthInfoTask
            // receives.
            String d64 = CipherUtil.encrypt(XmlBuilder.toXml(dataMap), Md5Util.md5Hex("dynamicode"));

            //向服务器提交认证信息
            new AuthInfoTask(this, d64).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result to the screen that started this one, so AuthInfoActivity1, which
        // waits on request code 1, finishes too and the whole flow closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(AuthInfoActivity2.this,
                    AuthInfoActivity1.class);
            setResult(Activity.RESULT_OK, intent);

            finish();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // 省份
        if (arg0.getTag().toString().equals("1")) {

            AuthFormData.provinceName = provinceNames[arg2];
            AuthFormData.provinceCode = (String) ((Map) provinceList.get(arg2)).get(
                    "AREACOD");

            Log.i("AuthInfoActivity2", "arg2 = " + arg2);

            // 向服务器请求城市信息
            new RepayTask(this, AuthFormData.provinceCode, "auth").execute();
        }
        // 城市
        else if (arg0.getTag().toString().equals("2")) {

            AuthFormData.cityName = cityNames[arg2];
            AuthFormData.cityCode = (String) ((Map) cityList.get(arg2)).get("AREACOD");

        }
        // 银行
        else if (arg0.getTag().toString().equals("3")) {
            // bankNames[arg2]这里取到的是显示名
            AuthFormData.showBankName = bankNames[arg2];
            // BANKNAM, BANKCOD and BANKNO all go into the map submitted by onClick, which also
            // refuses to submit while bankName is empty.
            AuthFormData.bankName = (String) ((Map) bankList.get(arg2)).get("BANKNAM");
            AuthFormData.bankCode = (String) ((Map) bankList.get(arg2)).get("BANKCOD");
            AuthFormData.bankNo = (String) ((Map) bankList.get(arg2)).get("BANKNO");

        }
        // 支行：无需处理
        else if (arg0.getTag().toString().equals("4")) {
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
