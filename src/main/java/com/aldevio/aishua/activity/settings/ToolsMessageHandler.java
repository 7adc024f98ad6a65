package com.aldevio.aishua.activity.settings;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 * 
 */
final class ToolsMessageHandler extends Handler
{

  /**
   * 上级：关联Activity
   */
  final ToolsActivity toolsActivity;

  ToolsMessageHandler(ToolsActivity activity) 
  {
    toolsActivity = activity;
  }

  @Override
  public final void handleMessage(Message msg) 
  {
    // Only arg1 == 2 closes the card reader. dataService must be assigned before such a message
    // arrives.
    if (msg.arg1 == 2)
    {
      toolsActivity.dataService.cardReader.close();
    }

  }
}
