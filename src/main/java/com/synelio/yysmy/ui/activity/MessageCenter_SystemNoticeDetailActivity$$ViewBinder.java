/*
 * Fills the notice activity's recyclerView field from the layout view with id recyclerView during
 * bind, failing with the given field description when the view is absent, and sets the field back
 * to null in unbind.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class MessageCenter_SystemNoticeDetailActivity$$ViewBinder<T extends MessageCenter_SystemNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
