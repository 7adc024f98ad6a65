/*
 * Takes four identity photos with the camera, shows each one and uploads it as soon as it comes
 * back, then sends one signed and encrypted verification request. chosePic stores the tapped slot
 * in the static picTag and the target file in capturePath. onActivityResult uses both to fill the
 * matching ImageView and path field and to start a PicUploadTask named for that slot. onClick
 * refuses to submit until all four paths are set, then builds the request from the URL fields and
 * hands it to UploadAuthInfoTask. onDestroy removes the capture folder.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.ProgressDialog;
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

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.UploadAuthInfoTask;
import com.aldevio.aishua.task2.PicUploadTask;
import com.aldevio.aishua.request.XmlBuilder;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.hash.CipherUtil;
import com.aldevio.aishua.util.hash.Md5Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class AuthInfoActivity3 extends BaseActivity implements View.OnClickListener
{
  /**
   * Carries the tapped view's tag across the camera round trip; "1" to "4" pick the slot in
   * onActivityResult, and being static it is shared by every instance.
   */
  public static String picTag = "";
  private Button submitButton = null;
  private Bitmap selectedBitmap = null;
  private ImageView userImg,idImg1,idImg2,cardImg;
  /**
   * Only cardPicPath starts as ""; the other three start null, and onClick treats null and "" the
   * same, as not yet taken.
   */
  public String myPicPath,idPicPath,idPic2Path,cardPicPath = "";
  public ProgressDialog progressDialog = null;
  /**
   * Read by onClick as the values of the CARDPIC, MYPIC, IDPICURL and CARDPIC2 request entries.
   */
  public String myPicUrl,idPicUrl,cardPicUrl,cardPic2Url;
  private String requestBody = "";
  private String capturePath = "";
  /**
   * Captured images go into this folder on external storage, which onDestroy deletes.
   */
  public String imageDirPath = Environment.getExternalStorageDirectory().toString()+"/MyImage/";
  public File imageDir = null;
  public static int sourceFlag = 1;
  /**
   * Filled from the display metrics in onCreate; static, so the last created instance wins.
   */
  static int screenWidth = 0;
  static int screenHeight = 0;

  /**
   * Hands RESULT_OK back to the caller, with an intent aimed at AuthInfoActivity2, and closes this
   * screen.
   */
  public final void finishWithResult()
  {
    Intent localIntent = new Intent(this, AuthInfoActivity2.class);
    setResult(RESULT_OK, localIntent);
    finish();
  }

  public void back(View paramView)
  {
    finish();
  }

  public void chosePic(View view)
  {
	  // The tag is read before the camera starts so the result can be routed later; a tapped view
	  // without a tag throws NullPointerException here.
	  picTag = view.getTag().toString();
	  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	  // The file name is a timestamp to the second, so two captures in the same second share one
	  // file.
	  String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
	  imageDir = new File(imageDirPath);
	  if (!imageDir.exists()) {
	    imageDir.mkdirs();
	  }
	  File file = new File(imageDirPath, filename);
	  // The path is kept here because, with EXTRA_OUTPUT set, the camera writes to that file and
	  // the returned intent need not carry the image.
	  capturePath =(imageDirPath + filename);
	  intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
	  intent.putExtra("android.intent.extra.videoQuality", 1);
	  startActivityForResult(intent, 1);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    String imgPath = null;
    getContentResolver();
    if (requestCode == 1){
    	try {
			File capturefile = new File(capturePath);
			// If the camera was cancelled the file never appears, so the method returns before
			// touching any slot.
			if (!capturefile.exists()) return;
			imgPath = capturePath;
			selectedBitmap = FileUtil.getBitmap(capturefile);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    // picTag decides which view, path field and upload name ("MYPIC", "IDPIC", "IDPIC2" or
    // "CARDPIC") get the new image; retaking a slot replaces its earlier path.
    if (picTag.equals("1")) {
    	userImg.setImageBitmap(selectedBitmap);
        myPicPath = imgPath;
        String picBase64 = FileUtil.encodeBase64(myPicPath);
        new PicUploadTask(this, AppSession.getInstance().getPhoneNumber(), picBase64, "MYPIC").execute(new Void[0]);
    }else if (picTag.equals("2")) {
    	idImg1.setImageBitmap(selectedBitmap);
        idPicPath = imgPath;
        String picBase64 = FileUtil.encodeBase64(idPicPath);
        new PicUploadTask(this, AppSession.getInstance().getPhoneNumber(), picBase64, "IDPIC").execute(new Void[0]);
    }else if (picTag.equals("3")) {
    	idImg2.setImageBitmap(selectedBitmap);
        idPic2Path = imgPath;
        String picBase64 = FileUtil.encodeBase64(idPic2Path);
        new PicUploadTask(this, AppSession.getInstance().getPhoneNumber(), picBase64, "IDPIC2").execute(new Void[0]);
    }else if (picTag.equals("4")) {
    	cardImg.setImageBitmap(selectedBitmap);
        cardPicPath = imgPath;
        
        String picBase64 = FileUtil.encodeBase64(cardPicPath);
        new PicUploadTask(this, AppSession.getInstance().getPhoneNumber(), picBase64, "CARDPIC").execute(new Void[0]);
    }
    
  }

  @Override
  public void onClick(View paramView)
  {
	  // Submission needs all four local paths non-null and non-empty; otherwise only a toast asks
	  // the user to upload pictures first.
	  if((myPicPath==null || myPicPath.equals("")) || (idPicPath==null || idPicPath.equals("")) 
		|| (idPic2Path==null || idPic2Path.equals("")) ||(cardPicPath==null || cardPicPath.equals(""))){
		  Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
	  }else{
		  progressDialog = new ProgressDialog(this);
		  progressDialog.setMessage("请稍候...");
		  progressDialog.setCancelable(true);
		  Window window1 = progressDialog.getWindow();
		  WindowManager.LayoutParams lp = window1.getAttributes();
		  // The cancelable wait dialog is drawn at half opacity.
		  lp.alpha = 0.5f;
		  window1.setAttributes(lp);
		  progressDialog.show();
		      
		  // LinkedHashMap keeps insertion order, so the XML lists elements in put order. The MAC
		  // is the MD5 of that XML without PACKAGEMAC, and PACKAGEMAC is then added last, so
		  // reordering the puts changes the signed text.
		  LinkedHashMap<String,String> requestMap = new LinkedHashMap<String,String>();
		  requestMap.put("TRANCODE", "P77022");
	      requestMap.put("PHONENUMBER", AppSession.getInstance().getPhoneNumber());
	      requestMap.put("CARDPIC", cardPicUrl);
	      requestMap.put("MYPIC", myPicUrl);
	      requestMap.put("IDPICURL", idPicUrl);
	      requestMap.put("CARDPIC2",cardPic2Url);
	      String MD5str = Md5Util.md5Hex(XmlBuilder.toXml(requestMap));
	      requestMap.put("PACKAGEMAC", MD5str);
	      requestBody = XmlBuilder.toXml(requestMap);
	      // The whole XML, MAC included, is encrypted with a key that is the MD5 hex of a fixed
	      // string.
	      requestBody = CipherUtil.encrypt(requestBody, Md5Util.md5Hex("dynamicode"));
	      UploadAuthInfoTask authInfoTask = new UploadAuthInfoTask(this, requestBody);
	      authInfoTask.execute();
	  }
    
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Layout and view ids are found by name through ResourceUtil, so the names here must match the
    // resources.
    setContentView(ResourceUtil.getResourceId(this,"layout","real_info_auth3"));
    MyApplication.getInstance().addActivity(this);
    this.userImg = ((ImageView)findViewById(ResourceUtil.getResourceId(this,"id","userImg")));
    this.idImg1 = ((ImageView)findViewById(ResourceUtil.getResourceId(this,"id","IDImg1")));
    this.idImg2 = ((ImageView)findViewById(ResourceUtil.getResourceId(this,"id","IDImg2")));
    this.cardImg = ((ImageView)findViewById(ResourceUtil.getResourceId(this,"id","cardImg")));
    this.submitButton = ((Button)findViewById(ResourceUtil.getResourceId(this,"id","submitBtn")));
    this.submitButton.setOnClickListener(this);
    DisplayMetrics metric = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metric);
    screenWidth = metric.widthPixels;
    screenHeight = metric.heightPixels;
  }
  @Override
  protected void onDestroy() {
	  super.onDestroy();
	  // imageDir is only set in chosePic, so the folder is deleted only if this instance started a
	  // capture; deleting it also removes the captured photos.
	  if(imageDir!=null){
		  FileUtil.deleteFile(imageDir);
	  }
  }
}
