/*
 * Receives card-reader events and turns some of them into Messages for the given Handler, so that
 * its owner can show progress. Status events put display text in obj and leave what at 0. onError
 * sends what 4 with "code:message" text. The other callbacks only log, and a few also write to the
 * Logger passed in.
 */
package com.aldevio.aishua.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pos.cswiper.CSwiperStateListener;
import com.pos.swiper.util.Logger;

/*************************************************************************
 * 执行刷卡相关操作的监听类
 *************************************************************************/
public final class CSwiperListener implements CSwiperStateListener {
	private KsnEncoding ksnMode = KsnEncoding.KSN_ASCII;
    private Logger swiper;// 刷卡接口处理类
    private Handler handler;// 消息处理句柄

    public CSwiperListener(Logger swiper, Handler handler) {
        this.swiper = swiper;
        this.handler = handler;
    }
    
    @Override
    public final void onCardSwipeDetected() {//检测到刷卡
        Log.e("CSwiperListener","onCardSwipeDetected");
    }

	@Override
	public final void onError(int arg0, String arg1) {//返回错误信息
		Log.e("CSwiperListener","onError");
        // Example: onError(3, "busy") sends what 4 with obj "3:busy".
        Message msg = new Message();
        msg.what = 4;
        msg.obj = (arg0 + ":" + arg1);
        handler.sendMessage(msg);
	}

	@Override
	public final void onDecodeError() {
		Log.e("CSwiperListener","onDecodeError");
	}

	@Override
	public final void onInterrupted() {
		Log.e("CSwiperListener","onInterrupted");
	}
	
	@Override
	public final void onTimeout() {
		Log.e("CSwiperListener","onTimeout");
		// A timeout reaches only the logs; the handler gets no message.
		swiper.log("time out err");
	}

	@Override
	public final void onDecodingStart() {
		Log.e("CSwiperListener","onDecodingStart");
	}

	@Override
	public final void onWaitingForCardSwipe() {
		Log.e("CSwiperListener","onWaitingForCardSwipe");
        Message msg = new Message();
        // Sent with what 0, as is every status text from this class; only onError uses another
        // code.
        msg.obj = "请刷卡";
        handler.sendMessage(msg);
	}

	@Override
	public final void onWaitingForDevice() {
		Log.e("CSwiperListener","onWaitingForDevice");
        swiper.log("查找设备中...");
        Message msg = new Message();
        msg.obj = "查找设备中...";
        handler.sendMessage(msg);
	}

	  @Override
	    public final void onDevicePlugged() {
	        Log.e("CSwiperListener","onDevicePlugged");
	        swiper.log("刷卡器插入手机");
	        Message msg = new Message();
	        msg.obj = "设备插入";
	        handler.sendMessage(msg);
	    }

	    @Override
	    public final void onDeviceUnplugged() {
	        Log.e("CSwiperListener","onDeviceUnplugged");
	        Message msg = new Message();
	        msg.obj = "设备拔出";
	        handler.sendMessage(msg);
	    }
	  
}
