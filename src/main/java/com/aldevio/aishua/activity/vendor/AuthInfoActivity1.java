/*
 * Collects the applicant's personal and merchant details as the first step of real-name
 * authentication and keeps every value in the static fields of AuthFormData, which
 * AuthInfoActivity2 reads next. onCreate binds the views, defaults the business scope and starts
 * AuthInfoTask2. fillSavedInfo copies saved values back into the form and locks it when editing is
 * not allowed. The terminal number field cannot be typed into: it is filled from AuthFormData or
 * from MyApplication.terminalNo when a device screen returns OK for request code 2. Pressing next
 * either goes straight to AuthInfoActivity2 for a locked record, or validates the form and starts
 * GetPosTypeTask.
 */
package com.aldevio.aishua.activity.vendor;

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

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.activity.devicecheck.GetDeviceIdActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.auth.task.AuthInfoTask2;
import com.aldevio.aishua.task2.GetPosTypeTask;
import com.aldevio.aishua.device.task.DeviceListTask;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.Validator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人真实信息录入界面
 */
public class AuthInfoActivity1 extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Starts the device lookup that yields the terminal number; fillSavedInfo hides it when the
     * record may not be edited.
     */
    private Button getDeviceIdButton = null;
    private Button nextButton;
    private EditText userNameEdit;
    private EditText idNumberEdit;
    private EditText merNameEdit;
    private EditText merAddrEdit;
    /**
     * Disabled in onCreate, so its text comes only from fillSavedInfo or from
     * MyApplication.terminalNo after request code 2 returns OK.
     */
    private EditText posNoEdit = null;
    private Spinner scopeSpinner = null;
    /** 经营范围 */
    private String[] scopeItems = {"服装", "3c家电", "美容化妆、健身养身", "品牌直销", "办公用品印刷",
            "家居建材家具", "商业服务、成人教育", "生活服务", "箱包皮具配饰", "食品饮料烟酒零售", "文化体育休闲玩意",
            "杂货超市", "餐饮娱乐、休闲度假", "汽车、自行车", "珠宝工艺、古董花鸟", "彩票充值票务旅游",
            "药店及医疗服务", "物流、租赁", "公益类"};
    /**
     * Built over scopeItems itself, so a spinner position is also an index into that array, which
     * onItemSelected and fillSavedInfo rely on.
     */
    private ArrayAdapter scopeAdapter = null;
    /**
     * Read only by startDeviceCheck, which casts each element to a Map and reads the TRMMODNO key.
     */
    public List deviceList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout",
                "real_info_auth1"));
        MyApplication.getInstance().addActivity(this);

        nextButton = (Button) findViewById(ResourceUtil.getResourceId(this,
                "id", "nextStep"));
        getDeviceIdButton = (Button) findViewById(ResourceUtil.getResourceId(
                this, "id", "getDeviceIdBtn"));
        userNameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "userName"));
        idNumberEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "IDNumber"));
        merNameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "merName"));
        merAddrEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "merAddr"));
        scopeSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(this,
                "id", "merScope"));
        posNoEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "posNo"));

        scopeAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, scopeItems);
        scopeAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scopeSpinner.setAdapter(scopeAdapter);
        scopeSpinner.setVisibility(Spinner.VISIBLE);

        scopeSpinner.setPrompt("请选择经营范围");

        getDeviceIdButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        scopeSpinner.setOnItemSelectedListener(this);

        // Seeds the scope with the first item so AuthFormData.scope holds a value even before any
        // selection callback has run.
        AuthFormData.scope = scopeItems[0];

        posNoEdit.setEnabled(false);

        new AuthInfoTask2(this).execute();
    }

    /**
     * 填充已保存的实名认证信息
     */
    public final void fillSavedInfo() {
        userNameEdit.setText(AuthFormData.userName);
        idNumberEdit.setText(AuthFormData.idNumber);
        merNameEdit.setText(AuthFormData.merName);
        merAddrEdit.setText(AuthFormData.merAddr);
        posNoEdit.setText(AuthFormData.posNo);

        //如果未取得商户经营范围，就设置为第一个选项
        if (AuthFormData.scope == null || AuthFormData.scope.equals("")) {
            AuthFormData.scope = scopeItems[0];
        }

        //选中已保存的商户经营范围
        for (int i = 0; i < scopeItems.length; i++) {
            // A scope that matches no item leaves the spinner where it was; scopeItems has no
            // duplicates, so at most one position matches.
            if (scopeItems[i].toString().equals(AuthFormData.scope)) {
                scopeSpinner.setSelection(i);
            }
        }

        // 不允许编辑表单
        if (!AuthFormData.editable) {
            userNameEdit.setEnabled(false);
            idNumberEdit.setEnabled(false);
            merNameEdit.setEnabled(false);
            merAddrEdit.setEnabled(false);
            scopeSpinner.setEnabled(false);
            // The terminal number field is already disabled from onCreate, so hiding this button
            // is what stops a new device being picked.
            getDeviceIdButton.setVisibility(Button.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == nextButton.getId()) {
            // 如果后台提示已实名认证，且不允许编辑，直接进入填写银行信息界面
            if (AuthFormData.hasSavedInfo && !AuthFormData.editable) {
                // Locked records are not validated again and go forward as AuthFormData holds
                // them; request code 1 makes onActivityResult finish this screen once step two
                // returns OK.
                Intent it = new Intent();
                it.putExtras(new Bundle());
                it.setClass(AuthInfoActivity1.this, AuthInfoActivity2.class);
                startActivityForResult(it, 1);
            } else {
                // 验证界面信息是否填写完整
                AuthFormData.userName = userNameEdit.getText().toString();
                AuthFormData.idNumber = idNumberEdit.getText().toString();
                AuthFormData.merName = merNameEdit.getText().toString();
                AuthFormData.merAddr = merAddrEdit.getText().toString();
                // Stored upper-cased, and this upper-cased value is what the empty check and the
                // punctuation test see.
                AuthFormData.posNo = posNoEdit.getText().toString()
                        .toUpperCase();

                // Checks run in this order and only the first failure is shown: any empty field,
                // then a name shorter than two characters, so a one-character name is refused,
                // then an ID number for which Validator.validateIdCard returns anything but 0,
                // then punctuation in the terminal number.
                if (AuthFormData.userName.equals("")
                        || AuthFormData.idNumber.equals("")
                        || AuthFormData.merName.equals("")
                        || AuthFormData.merAddr.equals("")
                        || AuthFormData.posNo.equals("")) {
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else if (AuthFormData.userName.length() < 2) {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                } else if (Validator.validateIdCard(AuthFormData.idNumber) != 0) {
                    Toast.makeText(this, "请检查身份证号码", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSpecialRet = true;

                    String str = AuthFormData.posNo;
                    // Any one of the listed ASCII or full-width punctuation marks, or a tab or
                    // newline, anywhere in the string rejects it; letters, digits and other
                    // characters pass, so AB.12 is refused for its dot while AB-12 is accepted,
                    // because a plain hyphen is not in the class.
                    String regEx = "[\n\t`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    if (m.find())
                        isSpecialRet = false;
                    if (!isSpecialRet) {
                        Toast.makeText(this, "请输入正确的终端号", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        new GetPosTypeTask(this, AuthFormData.posNo).execute();
                    }

                }
            }
        } else if (v.getId() == getDeviceIdButton.getId()) {
            // Cleared first so a value left from an earlier lookup cannot be copied into the field
            // when request code 2 returns.
            MyApplication.terminalNo = "";
            new DeviceListTask(AuthInfoActivity1.this).execute();
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to AuthInfoActivity2, and its OK means the whole flow is done, so
        // this step closes as well; request code 2 covers both device screens that
        // startDeviceCheck opens.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            posNoEdit.setText(MyApplication.terminalNo);
        }
    }

    /**
     * 选择设备
     *
     * @param deviceId
     */
    public final void selectDevice(String deviceId) {

        // Four accepted model names map to three POS types and a Bluetooth flag; any other name
        // gets a toast and an early return, so no flag changes and no navigation happens.
        if (deviceId.equals("支付通-QPOS") || deviceId.equals("QPOS3.0")) {
            MyApplication.setBlue(true);
            MyApplication.setPosType("Qpos");
        } else if (deviceId.equals("VPOS")) {
            MyApplication.setBlue(false);
            MyApplication.setPosType("VPOS");
        } else if (deviceId.equals("D180蓝牙POS")) {
            MyApplication.setBlue(true);
            MyApplication.setPosType("D180");
        } else {
            Toast.makeText(AuthInfoActivity1.this,
                    "抱歉," + MyApplication.appName + "不支持此设备", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The values just set through the setters are copied into the public fields, the same ones
        // that startDeviceCheck writes directly.
        MyApplication.currentPosType = MyApplication.getPosType();

        MyApplication.isBluetooth = MyApplication.isBlue();

        Intent it = new Intent();
        it.putExtras(new Bundle());
        it.setClass(AuthInfoActivity1.this, AuthInfoActivity2.class);
        // Uses request code 1, the same as the next button, so an OK from step two also closes
        // this screen.
        startActivityForResult(it, 1);
    }

    /**
     * 开启设备检测
     */
    public final void startDeviceCheck() {
        // Exactly one device goes straight to reading its ID; an empty list or several devices
        // open the type list instead, with the whole list passed as the map extra, and the
        // Serializable cast must hold at runtime.
        if (deviceList.size() == 1) {

            // This mapping handles two Bluetooth models that selectDevice does not; an unknown
            // name leaves currentPosType and isBluetooth as they were and still opens the ID
            // screen.
            String type = (String) ((Map) deviceList.get(0)).get("TRMMODNO");

            if (type.equals("支付通-QPOS") || type.equals("QPOS3.0")) {
                MyApplication.currentPosType = "Qpos";
                MyApplication.isBluetooth = true;
            } else if (type.equals("VPOS")) {
                MyApplication.currentPosType = "VPOS";
                MyApplication.isBluetooth = false;
            } else if (type.equals("D180蓝牙POS")) {
                MyApplication.currentPosType = "D180";
                MyApplication.isBluetooth = true;
            } else if (type.equals("蓝牙VPOS")) {
                MyApplication.currentPosType = "BlueVpos";
                MyApplication.isBluetooth = true;
            } else if (type.equals("蓝牙MPOS")) {
                MyApplication.currentPosType = "BlueMpos";
                MyApplication.isBluetooth = true;
            }

            Intent it = new Intent();
            it.setClass(AuthInfoActivity1.this, GetDeviceIdActivity.class);
            it.putExtra("from", "AuthInfoActivity1");
            startActivityForResult(it, 2);
        } else {
            Intent it = new Intent();
            it.setClass(AuthInfoActivity1.this, DeviceTypeListActivity.class);
            it.putExtra("map", (Serializable) deviceList);
            startActivityForResult(it, 2);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {

        // Runs for the first selection and again whenever fillSavedInfo changes the selection, so
        // AuthFormData.scope stays equal to what the spinner shows.
        AuthFormData.scope = scopeItems[arg2];

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
