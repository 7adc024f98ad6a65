/*
 * Runs a small shop screen with three fixed goods. Each add tap raises that good's count,
 * recomputes the goods total and the total with freight, and flies a copy of the good's picture
 * toward the cart icon. Freight comes from a text field and takes effect only when confirmed.
 * Settlement packs the nonzero counts into StockItem rows and hands them, with the grand total, to
 * MainMallDealActivity through static setters on MyApplication rather than intent extras. Each
 * resume starts a VendorInfoTask for this screen.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.auth.task.VendorInfoTask;
import com.aldevio.aishua.database.model.StockItem;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainMallActivity extends BaseActivity {

	private TextView nameText = null;
	private TextView phoneText = null;
	private TextView orderMoneyText = null;
	private TextView dealMoneyText = null;
	private ImageView cartImage = null;
	TextView orderAmountText = null;
	private EditText freightEdit = null;
	
	/**
	 * Sum of count times unit price over the three goods. It is recomputed from goodCounts on
	 * every add rather than added to.
	 */
	private double goodsTotal = 0.0;
	private String orderMoneyString = "";
	private String dealMoneyString = "";
	/**
	 * Freight last confirmed in mall_freight_confirm. Edits to the text field have no effect until
	 * then, and zero stands for no freight.
	 */
	private double freightFee = 0.0;

	private ViewGroup flyContainer = null;
	int cartCount = 0;
	private ImageView flyImage = null;
	/**
	 * Window coordinates of the tapped add button, filled by getLocationInWindow and used as the
	 * start point of the flying image; the array is reused on every tap.
	 */
	private int[] flyLocation = new int[2];
	/**商品数量*/
	private int[] goodCounts = new int[3];
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
	/**
	 * Builds one StockItem per good whose count is above zero, so goods never added are left out
	 * and an empty cart yields an empty list. MainMallDealActivity reads the grand total back with
	 * getDistance as its payment amount. Both values are set before startActivity because the next
	 * screen reads them in its onCreate.
	 */
	public void deal_settlement(View v) {
		List<StockItem> list = new ArrayList<StockItem>();
		if (goodCounts[0] > 0) {
			StockItem item = new StockItem();
			item.setName("apple");
			item.setCode("110");
			item.setQuantity(goodCounts[0]);
			list.add(item);
		}
		if (goodCounts[1] > 0) {
			StockItem item = new StockItem();
			item.setName("xiaomi");
			item.setCode("220");
			item.setQuantity(goodCounts[1]);
			list.add(item);
		}
		if (goodCounts[2] > 0) {
			StockItem item = new StockItem();
			item.setName("meizu");
			item.setCode("550");
			item.setQuantity(goodCounts[2]);
			list.add(item);
		}
		
		MyApplication.setDistance(goodsTotal+freightFee);
		MyApplication.setList(list);
		Intent intent = new Intent(getApplicationContext(), MainMallDealActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 运费确定
	 * @param v
	 */
	public void mall_freight_confirm(View v) {
		// Empty input resets freight to zero. Text that Double.valueOf cannot parse also resets
		// freight to zero.
		String feightString = freightEdit.getText().toString().trim();
		if (!feightString.equals("") && feightString != null) {
			try {
				freightFee = Double.valueOf(feightString);
			} catch (NumberFormatException e) {
				freightFee = 0.0;
			}
		} else {
			freightFee = 0.0;
		}
		// Recomputed here as well as in mall_good_add so the deal total shows the new freight at
		// once. For example, goods of 330 and freight of 12.5 give ￥342.50元.
		dealMoneyString = "￥"+String.format("%.2f", (goodsTotal+freightFee))+"元";
		dealMoneyText.setText(dealMoneyString);
	}
	
	public void mall_good_add(View v) {
		flyImage = new ImageView(this);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = null;
		
		// The view tag selects the good: tags 1, 2 and 3 map to goodCounts slots 0, 1 and 2 and to
		// the three drawables.
		switch (Integer.parseInt(v.getTag().toString())) {
			case 1:
				is = this.getResources().openRawResource(
						ResourceUtil.getResourceId(this, "drawable", "main_mall_good_books"));
				goodCounts[0]++;
				break;
			case 2:
				is = this.getResources().openRawResource(
						ResourceUtil.getResourceId(this, "drawable", "main_mall_good_shoes"));
				goodCounts[1]++;
				break;
			case 3:
				is = this.getResources().openRawResource(
						ResourceUtil.getResourceId(this, "drawable", "main_mall_good_tv"));
				goodCounts[2]++;
				break;
		}
		// Unit prices 110, 220 and 550 are fixed here. For example, one of good 1 and two of good
		// 3 give 110 + 1100 = 1210, shown as ￥1210.00元.
		goodsTotal = goodCounts[0]*110 + goodCounts[1]*220 + goodCounts[2]*550;
		orderMoneyString = "￥"+String.format("%.2f", goodsTotal)+"元";
		dealMoneyString = "￥"+String.format("%.2f", (goodsTotal+freightFee))+"元";
		
		orderMoneyText.setText(orderMoneyString);
		dealMoneyText.setText(dealMoneyString);
		
		// RGB_565 with purgeable, input-shareable options keeps the decoded picture small. The
		// stream is closed right after decoding because the bitmap no longer needs it.
		Bitmap btp = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		BitmapDrawable bd = new BitmapDrawable(getResources(), btp);
		
		flyImage.setBackgroundDrawable(bd);
		v.getLocationInWindow(flyLocation);
		
		View view = flyImage;
		int[] loc = flyLocation;
		
		// A full-window transparent LinearLayout is added on top of the decor view so the image
		// can move across the whole window, independent of the activity's own layout.
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout mAnimLayout = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mAnimLayout.setLayoutParams(lp);
		int x = Integer.MAX_VALUE;
		mAnimLayout.setId(x);
		mAnimLayout.setBackgroundResource(android.R.color.transparent);
		viewGroup.addView(mAnimLayout);

		this.flyContainer = mAnimLayout;

		this.flyContainer.addView(view);
		int startLocation[] = loc;
		int x_start = startLocation[0];
		int y_start = startLocation[1];

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The left and top margins place the image at the button's window position, because the
		// overlay fills the window from its origin.
		params.leftMargin = x_start;
		params.topMargin = y_start;
		view.setLayoutParams(params);

		int[] endLocation = new int[2];// 存储动画结束位置的X，Y坐标
		cartImage.getLocationInWindow(endLocation);// 购物车位置

		// 计算位移
		int endX = endLocation[0] - x_start;// 动画位移的X坐标
		int endY = endLocation[1] - y_start;// 动画位移的y坐标

		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		// Linear motion on X combined with accelerating motion on Y gives a curved, falling path
		// toward the cart.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// Passing false lets each child keep its own interpolator instead of sharing one. The
		// scale shrinks the image to 30 percent while it moves, and all three animations run for
		// 800 ms.
		AnimationSet set = new AnimationSet(false);
		ScaleAnimation animation = new ScaleAnimation(1,(float) 0.3, 1,(float) 0.3 );
		animation.setFillAfter(false);
		
		set.addAnimation(animation);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		
		// 动画监听事件
		set.setAnimationListener(new CountAnimationListener(this,view));
	}
	
	/**
	 * VendorInfoTask's answer for this screen: the merchant's account name and the user's phone.
	 */
	public void showVendorInfo(String accountName) {
		nameText.setText(accountName);
		phoneText.setText(AppSession.getInstance().getPhoneNumber());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置视图到主界面
		setContentView(ResourceUtil.getResourceId(this, "layout", "main_mall_layout"));
		
		// 添加Activity到堆栈
		MyApplication.getInstance().addActivity(this);
		
		nameText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "main_mall_name"));
		phoneText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "main_mall_user_phone"));
		orderMoneyText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_order_money"));
		dealMoneyText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_deal_money"));
		cartImage = (ImageView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_order_cart"));
		orderAmountText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "mall_order_amount"));
		freightEdit = (EditText)findViewById(ResourceUtil.getResourceId(this, "id", "mall_freight_edit"));
		// cartCount is zero on a fresh instance, so the amount badge starts hidden.
		if (cartCount <= 0)
			orderAmountText.setVisibility(View.GONE);
	
		// The token is shown in the name field until showVendorInfo replaces it with the account
		// name.
		nameText.setText(MyApplication.getToken());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// This runs on every resume, not only on creation, so the name and phone are fetched again
		// each time the screen returns to the front.
		VendorInfoTask task = new VendorInfoTask(this, "MainMallActivity");
		task.execute();
	}
}
