/*
 * Shows Product items in a grid cell with an image, name and price. Each cell has a delete button
 * that is visible only while the static MainMicroShopActivity.editMode is set. Tapping the button
 * goes through DeleteItemClickListener to DeleteConfirmListener. These listeners use the
 * package-private context, productRepository and items fields to delete the product, update the
 * list and refresh this adapter.
 */
package com.aldevio.aishua.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevio.aishua.activity.shop.MainMicroShopActivity;
import com.aldevio.aishua.database.dao.ProductDao;
import com.aldevio.aishua.database.model.Product;
import com.aldevio.aishua.util.FileUtil;
import com.aldevio.aishua.util.ResourceUtil;

import java.util.List;

public final class MicroShopAdapter extends BaseAdapter {
	
	Context context = null;
	LayoutInflater inflater = null;
	/**
	 * Each adapter has its own DAO, which DeleteConfirmListener uses to delete products.
	 */
	ProductDao productRepository = new ProductDao();
	List items = null;

	public MicroShopAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items != null ? this.items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder = null;
		// The holder is created and tagged only when a view is inflated, and recycled views reuse
		// it.
		if (convertView == null) {
			holder = new ItemViewHolder((byte) 0);
			convertView = LayoutInflater.from(this.context).inflate(ResourceUtil.getResourceId(this.context.getApplicationContext(),"layout","main_micro_shop_grid_item"), null);
			holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(),"id","product_name"));
			holder.subtitleView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(),"id","product_price"));
			holder.iconView = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(),"id","product_image"));
			holder.arrowView = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(this.context.getApplicationContext(),"id","grid_delete_button"));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		Product product = (Product)(this.items.get(position));
		// A null entry skips binding, so the cell keeps whatever the recycled view last showed.
		if(product!=null){
			// The bitmap is read from the product's image path on every bind. If none loads, the
			// icon is cleared.
			Bitmap bitmap = FileUtil.getBitmap(product.getImage());
			if(bitmap != null){
				holder.iconView.setImageBitmap(bitmap);
			} else {
				holder.iconView.setImageDrawable(null);
			}
			
			//标题
			holder.titleView.setText(product.getName());
			
			String productPrice = product.getPrice();
			// A missing or empty price is shown as 100, which gives "￥100元".
			if(productPrice==null || productPrice.equals("")){
				productPrice= "100";
			}
			
			//价格
			holder.subtitleView.setText("￥"+productPrice+"元");
			
			// The flag is read only during binding. A change to editMode takes effect once the
			// adapter redraws, for example after notifyDataSetChanged.
			if(MainMicroShopActivity.editMode){
				holder.arrowView.setVisibility(View.VISIBLE);
			} else {
				holder.arrowView.setVisibility(View.GONE);
			}
			
			// A new listener is created on each bind, so the delete targets the position this cell
			// shows now.
			holder.arrowView.setOnClickListener(new DeleteItemClickListener(this,position));
		}
		
		return convertView;

	}

}
