/*
 * Handles state callbacks from the command protocol layer and passes device events on to the
 * Handler. Plug, unplug, presence and waiting events send what 0 with the event name as obj. An
 * unplug that carries a KSN sends what 2 with the KSN itself. CRC, connection, key,
 * acknowledgement and timeout errors are only logged.
 */
package com.aldevio.aishua.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pos.protocol.CommandSender;
import com.pos.command.protocol.CommandStateCallback;
import com.pos.swiper.util.Logger;

/*************************************************************************
 * 执行刷卡相关操作的监听类
 *************************************************************************/
public final class CommandStateListener implements CommandStateCallback {
	private Logger swiper;// 刷卡接口处理类
    private Handler handler;// 消息处理句柄
    private CommandSender commandSender;// 命令发送句柄

    public CommandStateListener(Logger swiper, Handler handler) {
        this.swiper = swiper;
        this.handler = handler;
    }
    
    @Override
    public final void onCheckCrcError() {
        Log.e("CommandStateListener","OnCheckCRCErr");
    }

    @Override
    public final void onConnectError() {
        Log.e("CommandStateListener","OnConnectErr");
    }

    @Override
    public final void onDevicePlug() {
        Log.e("CommandStateListener","OnDevicePlug");
        Message msg = new Message();
        msg.obj = "OnDevicePlug";
        handler.sendMessage(msg);
    }

    @Override
    public final void onDevicePresent() {
        Log.e("CommandStateListener","OnDevicePresent");
        Message msg = new Message();
        msg.obj = "OnDevicePresent";
        handler.sendMessage(msg);
    }

    @Override
    public final void onDeviceUnplug() {
        Log.e("CommandStateListener","OnDeviceUnPlug");
        Message msg = new Message();
        msg.obj = "OnDeviceUnPlug";
        handler.sendMessage(msg);
    }

    @Override
    public final void onDeviceUnplugWithKsn(String ksnStr) {
    	Log.e("CommandStateListener","OnDeviceUnPlug,ksn:" + ksnStr);
    	// A null or empty KSN sends nothing, so a what 2 message always carries a non-empty
    	// string.
    	if (ksnStr!=null&&!ksnStr.equals("")) {
    		Message msg = new Message();
            msg.what = 2;
            msg.obj = ksnStr;
            handler.sendMessage(msg);
		}
    }

    @Override
    public final void onDeviceUnpresent() {
        Log.e("CommandStateListener","OnDeviceUnPresent");
        Message msg = new Message();
        msg.obj = "OnDeviceUnPresent";
        handler.sendMessage(msg);
    }

    @Override
    public final void onKeyError() {
        Log.e("CommandStateListener","OnKeyError");
    }

    @Override
    public final void onNoAck() {
        Log.e("CommandStateListener","OnNoAck");
    }

    @Override
    public final void onTimeout() {
        Log.e("CommandStateListener","OnTimeout");
    }

    @Override
    public final void onWaitingOperation() {
        Log.e("CommandStateListener","OnWaitingOper");
        Message msg = new Message();
        msg.obj = "OnWaitingOper";
        handler.sendMessage(msg);
    }

	/**
	 * Replaces any sender set before.
	 */
	public final void setCommandSender(CommandSender commandSender) {
		this.commandSender = commandSender;
	}

}
