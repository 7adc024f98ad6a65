/*
 * Confirm handler for WelcomeActivity's notice dialog. It dismisses the dialog, stores the
 * notice's message id in MyApplication as the value showUpdateDialog compares against, and then
 * continues to navigateNext.
 */
package com.aldevio.aishua.activity.name;

import android.content.DialogInterface;

import com.aldevio.aishua.MyApplication;

final class WelcomeConfirmListener implements
		DialogInterface.OnClickListener {
	final WelcomeActivity welcomeActivity;
	private final String mmsId;

	 WelcomeConfirmListener(WelcomeActivity welcomeActivity,
                           String mmsId) {
		this.welcomeActivity = welcomeActivity;
		this.mmsId = mmsId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyApplication.setMsgId(this.mmsId);
		welcomeActivity.navigateNext();
	}
}
