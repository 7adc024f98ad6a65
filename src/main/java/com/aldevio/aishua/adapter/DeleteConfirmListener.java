/*
 * Positive-button handler of the delete dialog. It removes the product at the captured position
 * from the database and from the adapter's list, then refreshes the grid.
 */
package com.aldevio.aishua.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.aldevio.aishua.activity.shop.MainMicroShopActivity;
import com.aldevio.aishua.database.model.Product;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final DeleteItemClickListener parent;
	private final int position;

	DeleteConfirmListener(DeleteItemClickListener parent,int position){
		this.parent = parent;
		this.position = position;
	}
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // The list entry is removed only if deleteProduct reports success. Emptying the list turns off
    // the shared edit mode so the delete buttons hide.
    if (this.parent.adapter.productRepository.deleteProduct((Product)this.parent.adapter.items.get(this.position))){
      this.parent.adapter.items.remove(this.position);
      if (this.parent.adapter.items.size() == 0)
      	MainMicroShopActivity.editMode = false;		
    }else{
      Toast.makeText(this.parent.adapter.context.getApplicationContext(), "删除失败，请重试~", Toast.LENGTH_SHORT).show();
    }
    // Runs on both paths so the grid redraws after a removal or a failed delete.
    this.parent.adapter.notifyDataSetChanged();
  }
}
