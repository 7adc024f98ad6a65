/*
 * Runs a fixed-amount collection whose card number, amount, phone and receiver all come from
 * string resources. The confirm button checks the network and the app-wide authStatus before
 * showing an amount dialog, whose OK goes to CardReaderDetectListener. The outcome comes back
 * under request code 100: success or failure is shown in a dialog, and a deal-successful broadcast
 * is sent on success. A headset receiver is registered in onCreate and released in onDestroy.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.NetworkUtil;
import com.aldevio.aishua.util.ResourceUtil;

public class CollectDepositeActivity extends BaseActivity implements View.OnClickListener
{
  private TextView receiverText = null;
  private TextView amountText;
  private Button sureButton = null;
  String cardNo;
  String amount;
  String phone = "";
  boolean isProcessing = false;
  /**
   * Built with this activity and registered in onCreate for headset plug and audio-becoming-noisy
   * events.
   */
  private BroadcastReceiver headsetReceiver = new HeadsetStateReceiver(this);

  public void back(View paramView)
  {
    finish();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    boolean flag = true;
    super.onActivityResult(requestCode, resultCode, data);
    Log.i("CollectDepositeActivity", "requestCode****" + requestCode);
    Log.i("CollectDepositeActivity", "resultCode****" + resultCode);    
   
    if ((requestCode == 100) && (resultCode == RESULT_OK)){
      // A missing "result" extra counts as success, since the default passed is true.
      flag = data.getBooleanExtra("result", true);
      if (flag){
          Intent localIntent1 = new Intent();
          // Sent only on success, so listeners for this action hear only completed collections.
          localIntent1.setAction("com.aldevio.aishua.dealsuccessful");
          sendBroadcast(localIntent1);
      }
      AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
      builder2.setTitle("提示");
      builder2.setMessage(flag ? "收取成功" : "收取失败");
      builder2.setCancelable(true);
      // On either outcome, OK runs FinishActivityListener; the error case below uses
      // ExitActivityListener instead.
      builder2.setPositiveButton("确定", new FinishActivityListener(this));
      builder2.show();
      
    }else if ((requestCode == 100) && (resultCode == 101)){
    	String str1 = data.getStringExtra("result");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("提示");
        builder1.setMessage(str1);
        builder1.setCancelable(true);
        builder1.setPositiveButton("确定", new ExitActivityListener(this));
        builder1.show();
    }
  }

  @Override
  public void onClick(View paramView)
  {
    // This if has no braces, so the last else belongs to it, not to the authStatus chain: with no
    // network the user is sent toward wireless settings.
    if (NetworkUtil.isNetworkAvailable(this))
      if (MyApplication.authStatus.equals("6")){
          Toast.makeText(this, "请先实名认证", Toast.LENGTH_SHORT).show();
      }else if (MyApplication.authStatus.equals("3")){
          Toast.makeText(this, "实名认证未通过，请重新实名认证", Toast.LENGTH_SHORT).show();
      }else if (MyApplication.authStatus.equals("5")){
          Toast.makeText(this, "实名认证正在审核中", Toast.LENGTH_SHORT).show();
      }else{
    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("提示");            
          builder.setMessage("收款金额为"+amount+"元");                
          builder.setPositiveButton("确定",new CardReaderDetectListener(this));    
          builder.setNegativeButton("取消", null);
          builder.show();
      } 
    else{
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请检查网络设置");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new WirelessSettingsListener(this));
        builder.show();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(ResourceUtil.getResourceId(this,"layout","collect_deposite"));
    MyApplication.getInstance().addActivity(this);
    // The POS type is refreshed each time this screen is created.
    MyApplication.currentPosType = MyApplication.getPosType();
    try
    {
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
      localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
      registerReceiver(this.headsetReceiver, localIntentFilter);
    }
    catch (Exception localException)
    {
    }
    // All four values are fixed resource strings, so the card, amount, phone and receiver cannot
    // be changed on this screen.
    this.cardNo = getString(ResourceUtil.getResourceId(getApplication(),"string","depCardNo"));
    this.amount = getString(ResourceUtil.getResourceId(getApplication(),"string","depAmount"));
    this.phone = getString(ResourceUtil.getResourceId(getApplication(),"string","depPhone"));
    this.amountText = ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","amount")));
    this.receiverText = ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","receiver")));
    this.receiverText.setText(getString(ResourceUtil.getResourceId(getApplication(),"string","depReceiver")));
    this.amountText.setText(this.amount + "元");
    this.sureButton = ((Button)findViewById(ResourceUtil.getResourceId(this,"id","sureBtn")));
    this.sureButton.setOnClickListener(this);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(this.headsetReceiver);
  }
}
