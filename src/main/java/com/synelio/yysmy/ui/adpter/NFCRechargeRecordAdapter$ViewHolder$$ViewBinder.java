/*
 * Binds the five row views of NFCRechargeRecordAdapter.ViewHolder through ButterKnife. bind looks
 * up each id in source, casts the view to the field's type and assigns it, and unbind sets the
 * same fields back to null.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class NFCRechargeRecordAdapter$ViewHolder$$ViewBinder<T extends NFCRechargeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field, here tvData, when the id is missing,
    // so every id must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_amt, "field 'tvAmt'");
    target.tvAmt = finder.castView(view, R.id.tv_amt, "field 'tvAmt'");
    view = finder.findRequiredView(source, R.id.view_diliver, "field 'viewDiliver'");
    // viewDiliver is declared as a plain View, so it needs no cast.
    target.viewDiliver = view;
    view = finder.findRequiredView(source, R.id.tv_record_type, "field 'tvRecordType'");
    target.tvRecordType = finder.castView(view, R.id.tv_record_type, "field 'tvRecordType'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.tvData = null;
    target.tvTime = null;
    target.tvAmt = null;
    target.viewDiliver = null;
    target.tvRecordType = null;
  }
}
