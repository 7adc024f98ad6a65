/*
 * Tools menu screen: the numeric tag on each tile chooses which function screen opens, and the
 * back key asks for confirmation before closing with RESULT_OK. The activity registers itself with
 * MyApplication when it is created. Its handler passes messages to ToolsMessageHandler, which
 * reads dataService. showMessage and the exit prompt use small listener classes from this package
 * to close their dialogs.
 */
package com.aldevio.aishua.activity.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.activity.function.AccountBlanaceActivity;
import com.aldevio.aishua.activity.function.PhoneRechargeAcitivity;
import com.aldevio.aishua.activity.function.RepayCreditCardActivity;
import com.aldevio.aishua.activity.function.TransferActivity;
import com.aldevio.aishua.task2.BalanceTask;
import com.aldevio.aishua.util.ResourceUtil;

/**
 *         工具功能列表界面
 * 
 */
public class ToolsActivity extends BaseActivity 
{
  public static com.weibo.sdk.android.Oauth2AccessToken ssoHandler = null;
  private com.weibo.sdk.android.b.SsoHandler accessToken = null;
  private com.weibo.sdk.android.Weibo weiboClient = null;

  BalanceTask dataService = null;

  private Handler handler = new ToolsMessageHandler(this);

  public final void showMessage(final String message)
  {
    // The only button just dismisses the dialog through ToolsDismissListener.
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", new ToolsDismissListener(this)).create().show();
  }
  
  public void click(View paramView)
  {
    // The tag must read as a whole number. A missing tag, or text such as "a", makes this throw
    // instead of choosing a case.
    switch (Integer.parseInt(paramView.getTag().toString()))
    {
    // Tags outside 1 to 12 are ignored.
    default:
      return;
    case 1:
      startActivity(new Intent(this, AccountBlanaceActivity.class));
      return;
    case 2: // 信用卡还款
      startActivity(new Intent(this, RepayCreditCardActivity.class));
      return;
    case 3: // 手机充值
      startActivity(new Intent(this, PhoneRechargeAcitivity.class));
      return;
    case 4: // 快捷转账
      startActivity(new Intent(this, TransferActivity.class));
      return;
    case 5:
      // Tags 5 to 12 open nothing and only show the same short toast.
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 6:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 7:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 8:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 9:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 10:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 11:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    case 12:
      Toast.makeText(this, "该功能正在建设中", Toast.LENGTH_SHORT).show();
      return;
    }

  }

  protected void onCreate(Bundle bundle) 
  {
    super.onCreate(bundle);
    setContentView(ResourceUtil.getResourceId(this, "layout", "tools"));
    MyApplication.getInstance().addActivity(this);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event) 
  {
   // Only the first down event of a back press shows the prompt, so holding the key does not stack
   // dialogs. Returning true stops the default back handling from closing the screen.
   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
   {
    new AlertDialog.Builder(this).setMessage("确认退出程序么？").
        setPositiveButton("确定", new ToolsExitConfirmListener(this)).
        setNegativeButton("取消", new ToolsCancelListener(this)).show();
     return true;
   }
   // All other keys keep their normal handling.
   return super.onKeyDown(keyCode, event);
  }


}
