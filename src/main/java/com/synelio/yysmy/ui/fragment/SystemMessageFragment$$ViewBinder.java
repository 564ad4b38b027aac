/*
 * Connects the three views that SystemMessageFragment reads from its layout, and releases them
 * again. bind finds each id with findRequiredView, which fails with the quoted field name if the
 * id is missing, and then casts the view to the field's type. unbind nulls the same three fields
 * so the fragment stops holding views once its view is destroyed.
 */
package com.synelio.yysmy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.nomessageTipContainer, "field 'nomessageTipContainer'");
    target.nomessageTipContainer = (LinearLayout) finder.castView(view, R.id.nomessageTipContainer, "field 'nomessageTipContainer'");
    view = (View) finder.findRequiredView(source, R.id.noMessageIcon, "field 'noMessageIcon'");
    target.noMessageIcon = (ImageView) finder.castView(view, R.id.noMessageIcon, "field 'noMessageIcon'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.nomessageTipContainer = null;
    target.noMessageIcon = null;
  }
}
