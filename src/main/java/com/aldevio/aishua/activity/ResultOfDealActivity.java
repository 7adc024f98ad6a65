/*
 * Shows whether a transaction succeeded or failed, based on the "result" extra. The success view
 * is filled in only when AppConfig.fromActivity is SwipeCardActivity or SuperAuthActivity2; its
 * button reads "完成" and asks whether to send an electronic receipt. The failure view shows the
 * "msg" extra, and its "返回" button closes the screen. onClick chooses the action by the button's
 * current text, so the labels set in onCreate decide what a tap does.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.util.ResourceUtil;

public class ResultOfDealActivity extends Activity implements View.OnClickListener {

    private Button resultButton;
    /**
     * Transaction log number from the LOGNO extra, set only on the success path.
     */
    String logNo;

    public void back( View v ) {
        finish();
    }

    @Override
    public void onClick( View v ) {
        Button button = (Button) v;
        // The choice depends on the label; a button with any other text does nothing.
        if ( button.getText().toString().equals( "完成" ) ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( "提示" );
            builder.setMessage( "是否需要发送电子小票?" );
            builder.setPositiveButton( "发送", new SendReceiptListener(this) );
            builder.setNegativeButton( "不发送", new SkipReceiptListener(this) );
            builder.show();
        } else if ( button.getText().toString().equals( "返回" ) ) {
            finish();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( ResourceUtil.getResourceId( this, "layout", "result_of_deal" ) );
        resultButton = (Button) findViewById( ResourceUtil.getResourceId( this, "id", "button" ) );
        resultButton.setOnClickListener( this );
        // 获取intent对象
        Intent intent = getIntent();
        // 根据BOOLEAN判断是成功(true)还是失败(false)界面
        boolean result = intent.getBooleanExtra( "result", false );
        if ( result ) {
            // 刷卡授权页面
            if ( AppConfig.fromActivity.equals( "SwipeCardActivity" ) || AppConfig.fromActivity.equals( "SuperAuthActivity2" ) ) {
                // The LOGNO extra must be present on this path.
                logNo = getIntent().getStringExtra( "LOGNO" ).toString();
                ImageView imageView = (ImageView) findViewById( ResourceUtil.getResourceId( this, "id", "img" ) );
                imageView.setImageResource( ResourceUtil.getResourceId( this, "drawable", "success" ) );
                TextView textView = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "text" ) );
                textView.setText( "交易成功!" );
                TextView detailText = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "detail" ) );
                String cash = getIntent().getStringExtra( "cash" );
                detailText.setText( "交易金额:" + cash + "元" );

                resultButton.setText( "完成" );
            }

        } else {
            ImageView imageView = (ImageView) findViewById( ResourceUtil.getResourceId( this, "id", "img" ) );
            imageView.setImageResource( ResourceUtil.getResourceId( this, "drawable", "failed" ) );
            TextView textView = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "text" ) );
            textView.setText( "交易失败!" );
            // 显示错误信息
            String msg = intent.getStringExtra( "msg" );
            TextView detailTextView = (TextView) findViewById( ResourceUtil.getResourceId( this, "id", "detail" ) );
            detailTextView.setText( msg );
            resultButton.setText( "返回" );
        }
    }
}
