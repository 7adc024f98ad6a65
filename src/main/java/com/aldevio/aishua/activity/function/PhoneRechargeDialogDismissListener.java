/*
 * View click handler that dismisses the Dialog passed to its constructor; onClick touches only
 * that dialog, so the recharge screen itself stays open.
 */
package com.aldevio.aishua.activity.function;

import android.app.Dialog;
import android.view.View;

final class PhoneRechargeDialogDismissListener implements View.OnClickListener  {
	final PhoneRechargeAcitivity activity;
	private final Dialog dialog;
	
	PhoneRechargeDialogDismissListener(PhoneRechargeAcitivity activity , Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
