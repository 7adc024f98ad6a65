/*
 * Runs when the photo choice is picked in the add-goods dialog: it makes sure the image directory
 * exists, names a new file after the current time, records that file on the activity and starts
 * the camera with request code 1, whose result the activity then crops.
 */
package com.aldevio.aishua.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CameraDialogListener implements DialogInterface.OnClickListener {

    final MainMicroShopAddGoodsActivity activity;

    CameraDialogListener(MainMicroShopAddGoodsActivity mainmicroshopaddgoodsactivity) {
        super();
        activity = mainmicroshopaddgoodsactivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.imageDir = new File(activity.imageDirPath);
        if (!activity.imageDir.exists()) {
            activity.imageDir.mkdirs();
        }
        SimpleDateFormat simpledateformat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // Names have one-second resolution, so two photos started within the same second get the
        // same path.
        String name = simpledateformat.format(new Date()) + ".jpg";
        activity.imageFile = new File(activity.imageDirPath, name);
        // imageDirPath ends in a slash, so plain concatenation yields the same path as imageFile.
        activity.imageFilePath = activity.imageDirPath + name;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the standard MediaStore output key; the camera writes the picture to this
        // file, which is why the activity checks the file instead of the returned data.
        intent.putExtra("output", Uri.fromFile(activity.imageFile));
        activity.startActivityForResult(intent, 1);
    }
}
