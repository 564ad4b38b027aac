/*
 * Fills the four text fields of a record row holder from the row's view and clears them again on
 * unbind. Every lookup is required, so a row layout without one of the ids throws during binding.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class BusCodeRecordAdpter$ViewHolder_ViewBinding implements Unbinder {
  private BusCodeRecordAdpter.ViewHolder target;

  /**
   * Called through ButterKnife.bind from the holder's constructor, with the newly inflated row as
   * the source.
   */
  public BusCodeRecordAdpter$ViewHolder_ViewBinding(BusCodeRecordAdpter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_buscode_itemname = Utils.findRequiredViewAsType(source, R.id.tv_buscode_itemname, "field 'tv_buscode_itemname'", TextView.class);
    target.tv_buscode_itemcost = Utils.findRequiredViewAsType(source, R.id.tv_buscode_itemcost, "field 'tv_buscode_itemcost'", TextView.class);
    target.tv_buscode_itemtime = Utils.findRequiredViewAsType(source, R.id.tv_buscode_itemtime, "field 'tv_buscode_itemtime'", TextView.class);
    target.tv_buscode_itemdiscounts = Utils.findRequiredViewAsType(source, R.id.tv_buscode_itemdiscounts, "field 'tv_buscode_itemdiscounts'", TextView.class);
  }

  @Override
  public void unbind() {
    BusCodeRecordAdpter.ViewHolder target = this.target;
    // Unbinding is one-shot, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_buscode_itemname = null;
    target.tv_buscode_itemcost = null;
    target.tv_buscode_itemtime = null;
    target.tv_buscode_itemdiscounts = null;
  }
}
