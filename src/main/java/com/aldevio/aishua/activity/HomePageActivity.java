/*
 * Home tab screen: it shows the balance and the shop name, routes taps on the function tiles to
 * other screens, and runs a three-image ad banner. onCreate builds the banner pages and dots,
 * wires the pager to AdPagerAdapter and AdPageChangeListener, and starts a thread running
 * AdAutoScrollTask, which posts page indices through adHandler. The package-private fields are the
 * state those helpers share. onDestroy stops that thread, and the back key asks for confirmation
 * first.
 */
package com.aldevio.aishua.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.function.AccountBlanaceActivity;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;
import com.aldevio.aishua.activity.shop.MainMallActivity;
import com.aldevio.aishua.activity.shop.MainMicroShopActivity;
import com.aldevio.aishua.task2.MyAccountTask;
import com.aldevio.aishua.auth.task.VendorInfoTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomePageActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * One dot per banner image; its length also sets where the auto-scroll index wraps.
	 */
	ImageView[] adDotViews = null;
	private ImageView adDotView = null;
	ViewPager adPager = null;
	/**
	 * Atomic because the banner thread increments it while the UI thread overwrites it on page
	 * selection.
	 */
	AtomicInteger currentAdIndex = new AtomicInteger(0);
	boolean autoScrollEnabled = true;
	private TextView balanceText = null;

	private TextView shopNameText = null;
	/**
	 * Built in a field initializer, so it uses the looper of the thread that constructs the
	 * activity, normally the main thread, where pager changes must run.
	 */
	final Handler adHandler = new AdHandler(this);
	private Thread adThread = null;
	
	public final void setShopName(String shopName) {
		String name = "微店";
		// A null or empty name keeps the bare default label; otherwise the name is prefixed, so
		// "Tea" becomes "Tea的微店".
		if (shopName != null && !shopName.equals("")) {
			name = shopName + "的微店";
		}
		shopNameText.setText(name);
	}

	public final void setBalance(String balance) {
		// The amount is shown as given with 元 appended, so "12.50" displays as "12.50元".
		balanceText.setText(balance + "元");
	}

	public void click(View view) {
		// The tapped view's tag must be a numeric string; a missing or non-numeric tag throws, and
		// numbers outside 1 to 10 do nothing. Tags 5, 7 and 8 only show a toast.
		switch (Integer.parseInt(view.getTag().toString())) {
		case 1:
			this.startActivity(new Intent(this, SwipeCardActivity.class));
			break;
		case 2:
			this.startActivity(new Intent(this, AccountBlanaceActivity.class));
			break;
		case 3:
			this.startActivity(new Intent(this, RepayCreditCardActivity.class));
			break;
		case 4:
			this.startActivity(new Intent(this, PhoneRechargeAcitivity.class));
			break;
		case 5:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			startActivity(new Intent(this, TransferActivity.class));
			break;
		case 7:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 8:
			Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
			break;
		case 9:
			this.startActivity(new Intent(this, MainMallActivity.class));
			break;
		case 10:
			this.startActivity(new Intent(this,MainMicroShopActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(ResourceUtil.getResourceId(this, "layout",
				"layout_home_activity"));

		MyApplication.getInstance().addActivity(this);

		balanceText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "main_accout_text"));

		shopNameText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "home_user_name"));

		new MyAccountTask(this, "HomePageActivity").execute();
		new VendorInfoTask(this, "HomePageActivity").execute();
		
		adPager = (ViewPager) findViewById(ResourceUtil.getResourceId(this,
				"id", "viewPager"));
		ViewGroup adDotsGroup = (ViewGroup) findViewById(ResourceUtil
				.getResourceId(this, "id", "viewGroup"));
		adPager.setOnTouchListener(this);
		List<ImageView> adImageViews = new ArrayList<ImageView>();
		ImageView adImageView = new ImageView(this);

		// RGB_565 stores 2 bytes per pixel instead of 4, and the purgeable flags let older Android
		// versions reclaim pixel data; the same options serve all three images.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream adIS1 = getResources().openRawResource(
				ResourceUtil.getResourceId(this, "drawable", "ad1"));
		// The stream is closed right after decoding; a failed close is only logged and the decoded
		// bitmap is still used.
		Bitmap adBitmap1 = BitmapFactory.decodeStream(adIS1, null, options);
		try {
			adIS1.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		adImageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				adBitmap1));

		// Pages are added in the order ad1, ad2, ad3, which fixes their indices 0 to 2.
		adImageViews.add(adImageView);
		adImageView = new ImageView(this);
		InputStream adIS2 = getResources().openRawResource(
				ResourceUtil.getResourceId(this, "drawable", "ad2"));
		Bitmap adBitmap2 = BitmapFactory.decodeStream(adIS2, null, options);
		try {
			adIS2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		adImageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				adBitmap2));

		adImageViews.add(adImageView);
		adImageView = new ImageView(this);
		InputStream adIS3 = getResources().openRawResource(
				ResourceUtil.getResourceId(this, "drawable", "ad3"));
		Bitmap adBitmap3 = BitmapFactory.decodeStream(adIS3, null, options);
		try {
			adIS3.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		adImageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				adBitmap3));

		adImageViews.add(adImageView);
		// Sized from the page list, so adding an image adds a dot and lengthens the auto-scroll
		// cycle.
		adDotViews = new ImageView[adImageViews.size()];
		for (int i = 0; i < adImageViews.size(); i++) {
			adDotView = new ImageView(this);
			adDotView.setLayoutParams(new ViewGroup.LayoutParams(NetworkUtil
					.dipToPx(this, 60.0F), NetworkUtil.dipToPx(this, 60.0F)));
			adDotView.setPadding(NetworkUtil.dipToPx(this, 40.0F), NetworkUtil.dipToPx(this,
					10.0F), NetworkUtil.dipToPx(this, 40.0F), NetworkUtil.dipToPx(this, 20.0F));
			adDotViews[i] = adDotView;
			// Only the first dot starts focused, matching the pager's first page and the initial
			// index of 0.
			if (i == 0) {
				adDotViews[i].setBackgroundResource(ResourceUtil
						.getResourceId(this, "drawable", "banner_dian_focus"));
			} else {
				adDotViews[i].setBackgroundResource(ResourceUtil
						.getResourceId(this, "drawable", "banner_dian_blur"));
			}
			adDotsGroup.addView(adDotViews[i]);
		}
		adPager.setAdapter(new AdPagerAdapter(this,
				adImageViews));
		adPager.setOnPageChangeListener(new AdPageChangeListener(this, (byte) 0));
		// The thread starts last, once adDotViews and the adapter exist, because the task reads
		// the dot count and moves the pager right away.
		adThread = new Thread(new AdAutoScrollTask(this));
		adThread.start();
	}

	@Override
	protected void onDestroy() {
		// Interrupting either breaks the task's sleep or is caught by its loop check, so the
		// banner thread ends with the activity.
		adThread.interrupt();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean result;
		// Only the first press opens the dialog; held-key repeats go to the default handling.
		// Returning true consumes the press, so the activity stays open until the dialog's
		// positive button finishes it.
		if (KeyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setMessage("确认退出程序么？")
					.setPositiveButton("确定",
							new ExitConfirmClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.show();
			result = true;
		} else {
			result = super.onKeyDown(KeyCode, event);
		}
		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the pager still handles swipes.
		return false;
	}
}
