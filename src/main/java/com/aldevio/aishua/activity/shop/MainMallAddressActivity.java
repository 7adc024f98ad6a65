/*
 * Lists saved shop addresses from MallAddressDao in a ListView. Row clicks are handled by
 * AddressItemClickListener, and a button opens MainMallAddressEditActivity to enter a new address.
 * The rows are queried once, in onCreate.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.database.dao.MallAddressDao;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

public class MainMallAddressActivity extends BaseActivity {
	private ListView addressList = null;

	List addresses = null;
	private MallAddressDao addressDao = new MallAddressDao();
	private AddressListAdapter addressAdapter = null;
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	/**
	 * 列表按钮点击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this);
	
	public void mall_deal_btn_onclick(View v) {
		Intent i = new Intent(getApplicationContext(),MainMallAddressEditActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if an edit screen already runs in this task, the
		// activities above it are closed instead of a second copy being stacked.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置视图到主界面
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_mall_address_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		addressList = (ListView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_address_list"));
		// Queried only here, so the list reflects the stored addresses at the time this instance
		// was created.
		this.addresses = addressDao.queryAddresses();
		this.addressAdapter = new AddressListAdapter(this, this, addresses);
		this.addressList.setAdapter(this.addressAdapter);
		this.addressList.setOnItemClickListener(this.itemClickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 为了监听系统的返回键功能，重写该函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and consumes the key; any other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
