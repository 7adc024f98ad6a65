/*
 * Shows the stored products from ProductDao in a grid and toggles an edit mode held in the static
 * editMode flag. After each change the adapter is refreshed so the items redraw for the mode. Grid
 * clicks go to MicroGoodClickListener, and the add button opens MainMicroShopAddGoodsActivity.
 * Every resume turns edit mode off.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.adapter.MicroShopAdapter;
import com.aldevio.aishua.database.dao.ProductDao;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

public class MainMicroShopActivity extends BaseActivity {
	/**模式标志，是否可以编辑商品列表*/
	public static boolean editMode = false;
	private GridView goodsGrid = null;
	private Button editButton = null;
	private TextView titleText = null;
	
	List goodsList = null;
	private ProductDao goodDao = new ProductDao();
	private MicroShopAdapter goodsAdapter = null;
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	/**
	 * 微店事件
	 * @param v
	 */
	public void onButtonClick(View v) {
		// Tag 1 toggles edit mode and flips the button label between 编辑 and 完成; tag 2 opens the
		// add screen.
		int index = Integer.parseInt(v.getTag().toString());
		
		switch(index) {
			//编辑
			case 1:
				if (editMode == false) {
					this.editButton.setText("完成");
					editMode = true;
					this.goodsAdapter.notifyDataSetChanged();
				} else {
					this.editButton.setText("编辑");
					editMode = false;
					this.goodsAdapter.notifyDataSetChanged();
				}
				break;
			//添加
			case 2:
				Intent intent = new Intent(this, MainMicroShopAddGoodsActivity.class);
				this.startActivity(intent);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置视图到主界面 
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_micro_shop_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		this.goodsGrid = (GridView)this.findViewById(ResourceUtil.getResourceId(this, "id", "grid_view"));
		this.editButton = (Button)this.findViewById(ResourceUtil.getResourceId(this, "id", "main_edit"));
		this.titleText = (TextView)this.findViewById(ResourceUtil.getResourceId(this, "id", "main_micro_shop_title"));
		// The title is the MyApplication token followed by 的微店.
		this.titleText.setText(""+MyApplication.getToken()+"的微店");
		

		// Products are queried only here. onResume only refreshes the adapter over this same list
		// object.
		this.goodsList = goodDao.queryProducts();
		
		this.goodsAdapter = new MicroShopAdapter(this, goodsList);
		this.goodsGrid.setAdapter(this.goodsAdapter);
		this.goodsGrid.setOnItemClickListener(new MicroGoodClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because of this reset, returning from any other screen shows the grid in normal mode
		// with the 编辑 label.
		this.editMode = false;
		this.editButton.setText("编辑");
		this.goodsAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
