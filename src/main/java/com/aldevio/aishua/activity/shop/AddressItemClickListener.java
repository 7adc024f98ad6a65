/*
 * Handles a tap on an address row: the tapped MallAddress is handed to MyApplication.setHelper,
 * then the deal screen is started.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.database.model.MallAddress;

final class AddressItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final MainMallAddressActivity activity;

    AddressItemClickListener(MainMallAddressActivity mainmalladdressactivity) {
        super();
        activity = mainmalladdressactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // The list view's position i indexes activity.addresses directly, so that list must hold
        // the rows in the order the adapter shows them.
        MallAddress address = (MallAddress) activity.addresses.get(i);
        MyApplication.setHelper(address);
        Intent intent = new Intent(activity.getApplicationContext(),
                MainMallDealActivity.class);
        // With CLEAR_TOP, if the deal screen is already in the task, the screens above it are
        // finished instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
