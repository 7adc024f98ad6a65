/*
 * First withdrawal screen. onCreate starts QueryAccountTask, and showAccount displays the account
 * name and a masked card number. nextStep sends the typed amount, with tag "2", to
 * TakeCashActivity2. When that screen returns result code 1, this one finishes too, so a completed
 * withdrawal closes both screens.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.QueryAccountTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 提款界面1
 */
public class TakeCashActivity1 extends BaseActivity {

	private TextView nameView;
	private TextView numberView;
	private TextView amountView = null;
	
	// 显示账户名，卡号只保留前四位和后四位
	public final void showAccount(String accountName, String accountNo)
	{
		nameView.setText(accountName);
		int len = accountNo.length();
		String start = accountNo.substring(0, 4);
		String end = accountNo.substring(len - 4, len);
		char[] ch = new char[len - 8];
		for(int i = 0; i < len - 8; i++)
		{
			ch[i] = '*';
		}
		numberView.setText(start + new String(ch) + end);
	}
	/**
	 * 返回按钮监听事件
	 * 
	 * @param v
	 */
	public void back(View v) {
		TakeCashActivity1.this.finish();
	}

	/**
	 * 下一步
	 * 
	 * @param v
	 */
	public void nextStep(View v) {
		String cashAmount = amountView.getText().toString();
		
		// Only empty text or exactly "0" is rejected; text such as "00" passes this check.
		if(cashAmount != null && !cashAmount.equals("0")
				&& !cashAmount.equals(""))
		{
			Intent intent2 = new Intent();
			intent2.setClass(TakeCashActivity1.this, TakeCashActivity2.class);
			Bundle bundle=new Bundle();

			// Tag "2" makes TakeCashActivity2 show the ordinary-withdrawal title and limit notice.
			bundle.putString("tag", "2");
			bundle.putString("cashSum", cashAmount);
			intent2.putExtras(bundle);
			startActivityForResult(intent2, 0);
		}
		else
		{
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the code that TakeCashActivity2.finishWithSuccess sets; any other result keeps this
		// screen open.
		if(resultCode == 1)
		{
			TakeCashActivity1.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "takecash1"));
		MyApplication.getInstance().addActivity(this);
		nameView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "accountName"));
		numberView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "accountNo"));
		amountView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "cashNumber"));
		new QueryAccountTask(this).execute();
	}
}
