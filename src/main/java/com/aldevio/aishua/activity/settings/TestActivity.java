/*
 * Shows a signature pad with a fixed amount of 10.0 above it. setupViews finds the SignatureView
 * and registers a global layout listener on its view tree that holds this activity. It runs from
 * onCreate and again on every configuration change.
 */
package com.aldevio.aishua.activity.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.tools.SignatureView;
import com.aldevio.aishua.util.ResourceUtil;

public class TestActivity extends BaseActivity {

    SignatureView signatureView;
    private Handler handler = new TestLogHandler(this);

    private void setupViews() {
        TextView tv = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cash"));
        tv.setText("￥10.0");
        signatureView = (SignatureView) findViewById(ResourceUtil.getResourceId(this, "id", "signature"));
        ViewTreeObserver observer = signatureView.getViewTreeObserver();
        // Each call adds another listener, so every call of setupViews registers a new one.
        observer.addOnGlobalLayoutListener(new TestLayoutListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setupViews runs once here and again for portrait or landscape, so one orientation change
        // calls it twice.
        setupViews();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupViews();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "signature"));
        MyApplication.getInstance().addActivity(this);
        setupViews();
    }

}
