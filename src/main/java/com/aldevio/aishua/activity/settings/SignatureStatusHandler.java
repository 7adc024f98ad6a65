package com.aldevio.aishua.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aldevio.aishua.util.ResourceUtil;

/**
 * 
 * Message处理类
 * 
 */
final class SignatureStatusHandler extends Handler {

  /**
   * 上级：关联的Activity
   */
  final ShowSignatureActivity signatureActivity;

  SignatureStatusHandler(ShowSignatureActivity activity) {
    signatureActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    Log.i("ShowSignatureActivity", "handler******" + msg.obj);
    // Only a message whose obj reads "dealing" acts, and a null obj is ignored. The dealing layout
    // is shown first, then its animation starts.
    if (msg.obj != null && "dealing".equals(msg.obj.toString())) {
      signatureActivity.setContentView(ResourceUtil.getResourceId(signatureActivity, "layout", "dealing"));
      ShowSignatureActivity.startTransactingAnimation(signatureActivity);
    }
  }
}
