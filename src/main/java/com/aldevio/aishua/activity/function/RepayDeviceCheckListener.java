package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;

/**
 * Dialog button handler for repayment. It either prompts for the card reader or starts device
 * detection, with the result returned under request code 100.
 */
final class RepayDeviceCheckListener implements DialogInterface.OnClickListener {
    final RepayCreditCardActivity activity;

    RepayDeviceCheckListener(RepayCreditCardActivity repaycreditcardactivity) {
        activity = repaycreditcardactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        // With currentPosType "Spos" and cardReaderPlugged false, only a prompt is shown and detection never
        // starts.
        if (MyApplication.currentPosType.equals("Spos") && !activity.cardReaderPlugged) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("请插入刷卡器")
                    .setPositiveButton("确定", null).show();
        } else {
            Intent intent;
            // Global fields are filled before launch. repayCardNo carries the card number and
            // repayPhoneNumber the phone number.
            MyApplication.lastActivityName = "RepayCreditCardActivity";
            MyApplication.repayCardNo = activity.cardNo;
            MyApplication.repayPhoneNumber = activity.phoneNumber;
            intent = new Intent(activity, DectectDeviceActivity.class);
            intent.putExtra("amount", activity.cashSum);
            intent.putExtra("from", "RepayCreditCardActivity");
            activity.startActivityForResult(intent, 100);
        }
    }
}
