/*
 * Opens the address edit screen for one row of the address list when that row's edit icon is
 * clicked, passing the row's address to it as a serializable extra under the key "data".
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

final class AddressEditClickListener implements android.view.View.OnClickListener {

    private final int position;
    final AddressListAdapter adapter;

    AddressEditClickListener(AddressListAdapter addresslistadapter, int i) {
        super();
        adapter = addresslistadapter;
        position = i;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(),
                MainMallAddressEditActivity.class);
        Bundle bundle = new Bundle();
        // The position was fixed when getView made this listener, so it must still index the same
        // entry in adapter.addresses at click time; an element that is not Serializable makes this
        // cast throw.
        bundle.putSerializable("data", (Serializable) adapter.addresses
                .get(position));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.activity.startActivity(intent);
    }
}
