/*
 * Captures a handwritten signature for a payment of the amount in the "cash" extra. ok saves the
 * drawing and opens ShowSignatureActivity with request code 100 and the parameter map, and the
 * static signing flag blocks further ok presses until the preview returns or saving fails. When
 * the preview reports signatured=true, its result intent is passed on to this screen's caller and
 * the screen closes; otherwise the pad is cleared for a new signature. initViews runs both at
 * creation and on configuration changes.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.sinature.SignatureView;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.Serializable;
import java.util.Map;

public class SignatureActivity extends Activity {

    /**
     * Static, so it is shared by every instance; onCreate resets it to false.
     */
    public static boolean signing;

    private String cash;
    /**
     * Static handle to the message label; onDestroy clears it only when it belongs to the instance
     * being destroyed.
     */
    public static TextView signMsgView;
    SignatureView signatureView;
    private Map params;

    private void initViews() {
        cash = getIntent().getStringExtra( "cash" );
        params = (Map) getIntent().getSerializableExtra( "map" );

        TextView cashView = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "cash" ) );
        cashView.setText( "￥" + cash );

        signatureView = (SignatureView) findViewById( ResourceUtil.getResourceId( this, "id", "signature" ) );
        // A layout listener is added to the signature view on each initViews call.
        signatureView.getViewTreeObserver().addOnGlobalLayoutListener( new GlobalLayoutListener(this) );
    }

    private Handler handler = new SignatureActivityHandler(this);

    public void back( View v ) {
        finish();
    }

    public void cancel( View v ) {
        signing = false;
        signatureView.clearSignature();
    }

    public void ok( View v ) {
        if ( !signing ) {
            signing = true;
            // A null path means the image could not be saved; signing is reset so the user can try
            // again.
            String path = signatureView.saveToFile();
            if ( path != null ) {
                Intent intent = new Intent( this, ShowSignatureActivity.class );
                intent.putExtra( "map", (Serializable) params );
                startActivityForResult( intent, 100 );
            } else {
                signing = false;
                Toast.makeText( this, "生成签名图片失败", Toast.LENGTH_SHORT ).show();
            }
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Expects the preview to return a non-null intent with RESULT_OK.
        if ( requestCode == 100 && resultCode == RESULT_OK ) {
            boolean signatured = data.getBooleanExtra( "signatured", false );
            if ( signatured ) {
                String message = data.getStringExtra( "msg" );
                // The preview's whole result intent is passed to this screen's caller unchanged.
                setResult( RESULT_OK, data );
                finish();
            } else {
                signing = false;
                signatureView.clearSignature();
            }
        } else if ( requestCode == 100 && resultCode == RESULT_CANCELED ) {
            signing = false;
            signatureView.clearSignature();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // Rereads the extras and rebinds the amount label and signature view without calling
        // setContentView again.
        initViews();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( ResourceUtil.getResourceId( this, "layout", "signature" ) );
        signMsgView = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "signMsg" ) );
        signing = false;
        initViews();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static view, so it is nulled only when it
        // is still this activity's own, which stops the destroyed activity from being kept alive.
        if ( signMsgView != null && signMsgView.getContext() == this ) {
            signMsgView = null;
        }
        super.onDestroy();
    }
}
