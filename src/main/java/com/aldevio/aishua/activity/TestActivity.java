/*
 * Shows the signature layout with a fixed amount of ￥10.0. Once the SignatureView has been laid
 * out, it is initialised with a background bitmap at the view's measured size. The setup runs
 * again when the configuration changes.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.TextView;

import com.aldevio.aishua.sinature.SignatureView;
import com.aldevio.aishua.util.ResourceUtil;

public class TestActivity extends Activity {

	private Handler handler = new Handler();

	SignatureView signatureView;

	private void setupSignature() {
		TextView textView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cash"));
		// Concatenating the double gives "￥10.0".
		textView.setText("￥" + 10.0);
		signatureView = (SignatureView) findViewById(ResourceUtil.getResourceId(this, "id",
				"signature"));
		// Initialisation waits for the layout pass, because getWidth and getHeight are zero before
		// it. Removing the listener inside the callback makes init run once for each
		// setupSignature call.
		signatureView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				ViewTreeObserver obs = signatureView.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						ResourceUtil.getResourceId(TestActivity.this, "drawable", "bg_signnature"));
				signatureView.init(bitmap, signatureView.getWidth(), signatureView.getHeight());
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only when the manifest lets the activity handle configuration changes
		// itself. Otherwise the activity is recreated and onCreate does the setup.
		setupSignature();
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			setupSignature();
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			setupSignature();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "signature"));
		setupSignature();
	}
}
