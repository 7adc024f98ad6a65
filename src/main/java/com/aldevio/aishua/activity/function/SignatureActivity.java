/*
 * Collects a customer's signature for a payment. setupViews shows the amount from the "cash" extra
 * and keeps the "map" extra. After the SignatureView saves the drawing, ok() forwards that map to
 * ShowSignatureActivity. If that screen reports a signed result, its data goes back to this
 * activity's caller and this screen finishes. Otherwise the pad is cleared for another try.
 */
package com.aldevio.aishua.activity.function;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.settings.ShowSignatureActivity;
import com.aldevio.aishua.tools.SignatureView;
import com.aldevio.aishua.util.ResourceUtil;

import java.io.Serializable;
import java.util.Map;

public class SignatureActivity extends BaseActivity{
    
    SignatureView signatureView = null;
    /**
     * A static flag, so it is shared by every instance. It stops ok() from starting a second save
     * while a signature is in progress. It is reset by cancel, by a cancelled or unsigned result,
     * after a failed save and in onCreate.
     */
    public static boolean signing = false;
    private String cash;
    /**
     * Raw Map from the "map" extra, forwarded unchanged. It must be Serializable to go back into
     * an intent.
     */
    private Map extras;
    public static TextView signMsgView = null;
    /**
     * SignatureMessageHandler and SignatureLayoutListener are both built around this activity.
     */
    private Handler handler = new SignatureMessageHandler(this);
    
    private void setupViews(){
        cash = getIntent().getStringExtra("cash");
        extras = (Map)getIntent().getSerializableExtra("map");
        ((TextView)findViewById(ResourceUtil.getResourceId(this, "id", "cash"))).setText("￥"+cash);
        signatureView = (SignatureView)findViewById(ResourceUtil.getResourceId(this, "id", "signature"));
        // A global layout listener runs once the view has been laid out. What it does lives in
        // SignatureLayoutListener.
        signatureView.getViewTreeObserver().addOnGlobalLayoutListener(new SignatureLayoutListener(this));
    }
    
    public void back(View pView){
        finish();
    }
    
    public void cancel(View pView){
        signing = false;
        signatureView.clear();
    }
    
    public void ok(View pView){
        if(!signing){
            signing = true;
            // A null from saveSignature means no image was produced. The flag is released so OK
            // can be pressed again.
            if(signatureView.saveSignature()!=null){
                Intent i = new Intent(this,ShowSignatureActivity.class);
                i.putExtra("map", (Serializable)extras);
                startActivityForResult(i, 100);
            }else{
                signing = false;
                Toast.makeText(this, "生成签名图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pData){
        super.onActivityResult(requestCode, resultCode, pData);
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                
                // pData is read without a null check on RESULT_OK. Only a true "signatured" passes
                // the result on; false resets the pad like a cancel.
                boolean signatured = pData.getBooleanExtra("signatured", false);
                if(signatured){
                    setResult(RESULT_OK,pData);
                    finish();
                }else{                                 
                    signing = false;
                    signatureView.clear();
                }
            }else if(resultCode == RESULT_CANCELED){
                signing = false;
                signatureView.clear();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupViews();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "signature"));
        MyApplication.getInstance().addActivity(this);
        signMsgView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "signMsg"));
        signing = false;
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The static label is cleared only if it belongs to this instance. A newer
        // SignatureActivity whose onCreate already set its own label keeps it.
        if(signMsgView != null && signMsgView.getContext() == this){
            signMsgView = null;
        }
        super.onDestroy();
    }
}
