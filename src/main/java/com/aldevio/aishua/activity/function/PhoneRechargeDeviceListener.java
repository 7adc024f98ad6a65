/*
 * Starts card-reader detection for a phone recharge when the user confirms a dialog. The recharge
 * details reach the detection screen through MyApplication's static fields and intent extras, and
 * its result comes back under request code 100.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.activity.devicecheck.DectectDeviceActivity;

final class PhoneRechargeDeviceListener implements DialogInterface.OnClickListener {
    final PhoneRechargeAcitivity activity;

    PhoneRechargeDeviceListener(PhoneRechargeAcitivity phonerechargeacitivity) {
        activity = phonerechargeacitivity;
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
            // These static fields are written before the launch, so they already hold the origin
            // and recharge number when the detection screen starts.
            MyApplication.lastActivityName = "PhoneRechargeAcitivity";
            MyApplication.rechargePhoneNumber = activity.phoneNumber;
            // rechargeAmount must contain "元", because the amount extra is the text before its
            // first "元"; for example "50元" gives "50".
            activity.startActivityForResult(
                    new Intent(activity, DectectDeviceActivity.class)
                            .putExtra("amount", activity.rechargeAmount.substring(0, activity.rechargeAmount.indexOf("元")))
                            .putExtra("from", "PhoneRechargeAcitivity"), 100);

        }
    }
}
