/*
 * Click handler for daybook rows that takes the LOGNO that DaybookAdapter stored as the row's tag.
 * It then opens SmallTicketAcitivity with that value under the extra key "logoNo".
 */
package com.aldevio.aishua.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldevio.aishua.activity.function.SmallTicketAcitivity;

final class DaybookClickListener implements View.OnClickListener
{
  final DaybookAdapter adapter;

  DaybookClickListener(DaybookAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // The tag must be non-null because toString is called on it directly.
    String logNo = view.getTag().toString();
    Intent intent = new Intent();
    intent.setClass(this.adapter.activity, SmallTicketAcitivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("logoNo", logNo);
    intent.putExtras(bundle);
    this.adapter.activity.startActivity(intent);
  }
}
