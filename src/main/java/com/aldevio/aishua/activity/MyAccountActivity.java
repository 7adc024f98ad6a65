/*
 * Shows the merchant's balance and checks a typed withdrawal amount before handing it to
 * TakeCashActivity2. onCreate starts LoadAccountTask2 once, and every onResume starts
 * LoadBalanceTask. updateBalance then stores the account status that chooseTakeWay checks first.
 * Each withdrawal button carries a tag: "1" gets an authentication check and a 100-yuan floor, and
 * any other tag gets a 100 to 100000 range. The page also toggles a hidden account panel with
 * animations, opens a drop-down menu under the title bar and links to an FAQ page.
 */
package com.aldevio.aishua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.activity.tools.FaqActivity;
import com.aldevio.aishua.config.AppConfig;
import com.aldevio.aishua.task.LoadAccountTask2;
import com.aldevio.aishua.task.LoadBalanceTask;
import com.aldevio.aishua.util.DropDownPopup;
import com.aldevio.aishua.util.ResourceUtil;

public class MyAccountActivity extends Activity implements OnClickListener{

	public TextView balanceText;
	public TextView cashSumText;
	private String cashSum;
	private String tag;
	public RelativeLayout titleLayout;
	private DropDownPopup popup;
	/**
	 * Stays null until updateBalance runs. chooseTakeWay treats null or empty as not yet verified,
	 * and "0" is the only status that lets a withdrawal through.
	 */
	private String accountStatus;//账户状态
	private Button openBtn;
	LinearLayout accountLayout;
	private Button upBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "myacount"));
		balanceText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "myBalance"));
		cashSumText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "cashSumTxt"));
		accountLayout = (LinearLayout)findViewById(ResourceUtil.getResourceId(this, "id", "actLayout"));
		accountLayout.setVisibility(View.GONE);
		openBtn = (Button)findViewById(ResourceUtil.getResourceId(this, "id", "openBtn"));
		upBtn = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "upBtn"));
        openBtn.setOnClickListener(this);
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(this, "id", "titleLayout"));
        popup = new DropDownPopup(this,upBtn);
        new LoadAccountTask2(this,"myAccount").execute();
	}
	
	protected void onResume(){
		new LoadBalanceTask(this).execute();
		super.onResume();
	}
	
	public final void updateBalance(String balance,String accountStatus) {
		
		balanceText.setText("￥" + balance + "元");
		this.accountStatus = accountStatus;
		// Any status other than "0" disables the amount field, and nothing in this class enables
		// it again.
		if(!accountStatus.equals("0")){
			cashSumText.setEnabled(false);
		}
	}

	public void back(View view){
		finish();
	}
	
	public void chooseTakeWay(View view){
		if(accountStatus != null && !accountStatus.equals("")){
			if(!accountStatus.equals("0")){
				Toast.makeText(MyAccountActivity.this, "此商户账户已被冻结，请联系客服", Toast.LENGTH_SHORT).show();
			}else{
				// The pressed button's tag selects the rule set below and is passed on unchanged.
				tag = view.getTag().toString();
				
				cashSum = cashSumText.getText().toString();
				if(cashSum.equals("")){
					Toast.makeText(MyAccountActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
				}else{
					if(tag.equals("1")){
						// Super-authentication statuses "1", "2" and "3" each stop the fast
						// withdrawal with their own message; any other value continues to the
						// amount check.
						if(AppConfig.superAuthStatus.equals("1")){
							Toast.makeText(MyAccountActivity.this, "请先进行超级认证", Toast.LENGTH_SHORT).show();
							return;
						}else if(AppConfig.superAuthStatus.equals("2")){
							Toast.makeText(MyAccountActivity.this, "超级认证还在审核中", Toast.LENGTH_SHORT).show();
							return;
						}else if(AppConfig.superAuthStatus.equals("3")){
							Toast.makeText(MyAccountActivity.this, "请重新进行超级认证", Toast.LENGTH_SHORT).show();
							return;
						}
						// Only the part before the decimal point is checked: "150.75" gives 150
						// and passes. A value too large for int makes parseInt throw, which shows
						// the bad-amount message.
						int index = cashSum.indexOf(".");
						int sum = 0;
						try{
							if(index == -1){
								sum = Integer.parseInt(cashSum);
							}else{
								sum = Integer.parseInt(cashSum.substring(0, index));
							}
						}catch(NumberFormatException e){
							Toast.makeText(MyAccountActivity.this, "请输入正确的提现金额", Toast.LENGTH_LONG).show();
							return;
						}
						if(sum < 100){
							Toast.makeText(MyAccountActivity.this, "快速提现金额不能低于100元", Toast.LENGTH_LONG).show();
							return;
						}
					}else{
						int index = cashSum.indexOf(".");
						int sum = 0;
						if(index == -1){
							// Capping the integer part at six digits keeps parseInt within int
							// range and rejects 1000000 and up before parsing.
							if(cashSum.length() > 6){
								Toast.makeText(MyAccountActivity.this, "普通提现金额只能在100~100000元之间", Toast.LENGTH_LONG).show();
								return;
							}else{
								sum = Integer.parseInt(cashSum);
							}
						}else{
							String string = cashSum.substring(0, index);
							if(string.length() > 6){
								Toast.makeText(MyAccountActivity.this, "普通提现金额只能在100~100000元之间", Toast.LENGTH_LONG).show();
								return;
							}else{
								// An amount like ".5" has an empty integer part, which counts as 0
								// and then fails the range check.
								sum = string.length() == 0 ? 0 : Integer.parseInt(string);
							}
						}
						if(sum < 100 || sum > 100000){
							Toast.makeText(MyAccountActivity.this, "普通提现金额只能在100~100000元之间", Toast.LENGTH_LONG).show();
							return;
						}
					}
					// The field is cleared, but the original text, decimals included, is what
					// TakeCashActivity2 receives.
					cashSumText.setText("");
					Intent intent = new Intent();
					intent.setClass(MyAccountActivity.this, TakeCashActivity2.class);
					Bundle bundle = new Bundle();
					bundle.putString("tag", tag);
					bundle.putString("cashSum", cashSum);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			}
		}else {
			Toast.makeText(MyAccountActivity.this, "请先实名认证", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onClick(View v) {
		// The panel starts GONE in onCreate. The hide branch only attaches the exit animation and
		// PopAnimationListener and does not change visibility itself.
		if(accountLayout.isShown()){
			openBtn.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "close_btn_bg"));
			AnimationSet exit = (AnimationSet) AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "pop_exit"));
			accountLayout.setAnimation(exit);
			exit.setAnimationListener(new PopAnimationListener(this));
		}else{
			openBtn.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "open_btn_bg"));
			AnimationSet open = (AnimationSet) AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this, "anim", "pop_enter"));
			accountLayout.setAnimation(open);
    		accountLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// 下拉菜单处理
	public void openlayout(View view) {
    	
		// The arrow drawable is swapped to match the popup's new state, and the popup opens
		// anchored below the title bar.
		if (popup.isShowing()) {
        	
        	view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_down"));
			popup.dismiss();
		} else {
			
			view.setBackgroundResource(ResourceUtil.getResourceId(this, "drawable", "icon_up"));
			popup.showAsDropDown(titleLayout);
		}
		
    }
	
	public void problem_click(View view){
		Intent intent = new Intent();
		intent.setClass(MyAccountActivity.this, FaqActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Trancode", "300138");
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
