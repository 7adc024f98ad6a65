/*
 * Second step of credit-card verification. chosePic has the camera app write a photo under MyImage
 * on external storage. The result handler shows the photo and uploads it base64-encoded through
 * UploadImageTask. swipeCard only proceeds once AppConfig.cardImageUrl is non-empty; it opens
 * DectectDeviceActivity with request 100, whose outcome opens ResultOfDealActivity with request
 * 101. That screen's answer is handed back to SuperAuthActivity1 as RESULT_OK or 102, and this
 * screen closes.
 */
package com.aldevio.aishua.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.session.SessionManager;
import com.aldevio.aishua.task.UploadImageTask;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 信用卡超级认证界面２：上传信用卡图片
 */
public class SuperAuthActivity2 extends Activity {

	private ImageView cardImageView;
	private Bitmap bitmap;
	public File imageDir;
	private String imagePath;
	/**
	 * Set when the success broadcast goes out after a successful swipe, so the request-101 branch
	 * does not send it a second time.
	 */
	private boolean dealBroadcastSent;
	public String imageDirPath = Environment.getExternalStorageDirectory().toString() + "/MyImage/";

	public void back(View v) {
		finish();
	}

	public void chosePic(View v) {
		String name;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is a fourteen-digit timestamp to the second plus ".jpg"; two captures
		// within the same second reuse the same name.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d = new Date();
		name = simpledateformat.format(d);
		name = name + ".jpg";
		imageDir = new File(imageDirPath);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		File imageFile = new File(imageDirPath, name);
		// The full path is kept so that onActivityResult can find the photo. It is also saved in
		// onSaveInstanceState in case this activity is recreated while the camera app is in front.
		imagePath = imageDirPath + name;
		Uri uri = Uri.fromFile(imageFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 1);
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		// Request 1 is handled whatever the result code. A cancelled capture leaves no file, and
		// the exists check then returns early.
		if (requestCode == 1) {
			File file;
			String imageBase64Code = null;
			try {
				file = new File(imagePath);
				if (!file.exists())
					return;
				// Despite its name, this variable holds the file path, which fileToBase64 encodes
				// further down.
				imageBase64Code = imagePath;
				bitmap = FileUtil.getBitmap(file);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			cardImageView.setImageBitmap(bitmap);
			String base64 = FileUtil.fileToBase64(imageBase64Code);
			// The photo is uploaded under the current session user with the "CREDITPIC" type.
			new UploadImageTask(this, SessionManager.getInstance().getUserId(), base64, "CREDITPIC")
					.execute();

		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// A missing "result" extra counts as failure here.
			boolean result = data.getBooleanExtra("result", false);
			// 处理结果界面
			Intent intentResult = new Intent(this, ResultOfDealActivity.class);
			if (result) {
				String logNo = data.getStringExtra("LOGNO");
				Intent intentSuccess = new Intent();
				intentSuccess.setAction("com.aldevio.aishua.dealsuccessful");
				// On success the broadcast is sent right away, and the LOGNO and the last cash
				// amount are passed on to the result screen.
				sendBroadcast(intentSuccess);
				dealBroadcastSent = true;
				intentResult.putExtra("cash", AppConfig.lastCashAmount);
				intentResult.putExtra("LOGNO", logNo);
			} else {
				intentResult.putExtra("msg", data.getStringExtra("msg"));
			}
			intentResult.putExtra("result", result);
			// The result screen's answer returns under request 101, which the next branch handles.
			startActivityForResult(intentResult, 101);
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				Intent intentSuccess = new Intent();
				intentSuccess.setAction("com.aldevio.aishua.dealsuccessful");
				// The broadcast is repeated only when the request-100 branch did not already send
				// it.
				if (!dealBroadcastSent)
					sendBroadcast(intentSuccess);

				Intent intent = new Intent(this, SuperAuthActivity1.class);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Intent intent = new Intent(this, SuperAuthActivity1.class);
				// SuperAuthActivity1 treats 102 like any other non-OK, non-cancel code and closes
				// as well.
				setResult(102, intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path survives recreation, so the camera result can still find the file.
		if (savedInstanceState != null)
			imagePath = savedInstanceState.getString("imagePath");

		setContentView(ResourceUtil.getResourceId(this, "layout", "layout_supauth_activity2"));
		cardImageView = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id",
				"cditCardImage"));
		this.getComponentName().toString();
		this.getComponentName().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// imageDir is only assigned in chosePic, so it is null here when no photo was taken.
		FileUtil.deleteFile(imageDir);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
	}

	/**
	 * 刷卡按钮的点击事件
	 */
	public void swipeCard(View v) {
		// AppConfig.cardImageUrl is cleared by SuperAuthActivity1 before this screen opens, so a
		// photo has to be uploaded on each visit.
		if (AppConfig.cardImageUrl == null || AppConfig.cardImageUrl.equals("")) {
			Toast.makeText(this, "请先上传信用卡照片", Toast.LENGTH_LONG).show();
		} else {
			// These global settings are written before device detection starts, marking this
			// screen as the caller with deal type "0".
			AppConfig.currentActivityName = "SuperAuthActivity2";
			AppConfig.dealType = "0";
			Intent intent = new Intent();
			intent.setClass(SuperAuthActivity2.this, DectectDeviceActivity.class);
			intent.putExtra("amount", AppConfig.lastCashAmount);
			startActivityForResult(intent, 100);
		}
	}
}
