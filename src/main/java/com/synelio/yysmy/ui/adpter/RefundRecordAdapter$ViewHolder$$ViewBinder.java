/*
 * Binds the four TextViews of RefundRecordAdapter.ViewHolder as required views and clears them in
 * unbind. Two field names differ from their ids: timeTv is read from R.id.tradetimeTv and amountTv
 * from R.id.amterTv. The quoted names in error messages follow the field names. Renaming an id or
 * a field means updating both this class and the holder's @Bind annotations.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class RefundRecordAdapter$ViewHolder$$ViewBinder<T extends RefundRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tradetimeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tradetimeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.amterTv, "field 'amountTv'");
    target.amountTv = finder.castView(view, R.id.amterTv, "field 'amountTv'");
    view = finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.statusTv, "field 'statusTv'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.timeTv = null;
    target.amountTv = null;
    target.statusTv = null;
  }
}
