/*
 * Previews the saved signature image "signature.png" and uploads it with the transaction
 * parameters. onCreate reads the parameter map from the "map" extra and shows the image. ok checks
 * the network and SignatureView.strokeCount, encodes the file into the map's ELESIGNA entry and
 * starts SignatureUploadTask with the handler. startDealing marks the screen as transacting and
 * makes the image blink; while that flag is set, back() and the back key are refused. cancel
 * returns RESULT_OK with signatured=false so the calling screen clears the pad.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.aldevio.aishua.sinature.SignatureView;
import com.aldevio.aishua.task.SignatureUploadTask;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;
import com.aldevio.aishua.util.StreamEncoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * 显示签名
 */
public class ShowSignatureActivity extends Activity {
    /**
     * Raw map taken from the intent; the encoded image is added to this same map before upload.
     */
    private Map signParams;

    /* 是否正在交易 */
    boolean transacting;

    /**
     * Passed to SignatureUploadTask so the task can report back on the main thread.
     */
    private Handler handler = new SignatureHandler(this);

    /**
     * 标记为正在交易，并让签名图片闪烁
     */
    static void startDealing( ShowSignatureActivity activity ) {
        activity.transacting = true;
        // Fades the image from transparent to opaque over 1000 ms, then restarts without end, so
        // it keeps blinking while the transaction runs.
        AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
        animation.setDuration( 1000L );
        animation.setRepeatCount( Animation.INFINITE );
        animation.setRepeatMode( Animation.RESTART );
        ImageView imageView = (ImageView) activity.findViewById( ResourceUtil.getResourceId( activity, "id", "img" ) );
        imageView.setAnimation( animation );
        animation.startNow();
    }

    public void back( View v ) {
        if ( !transacting ) {
            finish();
        } else {
            Toast.makeText( this, "正在交易，不能取消", Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * "重新签名"
     */
    public void cancel( View v ) {
        Intent intent = new Intent();
        intent.putExtra( "signatured", false );
        // Reports RESULT_OK with signatured=false rather than RESULT_CANCELED; SignatureActivity
        // clears the pad in both cases.
        this.setResult( Activity.RESULT_OK, intent );
        finish();
    }

    /**
     * 签名完成
     */
    public void ok( View v ) {
        if ( NetworkUtil.isNetworkAvailable( this ) ) {
            try {
                // With fewer than 2 strokes (one stroke, for example), the counter is reset to 0
                // and nothing is uploaded.
                if ( SignatureView.strokeCount < 2 ) {
                    SignatureView.strokeCount = 0;

                    Toast.makeText( this, "签名笔画太少，请返回重新签名", Toast.LENGTH_SHORT ).show();
                } else {
                    // Reads the same private file that onCreate displayed.
                    FileInputStream signatureStream = openFileInput( "signature.png" );
                    String encodedImageString = StreamEncoder.encode( signatureStream );
                    signParams.put( "ELESIGNA", encodedImageString );

                    new SignatureUploadTask( ShowSignatureActivity.this, signParams, handler ).execute();
                }
            } catch (FileNotFoundException e) {
                // A missing file is only logged; no upload starts and the user sees no message.
                Log.e( "SignatureActivity", e.getMessage() );
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setMessage( "请检查网络设置" );
            builder.setCancelable( false );
            builder.setPositiveButton( "确定", new NetworkSettingsDialogListener(this) );
            builder.show();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.transacting = false;

        setContentView( ResourceUtil.getResourceId( this, "layout", "showsignature" ) );
        // Unchecked cast of the serialized map sent by SignatureActivity.
        signParams = (Map) getIntent().getSerializableExtra( "map" );
        try {
            FileInputStream stream = openFileInput( "signature.png" );
            Bitmap bitmap = BitmapFactory.decodeStream( stream );
            ImageView imageView = (ImageView) findViewById( ResourceUtil.getResourceId( this, "id", "img" ) );
            imageView.setImageBitmap( bitmap );
            // Closed only after decoding; the bitmap does not need the stream after that.
            stream.close();
        } catch (FileNotFoundException e) {
            Toast.makeText( this, e.getMessage(), Toast.LENGTH_SHORT ).show();
        } catch (IOException e) {
            Toast.makeText( this, e.getMessage(), Toast.LENGTH_SHORT ).show();
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // 拦截返回键
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            if ( transacting ) {
                Toast.makeText( this, "正在交易，不可中断", Toast.LENGTH_LONG ).show();
                return true;
            }
        }
        return super.onKeyDown( keyCode, event );
    }
}
