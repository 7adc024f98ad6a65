/*
 * Shows device-type rows, each with its TXNCD text and a picture loaded from the PICTURE URL.
 * Images come through the shared Universal Image Loader singleton, which is initialised in the
 * constructor with memory and disk caching. Each load reports to a FadeInImageListener, which
 * fades an image in the first time its URI is shown.
 */
package com.aldevio.aishua.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.activity.devicecheck.DeviceTypeListActivity;
import com.aldevio.aishua.util.ResourceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public final class DeviceTypeAdapter extends BaseAdapter {

	 private ImageLoadingListener displayListener;
	 public ImageLoader imageLoader;
	 private DeviceTypeListActivity activity = null;
	 private List items = null;
	 private DisplayImageOptions options;
	 
	 public DeviceTypeAdapter(DeviceTypeListActivity activity,List items)
	  {
	    this.displayListener = new FadeInImageListener();
	    this.options = null;
	    this.imageLoader = ImageLoader.getInstance();
	    this.activity = activity;
	    this.items = items;
	    // Initialises the process-wide loader with a default configuration built from the
	    // activity. This happens before any getView call uses it to display images.
	    this.imageLoader.init(new ImageLoaderConfiguration.Builder(this.activity).build());
	    // Caches decoded images in memory and on disk and displays them directly. The fade-in
	    // comes from displayListener, not from this displayer.
	    this.options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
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
	    // TXNCD is cast to CharSequence, so the map value must be a String or other CharSequence.
	    textView.setText((CharSequence) ((Map)this.items.get(position)).get("TXNCD"));

	    ImageView imageView = (ImageView)convertView.findViewById(ResourceUtil.getResourceId(this.activity, "id", "typeImg"));
	    String picUrl = (String) ((Map)items.get(position)).get("PICTURE");
	    // Tags the ImageView with the URL it is currently bound to.
	    imageView.setTag(picUrl);
	    
	    // Loads asynchronously into the possibly recycled ImageView and calls displayListener when
	    // the load finishes.
	    imageLoader.displayImage(picUrl, imageView, this.options, this.displayListener);
	    
	    return convertView;
	}

}
