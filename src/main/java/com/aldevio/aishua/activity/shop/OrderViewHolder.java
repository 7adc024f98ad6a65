/*
 * Keeps the name, quantity and total views of one order row so OrderListAdapter can rebind them
 * without repeating the lookups.
 */
package com.aldevio.aishua.activity.shop;

import android.widget.TextView;

final class OrderViewHolder {

    public TextView nameText;
    public TextView amountText;
    public TextView priceText;
    final MainMallDealActivity activity;

    private OrderViewHolder(MainMallDealActivity mainmallactivity) {
        super();
        activity = mainmallactivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    OrderViewHolder(MainMallDealActivity mainmallactivity, byte ignored) {
        this(mainmallactivity);
    }
}
