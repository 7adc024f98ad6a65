/*
 * Lists the models from a list of maps passed as the "map" extra and turns the pick into the
 * global MyApplication.currentPosType and isBluetooth that DectectDeviceActivity reads later. When
 * GetDeviceIdActivity comes back with RESULT_OK, this activity finishes with RESULT_OK and hands
 * an intent aimed at AuthInfoActivity1 to its caller.
 */
package com.aldevio.aishua.activity.devicecheck;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.adapter.DeviceTypeAdapter;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.vendor.AuthInfoActivity1;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * Lists device models from the "map" extra. Picking one sets MyApplication.currentPosType and
 * isBluetooth, then opens GetDeviceIdActivity with request code 1.
 */
public class DeviceTypeListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private DeviceTypeAdapter adapter = null;
    private ListView listView = null;
    /**
     * Each entry is a Map; onItemClick reads its "TRMMODNO" value as the model name.
     */
    public List deviceTypes = null;

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request 1 with RESULT_OK is passed on; any other result leaves the list open for
        // another pick.
        if (i == 1 && i2 == RESULT_OK) {
            setResult(RESULT_OK, new Intent(this, AuthInfoActivity1.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyApplication.getInstance().addActivity(this);
        this.deviceTypes = (List) getIntent().getSerializableExtra("map");
        setContentView(ResourceUtil.getResourceId(this, "layout", "device_list_activity"));
        this.listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "deviceTypeList"));
        this.adapter = new DeviceTypeAdapter(this, this.deviceTypes);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        intent.setClass(this, GetDeviceIdActivity.class);
        // The "from" extra tells GetDeviceIdActivity which screen opened it.
        intent.putExtra("from", "DeviceTypeListActivity");
        // A missing TRMMODNO throws NullPointerException. A model that matches none of the names
        // leaves currentPosType and isBluetooth as they were.
        String str = (String) ((Map) this.deviceTypes.get(i)).get("TRMMODNO");
        // Two model names both map to the single "Qpos" type.
        if (str.equals("支付通-QPOS") || str.equals("QPOS3.0")) {
            MyApplication.currentPosType = "Qpos";
            // Every type except VPOS sets isBluetooth. DectectDeviceActivity uses it to choose
            // callback registration over an immediate search.
            MyApplication.isBluetooth = true;
        }
        if (str.equals("VPOS")) {
            MyApplication.currentPosType = "VPOS";
            MyApplication.isBluetooth = false;
        }
        if (str.equals("D180蓝牙POS")) {
            MyApplication.currentPosType = "D180";
            MyApplication.isBluetooth = true;
        }
        if (str.equals("蓝牙VPOS")) {
            MyApplication.currentPosType = "BlueVpos";
            MyApplication.isBluetooth = true;
        }
        if (str.equals("蓝牙MPOS")) {
            MyApplication.currentPosType = "BlueMpos";
            MyApplication.isBluetooth = true;
        }
        Log.i("DeviceTypeListActivity", "select pos type" + MyApplication.currentPosType);
        // Request code 1 is the one onActivityResult checks before passing RESULT_OK back up.
        startActivityForResult(intent, 1);
    }
}
