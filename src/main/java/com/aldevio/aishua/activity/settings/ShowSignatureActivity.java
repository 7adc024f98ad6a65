/*
 * Shows the signature saved in the app's private file signature.png and submits it with the
 * transaction data passed in the map extra. ok checks the network and stroke count, hashes the
 * file and stores the hash under ELESIGNA in that map. It then starts SignatureTask, which reports
 * back through resultHandler. While transacting is true, the back button and back key are refused
 * with a message. startTransactingAnimation sets that flag and loops the image animation.
 */
package com.aldevio.aishua.activity.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.SignatureTask;
import com.aldevio.aishua.tools.SignatureView;
import com.aldevio.aishua.util.FileHasher;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * 显示客户签名的界面
 */
public class ShowSignatureActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate. ok writes the hash into it, so the map passed in must
     * accept put.
     */
    private Map signatureData = null;
    /**
     * Reset in onCreate and set by startTransactingAnimation. It decides whether back and
     * cancel-like exits are blocked.
     */
    boolean transacting = false;
    /**
     * Built with this activity when the object is constructed, and handed to SignatureTask to
     * receive its outcome.
     */
    private Handler resultHandler = new SignatureStatusHandler(this);

    // 标记交易进行中，并循环播放签名图片上的动画
    static void startTransactingAnimation(ShowSignatureActivity activity) {
        activity.transacting = true;
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) activity.findViewById(ResourceUtil.getResourceId(activity, "id", "img"))).getDrawable();
        drawable.start();
        // setOneShot(false) makes the started animation repeat instead of stopping after one pass.
        drawable.setOneShot(false);
    }

    public void back(View view) {
        if (!transacting)
            finish();
        else
            Toast.makeText(this, "正在交易，不能取消", Toast.LENGTH_SHORT).show();
    }

    //取消
    public void cancel(View view) {
        Intent data = new Intent();
        data.putExtra("signatured", false);
        // Cancel still reports RESULT_OK, so the caller must read the signatured flag to tell
        // cancel from success.
        this.setResult(RESULT_OK, data);
        finish();
    }

    //使用此签名
    public void ok(View view) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            try {
                // Fewer than 2 strokes is rejected and the shared counter reset to 0. Example: a
                // single stroke gives a count of 1, so the user must sign again.
                if (SignatureView.strokeCount < 2) {
                    SignatureView.strokeCount = 0;
                    Toast.makeText(this, "签名笔画太少，请返回重新签名", Toast.LENGTH_SHORT).show();
                } else {
                    // The file is read again here, so the hash matches the image shown in onCreate
                    // only if nothing rewrote signature.png in between.
                    String fileHash = FileHasher.hashStream(this.openFileInput("signature.png"));
                    signatureData.put("ELESIGNA", fileHash);
                    new SignatureTask(this, signatureData, resultHandler).execute();
                }
            } catch (FileNotFoundException e) {
                // A missing signature file is only logged, and no task is started.
                Log.e("SignatureActivity", e.getMessage());
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请检查网络设置");
            builder.setCancelable(true);
            // Without a network, the dialog's confirm listener gets this activity, and no
            // submission is attempted.
            builder.setPositiveButton("确定", new WirelessSettingsClickListener(this));
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on every create, so a recreated screen starts out not transacting.
        transacting = false;
        setContentView(ResourceUtil.getResourceId(this, "layout", "showsignature"));
        MyApplication.getInstance().addActivity(this);
        signatureData = (Map) this.getIntent().getSerializableExtra("map");
        FileInputStream fis = null;
        try {
            fis = this.openFileInput("signature.png");
            ImageView imageView = (ImageView) this.findViewById(ResourceUtil.getResourceId(this, "id", "img"));
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            imageView.setImageBitmap(bitmap);
            fis.close();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is checked. When not transacting, the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!transacting)
                return super.onKeyDown(keyCode, event);
            Toast.makeText(this, "正在交易，不可中断", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
