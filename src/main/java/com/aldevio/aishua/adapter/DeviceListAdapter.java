/*
 * Lists discovered card-reader devices with their name, address, pairing state and RSSI. Rows use
 * a DeviceViewHolder so each inflated view looks up its four TextViews only once. The adapter
 * reads from devices when devicesMode is true and from items otherwise.
 */
package com.aldevio.aishua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velraria.sdk.bluetooth.DeviceInfo;
import com.aldevio.aishua.util.ResourceUtil;
import zenmeza.qpos.model.QposDevice;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {

	private Context context=null;
	private ArrayList devices=null;
	private List items = null;
	/**
	 * The only constructor sets this to true, so count, item and view all come from devices.
	 */
	private boolean devicesMode=false;
	
	public DeviceListAdapter(Context context,ArrayList devices){
		this.context = context;
		this.devices = devices;
		this.devicesMode = true;
	}
	
	@Override
	public final int getCount() {
		return devicesMode ? this.devices.size() : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return devicesMode ? this.devices.get(position) : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// The holder is created and stored as the tag only when a view is inflated. Recycled views
		// return it from getTag, which skips the findViewById calls.
		DeviceViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(ResourceUtil.getResourceId(this.context.getApplicationContext(), "layout", "device_item"), null);
			holder = new DeviceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(), "id", "device_name"));
			holder.addressView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(), "id", "device_address"));
			holder.bondedView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(), "id", "device_bonded"));
			holder.rssiView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(), "id", "device_rssi"));
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		if (this.devicesMode) {
			// Appending "" turns a null name or address into the text "null" rather than passing
			// null to setText.
			holder.nameView.setText(((QposDevice) this.devices.get(position)).getName()+"");
			holder.addressView.setText(((QposDevice) this.devices.get(position)).getAddress()+"");
			// Maps the bond state to a label: 12 shows paired, 11 shows pairing, and 10 shows not
			// paired. Any other value shows an unknown-state text.
			if (((QposDevice) this.devices.get(position)).getBondState()==12) {
				holder.bondedView.setText("已匹配");
			} else if (((QposDevice) this.devices.get(position)).getBondState()==11) {
				holder.bondedView.setText("正在匹配");
			} else if (((QposDevice) this.devices.get(position)).getBondState()==10){
				holder.bondedView.setText("未匹配");
			} else {
				holder.bondedView.setText("未知状态");
			}
			holder.rssiView.setText("RSSI："+((QposDevice) this.devices.get(position)).getRssi());
		} else {
			holder.nameView.setText(((DeviceInfo) this.items.get(position)).name+"");
			holder.addressView.setText(((DeviceInfo) this.items.get(position)).address+"");
		}
		
		return convertView;
		
	}

}
