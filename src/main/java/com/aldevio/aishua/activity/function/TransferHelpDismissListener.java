/*
 * View click handler for the help dialog's button; it only dismisses the dialog it was given and
 * leaves the transfer screen open.
 */
package com.aldevio.aishua.activity.function;

import android.app.Dialog;
import android.view.View;

final class TransferHelpDismissListener implements View.OnClickListener { 
	final TransferActivity activity;
	private final Dialog dialog;   
	
	TransferHelpDismissListener(TransferActivity activity, Dialog dialog)
    { 
        this.activity = activity;   
        this.dialog = dialog;
    }   
	
	public final void onClick(View v)
    {  
        this.dialog.dismiss();   
    }  
}
