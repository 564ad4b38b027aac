/*
 * Binds the detail screen's single RecyclerView field from the layout, failing when the id is
 * absent, and nulls it again on unbind.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class MessageCenter_AppServiceDetailActivity$$ViewBinder<T extends MessageCenter_AppServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // castView reports the field name if the view with this id is not a RecyclerView.
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
