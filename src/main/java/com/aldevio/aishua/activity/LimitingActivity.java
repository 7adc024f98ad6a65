/*
 * Shows a fixed page of four numbered rules for temporary single-transaction limit raises, styled
 * as bold black HTML text.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.util.ResourceUtil;

public class LimitingActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getResourceId(this, "layout", "limiting"));
		TextView limitText = (TextView)findViewById(ResourceUtil.getResourceId(this, "id", "tv"));
		// Html.fromHtml turns the inline font and b tags into styled spans and each br into a line
		// break, so the rules need no extra layout views.
		limitText.setText(Html.fromHtml("<font color='black'><b>1.临调仅适用于</b></font><font color='black'><b>信用卡单笔额度。</b></font><br/><font color='black'><b>2.申请提高的单笔额度最高为</b></font><font color='black'><b>原额度的四倍。</b></font><br/><font color='black'><b>3.临调交易需要保留交易凭证并发送至marketing@mail.example，一供审核。</b></font><br/><font color='black'><b>4.临调交易将会延迟</b></font><font color='black'><b>3个工作日</b></font><font color='black'><b>清算。</b></font>"));
	}
	
	public void back(View view){
		finish();
	}
}
