package com.aldevio.aishua.activity.shop;

import android.content.DialogInterface;
import android.widget.Toast;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final MainMallAddressEditActivity activity;

    DeleteConfirmListener(MainMallAddressEditActivity mainmalladdresseditactivity) {
        super();
        activity = mainmalladdresseditactivity;
    }

    /**
     * On confirm, the dialog closes and dataModel is deleted. Success returns to the address
     * list; failure stays on the edit screen and shows a short toast.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.dao.deleteAddress(activity.dataModel)) {
            activity.jumpToAddressList();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "删除失败，请重试~", Toast.LENGTH_SHORT).show();
        }
    }
}
