/*
 * Opens the good detail screen for the tapped row of the micro shop list, passing the element of
 * activity.goodsList at that position as a serializable "data" extra.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

public final class MicroGoodClickListener implements AdapterView.OnItemClickListener {

    final MainMicroShopActivity activity;

    public MicroGoodClickListener(MainMicroShopActivity mainmicroshopactivity) {
        super();
        activity = mainmicroshopactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view,
            int position, long l) {
        Intent intent = new Intent(
                activity.getApplicationContext(),
                MainMicroGoodDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes goodsList directly, so that list must match the adapter's rows; a
        // non-Serializable element makes the cast throw. No flags are set, so each tap stacks a
        // new detail screen.
        bundle.putSerializable("data",
                (Serializable) activity.goodsList.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
