/*
 * Shows a transaction's outcome from the launching intent. The boolean "result" extra picks the
 * success or failure view, and it is false when missing. On success, the view is filled only when
 * MyApplication.lastActivityName names one of two screens. onCreate sets the action button's
 * label, and onClick branches on that label to either offer an e-receipt or close.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog.Builder;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class ResultOfDealActivity extends BaseActivity implements OnClickListener {

    private Button actionButton = null;
    String logNo = null;

    public void back( View pView) {
        finish();
    }

    @Override
    public void onClick( View pView) {
        Button button = (Button) pView;
        if (button.getText().toString().equals("完成")) {
            Builder builder = new Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否需要发送电子小票?");
            builder.setPositiveButton("发送", new ResultPhoneInputDialogListener(this));
            builder.setNegativeButton("不发送", new ResultFinishListener(this));
            builder.show();
        } else if (button.getText().toString().equals("返回")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(this, "layout", "result_of_deal"));
        MyApplication.getInstance().addActivity(this);
        actionButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "button"));
        actionButton.setOnClickListener(this);

        boolean result = getIntent().getBooleanExtra("result", false);

        if (result) {
            // 如果是刷卡的流水号
            if (MyApplication.lastActivityName.equals("SwipeCardActivity")||MyApplication.lastActivityName.equals("SuperAuthActivity2")) {
                // The LOGNO extra must be present, since toString is called on it directly.
                logNo = getIntent().getStringExtra("LOGNO").toString(); // 获取流水号
                ImageView i = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "img"));
                i.setImageResource(ResourceUtil.getResourceId(this, "drawable", "success"));
                TextView t = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "text"));
                t.setText("交易成功!");
                TextView d = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "detail"));
                d.setText("交易金额:" + getIntent().getStringExtra("cash") + "元");
                actionButton.setText("完成");
            }
        } else {
            ImageView i = (ImageView) findViewById(ResourceUtil.getResourceId(this, "id", "img"));
            i.setImageResource(ResourceUtil.getResourceId(this, "drawable", "failed"));
            TextView t = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "text"));
            t.setText("交易失败!");
            TextView d = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "detail"));
            // The failure text comes straight from the "msg" extra.
            d.setText(getIntent().getStringExtra("msg"));
            actionButton.setText("返回");
        }
    }
}
