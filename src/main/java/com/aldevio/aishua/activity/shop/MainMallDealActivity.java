/*
 * Shows the order built by MainMallActivity. The goods list, the grand total and a delivery
 * address are all read in onCreate from static getters on MyApplication, not from the intent. The
 * goods go into a ListView sized to show every row at once. Payment needs an address with a user
 * name; it then passes the total as a two-decimal string to SwipeCardActivity and closes this
 * screen.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.database.model.MallAddress;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainMallDealActivity extends BaseActivity {

	private TextView totalText = null;
	private RelativeLayout addressLayout = null;
	private TextView addressText = null;
	private ListView orderList = null;
	private Button submitButton = null;
	
	boolean loaded = false;
	private SharedPreferences preferences = null;
	
	private List goodsList = new ArrayList();
	private double totalAmount = 0.0;
	
	private String tag = "MainMallActivity";
	private MallAddress address = null;
	private String addressString = "";
	
	private OrderListAdapter orderAdapter = null;
	
	/**
	 * Measures every row with an unconstrained spec and sets the list height to the sum plus one
	 * divider between each pair of rows. For example, three 100-pixel rows with 2-pixel dividers
	 * give 300 + 2 × 2 = 304. Without an adapter the height is left unchanged.
	 */
	private static void setListViewHeight(ListView l) {
		ListAdapter listAdapter = l.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); ++i) {
			View childView = listAdapter.getView(i, null, l);
			childView.measure(0, 0);
			totalHeight += childView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layoutParams = l.getLayoutParams();
		layoutParams.height = totalHeight + (l.getDividerHeight() * (listAdapter.getCount()-1));
		l.setLayoutParams(layoutParams);
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	/**
	 * 确认支付
	 * @param v
	 */
	public void mall_deal_btn_onclick(View v) {
		// An address counts as present only when it exists and its user name is non-empty.
		if (this.address == null || this.address.getUserName() == null || this.address.getUserName().equals("")) {
			Toast.makeText(this, "配送地址不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(getApplicationContext(), SwipeCardActivity.class);
			// Locale.US keeps a dot as the decimal mark whatever the device locale, so 1210.0
			// becomes "1210.00". The on-screen total in onCreate uses the default locale instead.
			String money = String.format(Locale.US, "%.2f", this.totalAmount);
			intent.putExtra("data", money);
			startActivity(intent);
			// Because this screen finishes here, going back from the payment screen skips this
			// order summary.
			finish();
		}
	}
	
	/**
	 * 选择地址
	 * @param v
	 */
	public void address_onclick(View v) {
		// The address is read only in onCreate, so a choice made on the list screen appears here
		// only when this screen is created again.
		Intent intent = new Intent(getApplicationContext(), MainMallAddressActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置视图到主界面
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_mall_deal_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		totalText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_deal_money"));
		addressText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_address"));
		addressLayout = (RelativeLayout)findViewById(ResourceUtil.getResourceId(this, "id", "mall_address_relative_layout"));
		orderList = (ListView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_order_list"));
		submitButton = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "mall_deal_btn"));
		// These three values come from MyApplication's static state. MainMallActivity sets the
		// list and the total just before starting this screen.
		goodsList = MyApplication.getList();
		totalAmount = MyApplication.getDistance();
		address = MyApplication.getHelper();
		
		addressString = address.getDetailAddress()+" "+address.getUserName()+" "+address.getUserPhone();
		addressText.setText(addressString);
		String money = "￥"+String.format("%.2f", this.totalAmount)+"元";
		totalText.setText(money);
		
		orderAdapter = new OrderListAdapter(this, this, goodsList);
		orderList.setAdapter(orderAdapter);
		
		setListViewHeight(orderList);
		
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
