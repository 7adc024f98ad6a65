/*
 * Handler that logs each message it receives at error level under the TestActivity tag, and does
 * nothing else.
 */
package com.aldevio.aishua.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class TestLogHandler extends Handler {

  /**
   * 上级：所属Activity
   */
  final TestActivity testActivity;

  TestLogHandler(TestActivity activity) {
    testActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    Log.e("TestActivity", msg.toString());
  }
}
