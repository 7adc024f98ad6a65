/*
 * Confirm-button handler of the transfer dialog: on Spos devices it stops with a prompt while no
 * reader is plugged, otherwise it saves the form into MyApplication and starts device detection
 * for the amount.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;

final class TransferConfirmListener implements DialogInterface.OnClickListener {
	final TransferActivity activity;

	TransferConfirmListener(TransferActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		// Reads the activity's cardReaderPlugged flag, which its headset receiver keeps current.
		if ((MyApplication.currentPosType.equals("Spos")) && (!this.activity.cardReaderPlugged))
			new AlertDialog.Builder(this.activity).setTitle("提示")
					.setMessage("请插入刷卡器").setPositiveButton("确定", null).show();
		else {
			MyApplication.lastActivityName = "TransferActivity";

			// These saved values prefill TransferActivity the next time it is created.
			MyApplication.transferCardNo = this.activity.cardNo;
			MyApplication.transferMobile = this.activity.phone;
			MyApplication.transferInCardName = this.activity.inUserName;
			MyApplication.transferOutCardName = this.activity.outUserName;
			MyApplication.transferOutIdCard = this.activity.idNumber;
			MyApplication.transferOutIdTypeName = this.activity.idTypeName;
			MyApplication.transferOutIdType = this.activity.idTypeCode;
			Intent intent = new Intent(this.activity, DectectDeviceActivity.class);
			// The amount is the trimmed text as typed, e.g. "100" rather than "100.00"; request
			// code 100 is what TransferActivity.onActivityResult handles.
			intent.putExtra("amount", this.activity.cashSum);
			intent.putExtra("from", "TransferActivity");
			this.activity.startActivityForResult(intent, 100);
		}
	}
}
