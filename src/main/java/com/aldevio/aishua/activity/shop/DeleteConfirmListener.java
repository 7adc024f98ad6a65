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
     * On confirm, the dialog closes and addressModel is deleted. Success returns to the address
     * list; failure stays on the edit screen and shows a short toast.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.addressDao.deleteAddress(activity.addressModel)) {
            activity.jumpToAddressList();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "删除失败，请重试~", 0).show();
        }
    }
}
