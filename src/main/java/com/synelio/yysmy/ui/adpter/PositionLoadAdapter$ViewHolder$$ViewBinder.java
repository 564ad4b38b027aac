/*
 * Binds the tv_key field of PositionLoadAdapter.ViewHolder to the R.id.tv_key view. bind looks the
 * view up as required and casts it, failing with the quoted field name if it is absent. unbind
 * clears the reference.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class PositionLoadAdapter$ViewHolder$$ViewBinder<T extends PositionLoadAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_key, "field 'tv_key'");
    target.tv_key = finder.castView(view, R.id.tv_key, "field 'tv_key'");
  }

  @Override public void unbind(T target) {
    target.tv_key = null;
  }
}
