/*
 * Collects four photos for identity verification (a selfie, two ID images and a card image)
 * through the camera, uploads each one as soon as it is captured, and submits an encrypted,
 * MAC-signed request once all four are present. chosePic records the tapped slot in the static
 * picType and the output file in capturePath. onActivityResult reads both to update the matching
 * preview and start an UploadPicTask, and onClick checks the four local paths before sending.
 * onSaveInstanceState and onCreate carry capturePath and picType across recreation, and onDestroy
 * deletes the capture folder.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevio.aishua.request.RequestBuilder;
import com.aldevio.aishua.session.UserSession;
import com.aldevio.aishua.task.SubmitAuthTask;
import com.aldevio.aishua.task.UploadPicTask;
import com.aldevio.aishua.util.ImageUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.crypto.CipherUtil;
import com.aldevio.aishua.util.crypto.HashUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class AuthInfoActivity3 extends Activity implements View.OnClickListener {

	/**
	 * Screen size in pixels, filled in onCreate; these are static, so every instance shares the
	 * values of the last one created.
	 */
	static int screenWidth;
	static int screenHeight;
	public ProgressDialog progressDialog;
	
	private ImageView cardImgView;
	private ImageView userImgView;
	private ImageView idImg1View;
	private ImageView idImg2View;
	private Button submitButton;
	
	private Bitmap previewBitmap;
	
	public  File mediaDir;  
	private String capturePath;
	
	/**
	 * Captures are written to a MyImage folder on external storage; mediaDir points at the same
	 * folder once chosePic has run.
	 */
	public String imageDirPath = Environment.getExternalStorageDirectory()
			.toString() + "/MyImage/";
	/**
	 * Slot tag of the last tapped picture view: "1" is the selfie, "2" and "3" are the ID images
	 * and "4" is the card image, as dispatched in onActivityResult.
	 */
	public static  String picType;
	
	
	/**
	 * Local file paths of the captured photos; onClick needs all four to be non-empty before it
	 * submits.
	 */
	public  String cardPicPath;
	public  String selfiePath;
	public  String idPicPath;
	public  String idPicPath2;

	/**
	 * Values sent in the submit request under CARDPIC, MYPIC, IDPICURL and CARDPIC2; the local
	 * paths above are never sent.
	 */
	public  String cardPicUrl ;
	public  String selfiePicUrl ;
	public  String idPicUrl;
	public  String cardPicUrl2 ;
	
	private String signedPayload;
	
	private String tranCode = "199030";
	public static int requestCounter = 1;
	public void back(View v) {
		finish();
	}
	
	
	/**
	 * The clicked view's tag chooses the slot, so every picture view must carry a tag. The file is
	 * named by the yyyyMMddHHmmss pattern plus .jpg. Because the camera writes straight to that
	 * file through EXTRA_OUTPUT, the result Intent is not needed to find the image.
	 */
	public void chosePic(View v) {
		picType = v.getTag().toString();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		String flag = sDateFormat.format(new Date());

		String fin = flag + ".jpg";
		mediaDir = new File(imageDirPath);
		if (!mediaDir.exists()) {
			mediaDir.mkdirs();
		}
		File out = new File(imageDirPath, fin);// 创建文件
		// Kept in a field because the camera result arrives in a separate callback, possibly after
		// the activity has been recreated.
		capturePath = imageDirPath + fin;
		Uri uri = Uri.fromFile(out);// 获取uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Only request code 1 loads the photo. If the camera left no file at capturePath, for example
	 * after a cancelled capture, the method returns before touching any slot. A failed decode is
	 * only printed, and the path is still recorded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String pic_path = null;
		ContentResolver cr = this.getContentResolver();
		if (requestCode == 1) {
			try {
				File f = new File(capturePath);
				if (!f.exists()) {
					return;
				}
				pic_path = capturePath;
				previewBitmap = ImageUtil.loadBitmap(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Each branch shows the preview, stores the local path, encodes the file and uploads it
		// under its own label for the session's phone number; a picType outside "1" to "4" does
		// nothing.
		if (picType.equals("1")) {
			userImgView.setImageBitmap(previewBitmap);	
			selfiePath = pic_path;
			String selfieString = ImageUtil.encodeImage(selfiePath);
			new UploadPicTask(this, UserSession.getInstance().getPhoneNumber(), selfieString, "MYPIC"
					).execute();			
		} else if(picType.equals("2")) {
			idImg1View.setImageBitmap(previewBitmap);		
			idPicPath = pic_path;
			String idPicString = ImageUtil.encodeImage(idPicPath);
			new UploadPicTask(this, UserSession.getInstance().getPhoneNumber(), idPicString, "IDPIC"
					).execute();
		}else if(picType.equals("3")) {
			idImg2View.setImageBitmap(previewBitmap);	
			idPicPath2 = pic_path;
			String idPicString2 = ImageUtil.encodeImage(idPicPath2);
			new UploadPicTask(this, UserSession.getInstance().getPhoneNumber(), idPicString2, "IDPIC2"
					).execute();			
		}else if(picType.equals("4")) {
			cardImgView.setImageBitmap(previewBitmap);	
			cardPicPath = pic_path;
			String cardPicString = ImageUtil.encodeImage(cardPicPath);
			new UploadPicTask(this, UserSession.getInstance().getPhoneNumber(), cardPicString, "CARDPIC"
					).execute();
		}
	}
	
	
	/**
	 * The check covers the four local paths, not the uploaded values; the toast asks the user to
	 * upload the images first.
	 */
	@Override
	public void onClick(View v) {

		if ((selfiePath==null || selfiePath.equals(""))
				||(idPicPath==null || idPicPath.equals("")
				||(idPicPath2==null || idPicPath2.equals(""))
				||(cardPicPath==null || cardPicPath.equals("")))) {
			Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
        } else {
        	
        	// The user cannot dismiss the dialog, and its window is drawn at half opacity; it is
        	// kept in a public field.
        	progressDialog = new ProgressDialog(this);
        	progressDialog.setMessage("请稍候...");
        	progressDialog.setCancelable(false);;
    		Window dialogWindow = progressDialog.getWindow();
    		WindowManager.LayoutParams params = dialogWindow.getAttributes();
    		params.alpha=0.5f;
    		dialogWindow.setAttributes(params);
        	progressDialog.show();
        	// 认证必传
    		Map<String, String> sourceMap = new LinkedHashMap<String, String>();
    		sourceMap.put("TRANCODE", "P77022");
    		sourceMap.put("PHONENUMBER", UserSession.getInstance().getPhoneNumber());
    		sourceMap.put("CARDPIC",cardPicUrl);
    		sourceMap.put("MYPIC", selfiePicUrl);
    		sourceMap.put("IDPICURL", idPicUrl);
    		sourceMap.put("CARDPIC2", cardPicUrl2);
    		// The MAC is a hash of the request string built before PACKAGEMAC exists. The
    		// LinkedHashMap keeps the fields in insertion order with PACKAGEMAC added last, and
    		// the rebuilt string is encrypted with a key made by hashing a fixed text.
    		String mac = HashUtil.hash(RequestBuilder.build(sourceMap));
    		sourceMap.put("PACKAGEMAC", mac);
    		signedPayload = RequestBuilder.build(sourceMap);
    		signedPayload = CipherUtil.encrypt(signedPayload, HashUtil.hash("dynamicode"));
    		new SubmitAuthTask(this, signedPayload).execute();
        }
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app can cause this activity to be recreated, and restoring capturePath and
		// picType lets onActivityResult still find the new file and its slot. picType is static,
		// so it is replaced only when a saved value exists.
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("capturePath");
			String savedPicType = savedInstanceState.getString("picType");
			if (savedPicType != null) {
				picType = savedPicType;
			}
		}
		setContentView(ResourceUtil.getResId(this, "layout", "real_info_auth3"));
		userImgView = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "userImg"));
		idImg1View = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "IDImg1"));
		idImg2View = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "IDImg2"));
		cardImgView = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "cardImg"));
		submitButton = (Button) findViewById(ResourceUtil.getResId(this, "id", "submitBtn"));
		
		submitButton.setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Saves the two values that onCreate restores.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capturePath", capturePath);
		outState.putString("picType", picType);
	}

	/**
	 * Passes the capture folder to ImageUtil.deleteDir; mediaDir is assigned only in chosePic.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageUtil.deleteDir(mediaDir);
	}
	
}
