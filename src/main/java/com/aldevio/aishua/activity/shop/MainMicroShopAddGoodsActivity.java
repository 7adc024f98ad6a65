/*
 * Lets the user publish a product with a name, a price and a square picture. The picture comes
 * from the camera (request 1, started by CameraDialogListener) or the gallery (request 0); either
 * result goes to the system crop screen (request 2), whose returned bitmap is kept in goodBitmap
 * and shown. addGoodButtonClick checks the fields, encodes the bitmap as JPEG into a Product saved
 * through ProductDao and moves to the shop screen on success. onDestroy removes the camera photo
 * directory and frees the bitmap.
 */
package com.aldevio.aishua.activity.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.database.dao.ProductDao;
import com.aldevio.aishua.database.model.Product;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微店发布商品主界面
 */
public class MainMicroShopAddGoodsActivity extends BaseActivity {

    private ImageView cameraImage = null;
    private EditText nameEdit = null;
    private EditText priceEdit = null;
    private EditText invisibleEdit = null;
    private String goodName = null;
    private String goodPrice = null;

    /**
     * Public so CameraDialogListener can use it; it must end in a slash because file paths are
     * built from it by string concatenation.
     */
    public String imageDirPath = Environment.getExternalStorageDirectory()
            .toString() + "/MyImage/";
    /**
     * imageDir and imageFile are only set by CameraDialogListener, so both stay null after a
     * gallery pick.
     */
    public File imageDir = null;
    public File imageFile = null;
    String imageFilePath = null;

    /**
     * Filled only by a successful crop result; publishing is refused while it is null.
     */
    private Bitmap goodBitmap = null;

    private ProductDao goodsService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout",
                "main_micro_shop_add_goods_layout"));
        MyApplication.getInstance().addActivity(this);
        cameraImage = (ImageView) findViewById(ResourceUtil.getResourceId(this,
                "id", "add_goods_camera"));
        nameEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "add_good_name"));
        priceEdit = (EditText) findViewById(ResourceUtil.getResourceId(this,
                "id", "add_good_price"));
        // This field is never typed into; onResume and onActivityResult clear its focus and give
        // focus to the name field.
        invisibleEdit = (EditText) findViewById(ResourceUtil.getResourceId(
                this, "id", "invisible_editview"));
        goodsService = new ProductDao();
    }

    /**
     * 启动系统裁剪界面
     */
    private void startCrop(Uri data) {
        // 启动系统截图界面
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The Uri is either the gallery's content Uri or a file Uri for the camera photo.
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // X方向上的比例
        intent.putExtra("aspectX", 1);
        // Y方向上的比例
        intent.putExtra("aspectY", 1);
        // 裁剪区的宽
        intent.putExtra("outputX", 320);
        // 裁剪区的高
        intent.putExtra("outputY", 320);
        // 是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", true);
        // aspect 1:1 with 320 by 320 output gives a square bitmap, and return-data true makes the
        // crop screen put it in the result extras under "data", which request code 2 reads.
        startActivityForResult(intent, 2);
    }

    /**
     * Both dialog buttons end in onActivityResult: taking a photo returns with code 1, picking
     * from the gallery with code 0.
     */
    public void addCameraClick(View v) {
        new AlertDialog.Builder(this)
                .setMessage("选择图片来源")
                .setPositiveButton("拍照", new CameraDialogListener(this))
                .setNegativeButton("相册",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                // Request code 0 makes onActivityResult pass the picked image's
                                // Uri straight to startCrop.
                                startActivityForResult(intent, 0);
                            }
                        }).show();
    }

    public void addGoodButtonClick(View v) {
        // trim makes a field of only spaces count as empty, so it is refused by the check below.
        goodName = nameEdit.getText().toString().trim();
        goodPrice = priceEdit.getText().toString().trim();
        if (goodName == null || goodName.equals("") || goodPrice == null
                || goodPrice.equals("")) {
            Toast.makeText(this, "商品名或价格不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (goodBitmap == null) {
            Toast.makeText(this, "请先给商品添加一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Product product = new Product();
        product.setName(goodName);
        // The price is stored as the trimmed text; nothing here checks that it is a number.
        product.setPrice(goodPrice);
        byte[] imageBytes;
        if (goodBitmap == null) {
            imageBytes = null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 JPEG; these bytes are what is saved as the product's image.
            goodBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            imageBytes = stream.toByteArray();
        }
        product.setImage(imageBytes);
        // On success the shop screen is started with CLEAR_TOP, which finishes this screen when
        // the shop screen is below it in the task; on failure the user stays here with the entered
        // data.
        if (goodsService.saveProduct(product, false)) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainMicroShopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Toast.makeText(this, "发布失败，请重试~", Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View v) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every cancelled result, whatever the request, ends in the same toast; other results are
        // routed by request code.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            case 0:
                // The gallery result carries the chosen image's Uri in data.
                startCrop(data.getData());
                break;
            case 1:
                // The camera was told to write into imageFile, so success is judged by that file
                // existing rather than by data.
                if (imageFile != null && imageFile.exists()) {
                    startCrop(Uri.fromFile(imageFile));
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // A result without extras leaves goodBitmap unchanged and shows no message.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        goodBitmap = photo;
                        cameraImage.setImageBitmap(photo);
                    }
                } else {
                    Toast.makeText(this, "获取图片失败，请重新操作", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            }
        } else {
            Toast.makeText(this, "图片体积过大，手机吃不消咯~ 请换一张靓照试试~",
                    Toast.LENGTH_SHORT).show();
        }
        // After any result, focus goes back to the name field and away from the hidden edit.
        invisibleEdit.clearFocus();
        nameEdit.requestFocus();
        invisibleEdit.clearFocus();
        nameEdit.requestFocus();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // imageDir is only set on the camera path, so after a gallery pick nothing is deleted.
        if (imageDir != null) {
            FileUtil.deleteFile(imageDir);
        }
        if (goodBitmap != null) {
            // recycle releases the pixel memory, after which the bitmap must not be drawn, so it
            // is done only here at destroy.
            goodBitmap.recycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on each resume so the name field, not the hidden edit, holds focus when the
        // screen comes back.
        invisibleEdit.clearFocus();
        nameEdit.requestFocus();
        invisibleEdit.clearFocus();
        nameEdit.requestFocus();
    }

}
