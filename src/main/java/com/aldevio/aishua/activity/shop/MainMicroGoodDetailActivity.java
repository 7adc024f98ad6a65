/*
 * Shows one Product passed as a serialized "data" extra and lets the user step an order quantity.
 * totalPriceText is kept equal to the quantity times the product's price string, formatted with
 * two decimals. BuyButtonClick sends that text as the "data" extra to SwipeCardActivity. If the
 * extra is missing, a toast is shown and totalPriceText stays "0.00".
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.database.model.Product;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.Locale;

public class MainMicroGoodDetailActivity extends BaseActivity {
	private Product good = null;
	private ImageView goodImage = null;
	private TextView nameText = null;
	private TextView priceText = null;
	private TextView amountText = null;
	private TextView moneyText = null;
	
	private String goodName = null;
	private String goodPrice = null;
	//商品订购量
	private int amount = 1;
	//交易金额
	private double totalPrice = 0.0;
	/**
	 * This is the amount sent to payment. Locale.US formatting keeps a dot decimal mark, so the
	 * receiver gets a value like "37.50" on any device.
	 */
	private String totalPriceText = "0.00";
	
	public void BuyButtonClick(View v) {
		Intent intent = new Intent(getApplicationContext(), SwipeCardActivity.class);
		intent.putExtra("data", this.totalPriceText);
		this.startActivity(intent);
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	public void goodAmountClick(View v) {
		// Tag 1 decrements and tag 2 increments; any other tag does nothing.
		int index = Integer.parseInt(v.getTag().toString());
		
		switch(index) {
			//数量减
			case 1:
				// The quantity never drops below 1.
				if (this.amount > 1) {
					this.amount--;
					// The price is parsed from its string on each step. For example, price "12.5"
					// and amount 3 give 37.5 and "37.50".
					this.totalPrice = this.amount * Double.valueOf(this.goodPrice);
					this.totalPriceText = String.format(Locale.US, "%.2f", this.totalPrice);
					this.amountText.setText(""+this.amount);
					this.moneyText.setText("￥"+this.totalPriceText+"元");
				}
				break;
			//数量加
			case 2:
				// The check is made before incrementing, so the quantity can reach at most 101.
				if (this.amount <= 100) {
					this.amount++;
					this.totalPrice = this.amount * Double.valueOf(this.goodPrice);
					this.totalPriceText = String.format(Locale.US, "%.2f", this.totalPrice);
					this.amountText.setText(""+this.amount);
					this.moneyText.setText("￥"+this.totalPriceText+"元");
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置视图到主界面
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_micro_shop_good_detail_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		this.goodImage = (ImageView)this.findViewById(ResourceUtil.getResourceId(this, "id", "good_img"));
		this.nameText = (TextView)this.findViewById(ResourceUtil.getResourceId(this, "id", "good_name"));
		this.priceText = (TextView)this.findViewById(ResourceUtil.getResourceId(this, "id", "good_price"));
		this.amountText = (TextView)this.findViewById(ResourceUtil.getResourceId(this, "id", "good_amount"));
		this.moneyText = (TextView)this.findViewById(ResourceUtil.getResourceId(this, "id", "good_money"));
		
		Bundle b = this.getIntent().getExtras();
		if (b == null) {
			Toast.makeText(this, "获取商品信息失败~", Toast.LENGTH_SHORT).show();
		} else {
			this.good = (Product)(b.getSerializable("data"));
			if (good == null) {
				Toast.makeText(this, "获取商品信息失败~", Toast.LENGTH_SHORT).show();
			} else {
				Bitmap bitmap;
				bitmap = FileUtil.getBitmap(good.getImage());
				// A null bitmap leaves whatever image the layout supplies.
				if (bitmap != null) {
					this.goodImage.setImageBitmap(bitmap);
				}
				
				this.goodName = this.good.getName();
				// An empty name leaves the layout's label text in place; the price label below
				// follows the same rule.
				if (!this.goodName.equals("")) {
					this.nameText.setText("商品 - "+this.goodName);
				}
				this.goodPrice = this.good.getPrice();
				if (!this.goodPrice.equals("")) {
					this.priceText.setText("￥"+String.format("%.2f", Double.valueOf(this.goodPrice))+"元");
				}
				
				this.moneyText.setText("￥"+String.format("%.2f", Double.valueOf(this.goodPrice))+"元");
				// The starting total is the price of one unit, matching amount's initial value of
				// 1.
				this.totalPriceText = String.format(Locale.US, "%.2f", Double.valueOf(this.goodPrice));
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
