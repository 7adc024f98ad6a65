/*
 * Spinner listener that writes the text of the chosen item into the activity's rechargeAmount
 * field, so the selected recharge amount is kept as a string.
 */
package com.aldevio.aishua.activity.function;

import android.view.View;
import android.widget.AdapterView;

final class PhoneRechargeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PhoneRechargeAcitivity activity;

	PhoneRechargeSpinnerListener(PhoneRechargeAcitivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item's toString becomes the amount, so whatever text the spinner lists is
		// stored as it is.
		activity.rechargeAmount = parent.getItemAtPosition(position).toString();
	}

	/**
	 * Nothing is done here, so the last selected amount stays in rechargeAmount.
	 */
	public final void onNothingSelected(android.widget.AdapterView<?> parent) {
	}
}
