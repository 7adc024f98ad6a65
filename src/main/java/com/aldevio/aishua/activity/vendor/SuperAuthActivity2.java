/*
 * Second step of the super-auth flow. It collects province, city and bank from three spinners,
 * takes a credit-card photo with the camera and uploads it, then starts card swiping and passes
 * the deal outcome back. The setup*Spinner methods turn the public list fields into spinner
 * contents; this class never assigns those lists itself. Selections are written into static
 * AuthFormData fields. Request codes chain the screens: 1 is the camera, 100 is device detection
 * and swipe, and 101 is the result page, whose outcome goes back as RESULT_OK or 102.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.activity.function.ResultOfDealActivity;
import com.aldevio.aishua.database.model.AuthFormData;
import com.aldevio.aishua.task2.GetBankTask;
import com.aldevio.aishua.task2.GetProvinceTask;
import com.aldevio.aishua.task2.PicUploadTask;
import com.aldevio.aishua.task2.RepayTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SuperAuthActivity2 extends BaseActivity implements OnItemSelectedListener {
	private Spinner provinceSpinner;
	/**
	 * Static, so it is shared by every instance; it is filled in the same order as provinceList,
	 * so a spinner position indexes both.
	 */
	private static String[] provinceNames;
	private ArrayAdapter provinceAdapter;
	public List provinceList;
	private Spinner citySpinner;
	private static String[] cityNames;
	private ArrayAdapter cityAdapter;
	public List cityList;
	private int provinceIndex;
	private int cityIndex;
	private ImageView cardImage = null;
	/**
	 * Captured photos go under MyImage on external storage; onDestroy deletes this directory
	 * through imageFile.
	 */
	public String imageDir = Environment.getExternalStorageDirectory()
			.toString() + "/MyImage/";
	/**
	 * Set by chosePic and read back in onActivityResult, because the camera writes to the file and
	 * returns no path.
	 */
	private String imagePath = "";
	private Bitmap cardBitmap = null;
	public File imageFile = null;
	private Spinner bankSpinner = null;
	private static String[] bankNames;
	private ArrayAdapter bankAdapter = null;
	public List bankList;
	public List areaList = null;
	public ProgressDialog progressDialog = null;
	private int bankIndex = 0;

	/**
	 * Reads the AREANAM value of each map in provinceList into provinceNames, then binds the names
	 * to the spinner. A null list leaves the spinner untouched. For example, a list of 3 maps
	 * gives 3 names, and spinner position 2 refers to provinceList.get(2).
	 */
	public final void setupProvinceSpinner() {
		if (provinceList != null) {
			int len = provinceList.size();
			provinceNames = new String[len];
			for (int i = 0; i < len; i++) {
				provinceNames[i] = (String) ((Map) provinceList.get(i))
						.get("AREANAM");
			}
			provinceAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, provinceNames);
			provinceAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinceSpinner.setAdapter(provinceAdapter);
			provinceSpinner.setSelection(provinceIndex);
			// The activity handles the selections itself; onItemSelected tells spinners apart by
			// their view tag.
			provinceSpinner.setOnItemSelectedListener(this);
		}
	}

	/**
	 * Same pattern as the province spinner, built from cityList and its AREANAM values.
	 */
	public final void setupCitySpinner() {
		if (cityList != null) {
			int len = cityList.size();
			cityNames = new String[len];
			for (int i = 0; i < len; i++) {
				cityNames[i] = (String) ((Map) cityList.get(i)).get("AREANAM");
			}
			cityAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, cityNames);
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(cityAdapter);
			citySpinner.setSelection(cityIndex);
			citySpinner.setOnItemSelectedListener(this);
		}
	}

	/**
	 * 返回按钮监听事件
	 * 
	 * @param v
	 */
	public void back(View v) {
		SuperAuthActivity2.this.finish();
	}

	/**
	 * Uses the SHOWBANKNAME key instead of AREANAM; onItemSelected only acts on the tags "1" and
	 * "2".
	 */
	public final void setupBankSpinner() {
		if (bankList != null) {
			int len = bankList.size();
			bankNames = new String[len];
			for (int i = 0; i < len; i++) {
				bankNames[i] = (String) ((Map) bankList.get(i))
						.get("SHOWBANKNAME");
			}
			bankAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, bankNames);
			bankAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bankSpinner.setAdapter(bankAdapter);
			bankSpinner.setSelection(bankIndex);
			bankSpinner.setOnItemSelectedListener(this);
		}
	}

	/**
	 * 信用卡照片上传
	 * 
	 * @param v
	 */
	public void chosePic(View v) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Names the photo after the current time down to the second, so captures in different
		// seconds get different files.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		String fileName = str + ".jpg";
		// imageFile holds the directory, not the picture; onDestroy later deletes that directory.
		imageFile = new File(imageDir);
		if (!imageFile.exists()) {
			imageFile.mkdirs();
		}
		File picture = new File(imageDir, fileName);
		imagePath = imageDir + fileName;
		Uri uri = Uri.fromFile(picture);
		// EXTRA_OUTPUT makes the camera app write the full-size image to this file instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// Request code 1 routes the camera's answer to the capture branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// This branch ignores resultCode and instead checks whether the target file exists, so a
		// cancelled capture that wrote nothing returns quietly.
		if (requestCode == 1)// 图像采集
		{
			try {
				File file = new File(imagePath);
				if (!file.exists()) {
					return;
				}
				path = imagePath;
				cardBitmap = FileUtil.getBitmap(file);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The preview shows the decoded bitmap, while the upload sends the Base64 text of the
			// same file with the session phone number and the CREDITPIC tag.
			cardImage.setImageBitmap(cardBitmap);
			// 上传图像
			String imageCode = FileUtil.encodeBase64(path);
			// 上传信用卡照片 CREDITPIC
			new PicUploadTask(SuperAuthActivity2.this, AppSession.getInstance()
					.getPhoneNumber(), imageCode, "CREDITPIC").execute();
		} else if (requestCode == 100 && resultCode == RESULT_OK) {
			// Only a swipe that returned RESULT_OK gets here. Its "result" flag is forwarded to
			// ResultOfDealActivity, together with the amount and LOGNO on success or with msg on
			// failure.
			Intent intentTemp = data;
			boolean result = intentTemp.getBooleanExtra("result", false);
			Intent intent = new Intent(SuperAuthActivity2.this,
					ResultOfDealActivity.class);
			if (result == true)// 交易成功
			{
				String LOGNO = intentTemp.getStringExtra("LOGNO");

				// reload dealrecord page
				Intent i = new Intent();
				i.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(i);

				intent.putExtra("cash", MyApplication.superAuthAmount);
				intent.putExtra("LOGNO", LOGNO);
			} else
			// 交易失败
			{
				String msg = intentTemp.getStringExtra("msg");
				intent.putExtra("msg", msg);
			}
			intent.putExtra("result", result);
			// Request code 101 brings the result page's close back into this method, which then
			// ends this screen.
			startActivityForResult(intent, 101);
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				// reload dealrecord page
				Intent i = new Intent();
				i.setAction("com.aldevio.aishua.dealsuccessful");
				sendBroadcast(i);
				// A RESULT_OK from the result page is passed on as RESULT_OK; any other outcome,
				// including a cancel, is passed on as 102.
				setResult(RESULT_OK,
						new Intent(SuperAuthActivity2.this,
								SuperAuthActivity1.class));
				SuperAuthActivity2.this.finish();
			} else {
				setResult(102,
						new Intent(SuperAuthActivity2.this,
								SuperAuthActivity1.class));
				SuperAuthActivity2.this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and the view ids are looked up by name through ResourceUtil.
		setContentView(ResourceUtil.getResourceId(this, "layout",
				"layout_supauth_activity2"));
		MyApplication.getInstance().addActivity(this);
		
		cardImage = (ImageView) findViewById(ResourceUtil.getResourceId(this,
				"id", "cditCardImage"));
		provinceSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(
				SuperAuthActivity2.this, "id", "provinceSp"));
		citySpinner = (Spinner) findViewById(ResourceUtil.getResourceId(
				SuperAuthActivity2.this, "id", "citySp"));
		bankSpinner = (Spinner) findViewById(ResourceUtil.getResourceId(this,
				"id", "bankSp"));
		provinceSpinner.setPrompt("请选择省份");
		citySpinner.setPrompt("请选择城市");
		bankSpinner.setPrompt("请选择银行");
		// 显示等待框
		this.progressDialog = new ProgressDialog(SuperAuthActivity2.this);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCancelable(true);
		// The dialog is configured here but not shown by this method.
		Window window = progressDialog.getWindow();

		// 透明度
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.5f;
		window.setAttributes(lp);
		// 请求查询省份
		new GetProvinceTask(this, "superAuth").execute();
		// Province and bank lookups start as two separate tasks, each given the superAuth tag.
		new GetBankTask(this, "superAuth").execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 删除imageDir目录和目录下面的文件
		if (imageFile != null) {
			// Removes the whole image directory once a capture was started, taking every photo
			// taken on this screen with it.
			FileUtil.deleteFile(imageFile);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// A province selection stores the name and AREACOD code and starts RepayTask for that
		// code. A city selection stores only the name. Views with any other tag do nothing.
		if (parent.getTag().toString().equals("1")) {
			// pos indexes both provinceNames and provinceList, since both were built in the same
			// order.
			AuthFormData.provinceName = provinceNames[pos];
			AuthFormData.provinceCode = (String) ((Map) provinceList.get(pos))
					.get("AREACOD");

			// 请求查询省市
			new RepayTask(this, AuthFormData.provinceCode, "superAuth").execute();
		} else if (parent.getTag().toString().equals("2")) {
			AuthFormData.cityName = cityNames[pos];

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * 刷卡器绑定
	 * 
	 * @param v
	 */
	public void swipeCard(View v) {
		// Swiping is allowed only once MyApplication.creditPic is non-empty; otherwise a toast
		// asks for the card photo first.
		if (MyApplication.creditPic != null
				&& !MyApplication.creditPic.equals("")) {
			MyApplication.lastActivityName = "SuperAuthActivity2";
			MyApplication.idfId = "0";
			Intent intent = new Intent();
			intent.setClass(SuperAuthActivity2.this,
					DectectDeviceActivity.class);
			intent.putExtra("amount", MyApplication.superAuthAmount);
			// Request code 100 sends the device screen's answer to the swipe branch of
			// onActivityResult.
			startActivityForResult(intent, 100);
		} else {
			Toast.makeText(SuperAuthActivity2.this, "请先上传信用卡照片",
					Toast.LENGTH_SHORT).show();
		}
	}
}
