/*
 * Lists device types passed in through the "map" extra, records the chosen type in AppConfig and
 * opens GetDeviceIdActivity. When that screen returns RESULT_OK, this one passes RESULT_OK back
 * and closes.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldevio.aishua.adapter.DeviceTypeAdapter;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;
import java.util.Map;

public class DeviceTypeListActivity extends Activity implements AdapterView.OnItemClickListener {

	public void back (View v) {
		finish();
	}
	
	public List deviceTypes;
	private ListView listView;
	private DeviceTypeAdapter adapter;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, new Intent(this, AuthInfoActivity1.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set; both the adapter and onItemClick use this list.
		deviceTypes = (List) getIntent().getSerializableExtra("map");
		setContentView(ResourceUtil.getResId(this, "layout", "device_list_activity"));
		listView = (ListView)findViewById(ResourceUtil.getResId(this, "id", "deviceTypeList"));
		adapter = new DeviceTypeAdapter(this, deviceTypes);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	
	/**
	 * TRMMODNO selects posType and the Bluetooth flag: both QPOS names map to Qpos, VPOS to Vpos
	 * without Bluetooth, and the D180 and Bluetooth VPOS models to D180 and BlueVpos. A name
	 * matching none of these leaves the earlier AppConfig values unchanged, and
	 * GetDeviceIdActivity is still started.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, GetDeviceIdActivity.class);
		intent.putExtra("from", "DeviceTypeListActivity");
		Map map = (Map) deviceTypes.get(position);
		String type = (String) map.get("TRMMODNO");
		if (type.equals("支付通-QPOS") || type.equals("QPOS3.0")) {
			AppConfig.posType= "Qpos";	
			AppConfig.isBluetooth=true;
		} else if(type.equals("VPOS")) {
			AppConfig.posType= "Vpos";	
			AppConfig.isBluetooth=false;
		}else if(type.equals("D180蓝牙POS")) {
			AppConfig.posType= "D180";	
			AppConfig.isBluetooth=true;
		}else if(type.equals("蓝牙VPOS")) {
			AppConfig.posType= "BlueVpos";	
			AppConfig.isBluetooth=true;
		}
		System.out.println("select pos type"+AppConfig.posType );
		startActivityForResult(intent,1);
	}
	
	
}
