/*
 * Validates the phone number typed into the result screen's input dialog. If it passes, starts a
 * task that sends the ticket for the activity's logNo to that number. An empty entry or one that
 * fails the digit check shows a short toast and starts nothing.
 */
package com.aldevio.aishua.activity.function;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.aldevio.aishua.task2.SendTicketToPhoneTask;
import com.aldevio.aishua.util.Validator;

final class PhoneNumberConfirmListener implements DialogInterface.OnClickListener {
    final ResultPhoneInputDialogListener owner;
    private final EditText phoneInput;

    PhoneNumberConfirmListener(ResultPhoneInputDialogListener resultphoneinputdialoglistener, EditText edittext) {
        owner = resultphoneinputdialoglistener;
        phoneInput = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String filePhone;
        filePhone = phoneInput.getText().toString();
        // The text is not trimmed, so an entry of only spaces passes this check and is left to the
        // validator.
        if (filePhone.equals("")) {
            Toast.makeText(owner.activity, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isDigitsMobile(filePhone)) {
            Toast.makeText(owner.activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            (new SendTicketToPhoneTask(owner.activity, owner.activity.logNo, filePhone))
                    .execute(new Void[0]);
        }
    }
}
