/*
 * Feeds the order list of the deal screen from a list of StockItem objects, showing for each row
 * the name, the quantity and the line total. Rows are recycled through an OrderViewHolder kept in
 * the view tag, so views are looked up by name only when a row is first inflated.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevio.aishua.database.model.StockItem;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

final class OrderListAdapter extends BaseAdapter {

    final MainMallDealActivity activity;
    Context context;
    List orders;

    /**
     * The list is stored by reference, so rows always reflect its current contents when the list
     * view asks.
     */
    public OrderListAdapter(MainMallDealActivity mainmallactivity,
            Context context1, List list) {
        super();
        activity = mainmallactivity;
        context = null;
        orders = null;
        context = context1;
        orders = list;
    }

    public final int getCount() {

        // A null list counts as empty, so getView is never asked for a row then.
        return orders == null ? 0 : orders.size();
    }

    public final Object getItem(int i) {

        return orders != null ? orders.get(i) : null;
    }

    public final long getItemId(int i) {

        // The position serves as the id, so ids are not tied to particular items.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        OrderViewHolder orderviewholder;
        // Inflating with a null parent means the layout's root layout_ attributes are not applied;
        // recycled rows reuse the holder from their tag.
        if (view == null) {
            orderviewholder = new OrderViewHolder(activity, (byte) 0);
            view = LayoutInflater
                    .from(context)
                    .inflate(
                            ResourceUtil.getResourceId(context
                                    .getApplicationContext(), "layout",
                                    "item_main_mall_order"), null);
            orderviewholder.nameText = (TextView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id", "product_name"));
            orderviewholder.amountText = (TextView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id", "product_amount"));
            orderviewholder.priceText = (TextView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id", "product_price"));
            view.setTag(orderviewholder);
        } else {
            orderviewholder = (OrderViewHolder) view.getTag();
        }
        StockItem item = (StockItem) orders.get(i);
        // A null item leaves the recycled row showing the values of whatever item it showed
        // before.
        if (item != null) {
            orderviewholder.nameText.setText(item.getName());
            int quantity = item.getQuantity();
            orderviewholder.amountText.setText((new StringBuilder(String
                    .valueOf(quantity))).toString());
            // The unit price is parsed from the item's code text; Integer.valueOf throws
            // NumberFormatException when that text is not a whole number, such as "12.5" or an
            // empty string.
            int price = Integer.valueOf(item.getCode()).intValue();
            // The line total is price times quantity, so code "15" with quantity 3 shows 45; int
            // multiplication wraps silently past Integer.MAX_VALUE.
            String s = (new StringBuilder(String.valueOf(price * quantity))).toString();
            orderviewholder.priceText.setText(s);
        }
        return view;
    }
}
