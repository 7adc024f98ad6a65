/*
 * Relays messages posted to a SwipeCardTask2: what 1 with arg1 1 passes outer.emvReturn to
 * processEmvReturn, and any other arg1 only logs arg2.
 */
package com.aldevio.aishua.swipe;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class BlueMposSwipeHandler extends Handler {
	BlueMposSwipeHandler(SwipeCardTask2 task2) {
		outer = task2;
	}
	final SwipeCardTask2 outer;
	
	@Override
	public final void handleMessage(Message message) {
		if(message.what == 1){
			if(message.arg1 == 1){
				SwipeCardTask2.processEmvReturn(outer, outer.emvReturn);
			}else{
				Log.i("BlueMposSwipeCardTask", "ICC 交易异常 ret = " + message.arg2);
			}
		}
	}
}
