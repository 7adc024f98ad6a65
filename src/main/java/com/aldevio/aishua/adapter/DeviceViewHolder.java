/*
 * Caches the four TextViews of one device_item row.
 */
package com.aldevio.aishua.adapter;

import android.widget.TextView;

final class DeviceViewHolder
{
  TextView addressView;
  TextView bondedView;
  TextView nameView;
  TextView rssiView;
}
