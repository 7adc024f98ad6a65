/*
 * Second withdrawal screen. It shows the amount and a title chosen by the "tag" extra, checks the
 * typed password against the session password, then starts WithdrawTask. finishWithSuccess returns
 * result code 1, which TakeCashActivity1 watches for so that it closes as well.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.task2.WithdrawTask;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

/**
 * 提现界面2
 */
public class TakeCashActivity2 extends BaseActivity {

	private TextView passwordView;
	private TextView titleView;
	private TextView cashSumView;
	private TextView infoView = null;
	private String tag;
	private String password = "";
	private String cashSum;
	
	/**
	 * Result code 1 is the value TakeCashActivity1 checks; the returned intent carries no data.
	 */
	public final void finishWithSuccess()
	{
		Intent i = new Intent();
		this.setResult(1, i);
		this.finish();
	}
	/**
	 * 返回按钮监听事件
	 * 
	 * @param v
	 */
	public void back(View v) {
		TakeCashActivity2.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "taskcash2"));
		MyApplication.getInstance().addActivity(this);
		passwordView= (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "password"));
		titleView= (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "title"));
		cashSumView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "cashSumTxt"));
		infoView = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "infoTxt"));
		Intent intent1 = this.getIntent();
		Bundle bun=intent1.getExtras();
		tag = bun.getString("tag");
		// A one-character currency sign is put in front, and submit strips it again to get the
		// bare amount.
		cashSumView.setText("￥" + bun.getString("cashSum"));
		// Tag "1" selects the fast-withdrawal title and a notice with an upper limit; tag "2"
		// selects the ordinary texts. Any other tag keeps the layout's default texts.
		if(tag.equals("1"))
		{
			titleView.setText("快速提现");
			infoView.setText("单日最低不得低于100元,最高不得高于20000");
		}
		else if(tag.equals("2"))
		{
			titleView.setText("普通提现");
			infoView.setText("单日最低不得低于100元");	
		}
	}
	
	
	/**
	 * 提交
	 * @param v
	 */
	public void submit(View v)
	{
		password = passwordView.getText().toString();
		// Drops the first character, the currency sign, so a display of "￥500" gives "500".
		cashSum = cashSumView.getText().toString().substring(1, cashSumView.getText().toString().length());
		// 未输入任何信息，提示用户
		if (password.equals("") || password == null) {
			Toast toast = Toast.makeText(TakeCashActivity2.this, "请输入密码",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// 密码错误
			if (!password.equals(AppSession.getInstance().getPassword())) {
				Toast toast = Toast.makeText(TakeCashActivity2.this, "密码输入错误",
						Toast.LENGTH_SHORT);
				toast.show();
			} 
			else {
				//账号密码正确  请求服务端验证
				 new WithdrawTask(this, cashSum, tag, password).execute();
			}
		}
	}
}
