package com.aldevio.aishua.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.util.ResourceUtil;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

import java.util.List;
import java.util.Map;

/**
 * Lists device types, each with its TXNCD as text and an image from its PICTURE URL.
 */
public final class DeviceTypeAdapter extends BaseAdapter {

	 private com.b.a.b.a.d displayListener;
	 public com.b.a.b.f imageLoader;
	 private DeviceTypeListActivity activity = null;
	 private List items = null;
	 private d_2 options;
	 
	 public DeviceTypeAdapter(DeviceTypeListActivity activity,List items)
	  {
	    // Every image is reported to FadeInImageListener, which fades an image in only the first
	    // time its URI is shown.
	    this.displayListener = new FadeInImageListener();
	    this.options = null;
	    this.imageLoader = com.b.a.b.f.a();
	    this.activity = activity;
	    this.items = items;
	    // The loader is configured here with the activity before options are built and before any
	    // getView call uses it.
	    this.imageLoader.a(new com.b.a.b.h(this.activity).a());
	    this.options = new e_2().a().b().a(new com.b.a.b.c.d()).c();
	  }
	  
	  public final int getCount()
	  {
	    return this.items.size();
	  }

	  public final Object getItem(int position)
	  {
	    return this.items.get(position);
	  }

	  public final long getItemId(int position)
	  {
	    return position;
	  }
	  
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
	    if (convertView == null)
	    {
	      convertView = this.activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(this.activity, "layout", "item_list_type"), null);
	    }
	    TextView textView = (TextView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "typeTxt"));
	    // TXNCD is cast to CharSequence, so it must be a string or null. A null value leaves the
	    // text empty.
	    textView.setText((CharSequence) ((Map)this.items.get(position)).get("TXNCD"));

	    ImageView imageView = (ImageView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "typeImg"));
	    String picUrl = (String) ((Map)items.get(position)).get("PICTURE");
	    imageView.setTag(picUrl);
	    
	    imageLoader.a(picUrl, imageView, this.options, this.displayListener);
	    
	    return convertView;
	}

}
