/*
 * Dialog button handler on the deposit collection screen. With the audio reader selected and not
 * plugged in, it asks for the reader; otherwise it stores the card and phone for the swipe and
 * opens device detection.
 */
package com.aldevio.aishua.activity.vendor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;

/**
 * 确认收款：检测刷卡器，刷卡把保证金转入收款卡（与信用卡还款同一交易）
 */
final class CardReaderDetectListener implements DialogInterface.OnClickListener {
	final CollectDepositeActivity activity;

	CardReaderDetectListener(CollectDepositeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// isProcessing is set by HeadsetStateReceiver when the jack reports a plug, so false here
		// means no reader has been seen.
		if (MyApplication.currentPosType.equals("Spos") && !activity.isProcessing) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage("请插入刷卡器")
					.setPositiveButton("确定", null).show();
		} else {
			// Naming the repayment page makes the swipe task send this as a repayment, with the
			// card and phone set below as its recipient fields.
			MyApplication.lastActivityName = "RepayCreditCardActivity";
			MyApplication.repayCardNo = activity.cardNo;
			MyApplication.repayPhoneNumber = activity.phone;
			Intent intent = new Intent(activity, DectectDeviceActivity.class);
			intent.putExtra("amount", activity.amount);
			intent.putExtra("from", "CollectDepositeActivity");
			activity.startActivityForResult(intent, 100);
		}
	}
}
