/*
 * First step of super authentication: shows an agreement that can scroll, moves to
 * SuperAuthActivity2 only when the box is ticked, and passes the result back to its caller.
 */
package com.aldevio.aishua.activity.vendor;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.BaseActivity;
import com.aldevio.aishua.util.ResourceUtil;

public class SuperAuthActivity1 extends BaseActivity
{
  private CheckBox agreeCheckBox = null;
  private TextView agreementText = null;

  public void back(View paramView)
  {
    finish();
  }

  public void nextPage(View paramView)
  {
    // creditPic is cleared on every tap, even when the box is unticked and nothing else happens.
    MyApplication.creditPic = "";
    if (this.agreeCheckBox.isChecked())
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this, SuperAuthActivity2.class);
      startActivityForResult(localIntent, 100);
    }
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK from the next step is passed up and this step closes; a cancel keeps the user
    // here; any other result closes this step with RESULT_CANCELED.
    if ((requestCode == 100) && (resultCode == RESULT_OK))
    {
      Intent localIntent2 = new Intent(this, VendorActivity.class);
      setResult(RESULT_OK, localIntent2);
      finish();
    }else if ((requestCode == 100) && (resultCode == RESULT_CANCELED)){
    	  // next page was cancelled: stay on this page
    }else{
      Intent intent = new Intent(this, VendorActivity.class);
      setResult(RESULT_CANCELED, intent);
      finish();
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(ResourceUtil.getResourceId(this,"layout","layout_supauth_activity1"));
    MyApplication.getInstance().addActivity(this);
    this.agreeCheckBox = ((CheckBox)findViewById(ResourceUtil.getResourceId(this,"id","agreeCheckeBox")));
    this.agreementText = ((TextView)findViewById(ResourceUtil.getResourceId(this,"id","textView")));
    // ScrollingMovementMethod lets the agreement text scroll inside its own TextView.
    this.agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
  }
}
