/*
 * Holds the three views of one address row so AddressListAdapter can rebind them from the row's
 * tag without looking them up again.
 */
package com.aldevio.aishua.activity.shop;

import android.widget.ImageView;
import android.widget.TextView;

final class AddressViewHolder {

    public TextView detailText;
    public TextView nameText;
    public ImageView editIcon;
    final MainMallAddressActivity activity;

    private AddressViewHolder(MainMallAddressActivity mainmalladdressactivity) {
        super();
        activity = mainmalladdressactivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    AddressViewHolder(MainMallAddressActivity mainmalladdressactivity, byte ignored) {
        this(mainmalladdressactivity);
    }
}
