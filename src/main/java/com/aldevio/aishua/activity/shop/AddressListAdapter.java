/*
 * Supplies the rows of the address list from a list of MallAddress objects, keeping each row's
 * looked-up views in an AddressViewHolder stored in the row's tag so recycled rows skip the
 * lookups. Each bound row shows one address and gets an AddressEditClickListener for its position.
 * The activity reference is passed on to holders and listeners, which use it to start screens.
 */
package com.aldevio.aishua.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.database.model.MallAddress;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

final class AddressListAdapter extends BaseAdapter {

    final MainMallAddressActivity activity;
    Context context;
    List addresses;

    /**
     * The list is stored by reference, so the adapter reads whatever it holds at the moment the
     * list view asks for rows.
     */
    public AddressListAdapter(MainMallAddressActivity mainmalladdressactivity,
            Context context1, List list) {
        super();
        activity = mainmalladdressactivity;
        context = null;
        addresses = null;
        context = context1;
        addresses = list;
    }

    public final int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
        return addresses == null ? 0 : addresses.size();
    }

    public final Object getItem(int i) {
        // Only a null list gives null here; an out-of-range position on a real list still throws
        // from List.get.
        return addresses != null ? addresses.get(i) : null;
    }

    public final long getItemId(int i) {
        // The position doubles as the id, so ids move with the rows when the list order changes.
        return i;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        AddressViewHolder addressviewholder;
        // Only a fresh row inflates the layout and resolves its views by name through
        // ResourceUtil; a recycled row takes the holder back from its tag.
        if (view == null) {
            addressviewholder = new AddressViewHolder(activity, (byte) 0);
            view = LayoutInflater
                    .from(context)
                    .inflate(
                            ResourceUtil.getResourceId(context
                                    .getApplicationContext(), "layout",
                                    "item_main_mall_address"), null);
            addressviewholder.detailText = (TextView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id",
                            "detail_address_text"));
            addressviewholder.nameText = (TextView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id", "user_name_text"));
            addressviewholder.editIcon = (ImageView) view
                    .findViewById(ResourceUtil.getResourceId(context
                            .getApplicationContext(), "id",
                            "mall_address_edit"));
            view.setTag(addressviewholder);
        } else {
            addressviewholder = (AddressViewHolder) view.getTag();
        }
        MallAddress address = (MallAddress) addresses.get(position);
        // A null entry leaves the recycled row showing its old text, while the edit listener below
        // is still replaced on every bind so a reused row never keeps an old position.
        if (address != null) {
            addressviewholder.nameText.setText(address.getDetailAddress());
            // The second text joins name and phone with " , "; String.valueOf and append write a
            // null name or phone as the text null.
            addressviewholder.detailText.setText((new StringBuilder(String
                    .valueOf(address.getUserName()))).append(" , ").append(
                    address.getUserPhone()).toString());
        }
        // 点击编辑
        addressviewholder.editIcon
                .setOnClickListener(new AddressEditClickListener(this, position));
        return view;
    }
}
