/*
 * Delete-button handler for a MicroShopAdapter cell. It asks for confirmation first, and passes
 * the same position on to DeleteConfirmListener, which does the actual removal.
 */
package com.aldevio.aishua.adapter;

import android.app.AlertDialog;
import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener
{
  final MicroShopAdapter adapter;
  private final int position;
  
  DeleteItemClickListener(MicroShopAdapter adapter, int position)
  {
  	this.adapter = adapter;
  	this.position = position;
  }

  @Override
  public final void onClick(View view)
  {
    new AlertDialog.Builder(this.adapter.context).setMessage("是否删除该商品？").setPositiveButton("确定", new DeleteConfirmListener(this,this.position)).setNegativeButton("取消", new DismissClickListener(this)).show();
  }
}
