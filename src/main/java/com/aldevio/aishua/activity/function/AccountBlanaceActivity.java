/*
 * Reads a card balance through the device screen and shows it. A click starts
 * DectectDeviceActivity for request 100, but only when MyApplication.authStatus is "0"; before
 * that it records this activity's name in MyApplication.lastActivityName and passes an amount of
 * "0". onActivityResult then takes one of two paths. On success it shows the returned "blanace"
 * extra as yuan. On code 101 it clears the text and shows the "result" error in a dialog.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * onCreate must run before any click or result, because both paths write to balanceView.
 */
public class AccountBlanaceActivity extends BaseActivity implements View.OnClickListener{
	private TextView balanceView = null;
    private Button acquireButton = null;
	
    public void back(View source){
		finish();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (requestCode == 100 && resultCode == RESULT_OK) {
        	// The extra is a count of cents, so "12345" becomes 123.45 and is shown with two
        	// decimals. A missing or non-numeric extra makes Double.valueOf throw.
        	double amount = Double.valueOf(data.getStringExtra("blanace"));
        	double yuan = amount / 100.0;
        	String balanceStr = "\uffe5" + String.format("%.2f", yuan) + "元";
        	balanceView.setText(balanceStr);
        } else if (requestCode == 100 && resultCode == 101) {
        	balanceView.setText("");
        	//刷卡失败
    		String error = data.getStringExtra("result");
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("提示");
			builder.setMessage(error);
			builder.setCancelable(true);
			// AccountBalanceFinishListener is given this activity and runs when the dialog's
			// button is pressed.
			builder.setPositiveButton("确定", new AccountBalanceFinishListener(this));
			builder.show();
		}
	}

    
	
	public void onClick(View source) {
		// Only a authStatus of "0" lets the read start; null or any other value shows the toast
		// instead.
		if (MyApplication.authStatus != null && "0".equals(MyApplication.authStatus)) {
            MyApplication.lastActivityName = "AccountBlanaceActivity";
            Intent intent = new Intent(this, DectectDeviceActivity.class);
            intent.putExtra("amount", "0");
            startActivityForResult(intent, 100);
        }
        else{
            Toast.makeText(this, "此商户不存在或未审核通过或已关闭", Toast.LENGTH_SHORT).show();
        }
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "account_blanace"));
		
		MyApplication.getInstance().addActivity(this);
		
		balanceView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "account"));
		// The view is disabled, so it only displays the balance and takes no input.
		balanceView.setEnabled(false);
		acquireButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "aquireBtn"));
		acquireButton.setOnClickListener(this);
	}
    
}
