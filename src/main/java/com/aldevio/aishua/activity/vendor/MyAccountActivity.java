/*
 * Shows the merchant's balance and account details, and checks a withdrawal request before opening
 * TakeCashActivity2. onCreate starts MyAccountTask and VendorInfoTask. The public methods
 * updateBalance and showAccountInfo fill in the balance, status and account fields, and
 * chooseTakeWay depends on the balance and status they store. A collapsible account panel and a
 * popup menu are toggled by their buttons with matching animations and icons.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.HistoryActivity;
import com.aldevio.aishua.activity.settings.FaqActivity;
import com.aldevio.aishua.auth.task.VendorInfoTask;
import com.aldevio.aishua.task2.MyAccountTask;
import com.aldevio.aishua.util.ActionPopupWindow;
import com.aldevio.aishua.util.ResourceUtil;

public class MyAccountActivity extends BaseActivity
  implements View.OnClickListener
{
  public TextView balanceText;
  public TextView cashSumText;
  /**
   * Tag "1" takes the path with super-auth checks and a 100 to 20000 range; any other tag takes
   * the path with only a 100 minimum.
   */
  private String takeWayTag;
  private String cashSum;
  public TextView hintText = null;
  /**
   * Empty until updateBalance runs; chooseTakeWay reads empty as not verified and any value but
   * "0" as frozen.
   */
  private String accountStatus = "";
  LinearLayout accountLayout = null;
  private Button openButton;
  private Button upButton = null;
  private ActionPopupWindow popupWindow = null;
  public RelativeLayout titleLayout = null;
  /**
   * Stays 0 until updateBalance, so before that every positive amount fails the balance check.
   */
  private double balance = 0.0D;

  public final void updateBalance(String paramString1, String paramString2)
  {
    // The raw string is parsed for comparisons but displayed as given, so "12.50" shows as
    // ￥12.50元.
    this.balance = Double.valueOf(paramString1).doubleValue();
    this.balanceText.setText("￥"+paramString1+"元");
    this.accountStatus = paramString2;

    // Any status other than "0" disables the amount field; nothing here re-enables it.
    if (!paramString2.equals("0"))
     cashSumText.setEnabled(false);
  }

  public final void showAccountInfo(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    // All four values must be non-empty, or nothing is updated and the old text stays. The third
    // value fills both ACTNAM and actNameTxt.
    if ((paramString1 != null) && (!paramString1.equals("")) && (paramString2 != null) && (!paramString2.equals("")) && (paramString3 != null) && (!paramString3.equals("")) && (paramString4 != null) && (!paramString4.equals("")))
    {
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","MERNAM"))).setText(paramString1);
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","ACTNAM"))).setText(paramString3);
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","bankNoTxt"))).setText(paramString2);
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","actNameTxt"))).setText(paramString3);
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","bankNameTxt"))).setText(paramString4);
      ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","posIDTxt"))).setText(MyApplication.boundTerminalNo);
    }
  }

  public void back(View paramView)
  {
    finish();
  }

  public void chooseTakeWay(View paramView)
  {
    // Checks run in this order: not verified, frozen, empty amount, balance, then the rules for
    // the chosen withdrawal path.
    if ((this.accountStatus == null) || (this.accountStatus.equals(""))){
    	Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
    }else if (!this.accountStatus.equals("0")){
    	Toast.makeText(this, "此商户账户已被冻结，请联系客服", Toast.LENGTH_SHORT).show();
    }else{
      this.takeWayTag = paramView.getTag().toString();
      this.cashSum = this.cashSumText.getText().toString().trim();

      if (this.cashSum.equals("")){
    	  Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
      }else if(this.balance < Double.valueOf(this.cashSum)){
    	  Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
      }else {
    	  if (this.takeWayTag.equals("1")){
    		  // Super-auth status "1", "2" and "3" each block the quick path; any other value goes
    		  // on to the amount range check.
    		  if (MyApplication.superAuthStatus.equals("1")){
    			  Toast.makeText(this, "请先进行超级认证", Toast.LENGTH_SHORT).show();
    			  return;
    		  }else if (MyApplication.superAuthStatus.equals("2")){
    			  Toast.makeText(this, "超级认证还在审核中", Toast.LENGTH_SHORT).show();
    			  return;
    		  }else if (MyApplication.superAuthStatus.equals("3")){
    			  Toast.makeText(this, "请重新进行超级认证", Toast.LENGTH_SHORT).show();
    			  return;
    		  }else {
    			  int money = 0;
    			  // Only the integer part is checked and the fraction is dropped: "150.75" gives
    			  // index 3, then "150", then 150; ".5" gives index 0, then "0", which fails the
    			  // minimum.
    			  int index = this.cashSum.indexOf(".");
    			  if(index == -1){
    				  // More than five digits means at least 100000, above the cap, so it is
    				  // refused before parseInt.
    				  if(this.cashSum.length()>5){
    					  Toast.makeText(this, "快速提现金额只能在100~20000元之间", Toast.LENGTH_SHORT).show();
    					  return;
    				  }
    				  money = Integer.parseInt(this.cashSum);
    			  }else{
    				  String moneyStr = index == 0 ? "0" : this.cashSum.substring(0, index);
    				  if(moneyStr.length()>5){
    					  Toast.makeText(this, "快速提现金额只能在100~20000元之间", Toast.LENGTH_SHORT).show();
    					  return;
    				  }
    				  money = Integer.parseInt(moneyStr);   				  
    			  }
    			  // The range is inclusive on the integer part, so "20000.99" passes as 20000.
    			  if(money<100 || money>20000){
    				  Toast.makeText(this, "快速提现金额只能在100~20000元之间", Toast.LENGTH_SHORT).show();
					  return;
    			  }
    		  }
    	  }else{
    		  int money = 0;
			  int index = this.cashSum.indexOf(".");
			  if(index == -1){
				  money = Integer.parseInt(this.cashSum);
			  }else{
				  String moneyStr = index == 0 ? "0" : this.cashSum.substring(0, index);
				  money = Integer.parseInt(moneyStr);	   				  
			  }
			  // The normal path has no upper cap; "99.99" becomes 99 and is refused.
			  if(money<100){
				  Toast.makeText(this, "普通提现金额不能低于100元", Toast.LENGTH_SHORT).show();
				  return;
			  }
    	  }
    	  // The input is cleared, but the original string, fraction included, is what
    	  // TakeCashActivity2 receives as cashSum.
    	  this.cashSumText.setText("");
  		  Intent localIntent = new Intent();
  		  localIntent.setClass(this, TakeCashActivity2.class);
  		  Bundle bundle = new Bundle();
  		  bundle.putString("tag", this.takeWayTag);
  		  bundle.putString("cashSum", this.cashSum);
  		  localIntent.putExtras(bundle);
  		  startActivity(localIntent);
      }
    }

  }

  public void onClick(View paramView)
  {
    // A visible panel gets the exit animation; hiding it is left to HideViewAnimationListener,
    // which gets this activity.
    if (this.accountLayout.isShown()){
      this.openButton.setBackgroundResource(ResourceUtil.getResourceId(this,"drawable","close_btn_bg"));
      AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this,ResourceUtil.getResourceId(this,"anim","pop_exit"));
      this.accountLayout.setAnimation(animation);
      animation.setAnimationListener(new HideViewAnimationListener(this));
    }
    else{
      this.openButton.setBackgroundResource(ResourceUtil.getResourceId(this,"drawable","open_btn_bg"));
      AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(this, ResourceUtil.getResourceId(this,"anim","pop_enter"));
      this.accountLayout.setAnimation(animation);
      this.accountLayout.setVisibility(View.VISIBLE);
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(ResourceUtil.getResourceId(this,"layout","myacount"));
    MyApplication.getInstance().addActivity(this);

    this.balanceText = ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","myBalance")));
    this.cashSumText = ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","cashSumTxt")));

    this.accountLayout = ((LinearLayout)findViewById(ResourceUtil.getResourceId(this,"id","actLayout")));
    // The panel starts GONE, so the first tap takes the opening branch.
    this.accountLayout.setVisibility(View.GONE);
    this.openButton = ((Button)findViewById(ResourceUtil.getResourceId(this,"id","openBtn")));
    this.upButton = ((Button)findViewById(ResourceUtil.getResourceId(this,"id","upBtn")));
    this.openButton.setOnClickListener(this);
    this.titleLayout = ((RelativeLayout)findViewById(ResourceUtil.getResourceId(this,"id","titleLayout")));
    this.popupWindow = new ActionPopupWindow(this,this.upButton);
    // Both tasks start only in onCreate; onResume adds nothing, so returning to this screen does
    // not reload the data.
    MyAccountTask myAccountTask = new MyAccountTask(this, "MyAccountActivity");
 
    myAccountTask.execute();
    new VendorInfoTask(this, "MyAccountActivity").execute();
    
  }

  protected void onResume()
  {
    super.onResume();
  }

  public void openlayout(View view)
  {
     // The arrow icon switches between icon_down and icon_up in step with the popup, which drops
     // down below the title bar.
     if (popupWindow.isShowing()) {
    	view.setBackgroundResource(ResourceUtil.getResourceId(this,"drawable","icon_down"));
        popupWindow.dismiss();
     } else {
    	view.setBackgroundResource(ResourceUtil.getResourceId(this,"drawable","icon_up"));
        popupWindow.showAsDropDown(titleLayout);
      }

  }

  public void problem_click(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, FaqActivity.class);
    Bundle localBundle = new Bundle();
    // The FAQ screen is opened with transaction code "300138".
    localBundle.putString("Trancode", "300138");
    localIntent.putExtras(localBundle);
    startActivity(localIntent);
  }

  public void takeCashHistory(View paramView)
  {
	  Intent localIntent = new Intent();
	  // History is opened with flag 1.
	  localIntent.putExtra("flag", 1);
	  localIntent.setClass(this, HistoryActivity.class);
	  startActivity(localIntent);
  }
}
