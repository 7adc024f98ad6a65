/*
 * Opens a second dialog, inflated from the dailog_view layout, that asks for a phone number to
 * send the ticket to. Its confirm button checks the number and starts the send task through
 * PhoneNumberConfirmListener. Its cancel button finishes the result activity through
 * ResultCancelListener, and both reach that activity through this object's activity field.
 */
package com.aldevio.aishua.activity.function;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldevio.aishua.util.ResourceUtil;

final class ResultPhoneInputDialogListener implements DialogInterface.OnClickListener {
    final ResultOfDealActivity activity;

    ResultPhoneInputDialogListener(ResultOfDealActivity resultofdealactivity) {
        activity = resultofdealactivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(ResourceUtil.getResourceId(
                activity, "layout", "dailog_view"), null);
        dialog2.setView(layout);
        // The EditText is looked up in the inflated layout rather than the activity, so the
        // confirm listener reads the field shown in this dialog.
        EditText dialogText = (EditText) layout
                .findViewById(ResourceUtil.getResourceId(activity, "id", "dialogText"));
        dialog2.setTitle("请输入手机号");
        dialog2.setPositiveButton("确定", new PhoneNumberConfirmListener(this, dialogText));
        dialog2.setNegativeButton("取消", new ResultCancelListener(this));
        dialog2.show();
    }
}
