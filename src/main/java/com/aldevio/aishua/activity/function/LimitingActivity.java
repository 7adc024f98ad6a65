/*
 * Static help screen for temporary limit raises. onCreate renders a fixed block of rule text into
 * the "tv" view, and back closes the screen.
 */
package com.aldevio.aishua.activity.function;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class LimitingActivity extends BaseActivity{
	/**
	 * Ignores the clicked view and just finishes the activity.
	 */
	public void back (View source){
		finish();
	}
	
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(ResourceUtil.getResourceId(this, "layout", "limiting"));
		MyApplication.getInstance().addActivity(this);
		
		TextView textView = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "tv"));
        String content = "<font color='black'><b>1.临调仅适用于</b></font><font color='black'><b>信用卡单笔额度。</b></font><br/>"
        		+ "<font color='black'><b>2.申请提高的单笔额度最高为</b></font><font color='black'><b>原额度的四倍。</b></font><br/>"
        		+ "<font color='black'><b>3.临调交易需要保留交易凭证并发送至marketing@company.example，一供审核。</b></font><br/>"
        		+ "<font color='black'><b>4.临调交易将会延迟</b></font><font color='black'><b>3个工作日</b></font><font color='black'><b>清算。</b></font>";
        // Html.fromHtml turns the font, b and br tags into styled text, so the tags are not shown
        // literally.
        textView.setText(Html.fromHtml(content));
	}
}
