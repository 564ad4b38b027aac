/*
 * Looks up the three views that AppServiceFragment's annotated fields need in the inflated layout
 * and assigns them to the target. unbind clears the same fields afterwards, so the fragment holds
 * no views once its view is destroyed.
 */
package com.synelio.yysmy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class AppServiceFragment$$ViewBinder<T extends AppServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout.
    // castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nomessageTipContainer, "field 'nomessageTipContainer'");
    target.nomessageTipContainer = finder.castView(view, R.id.nomessageTipContainer, "field 'nomessageTipContainer'");
    view = finder.findRequiredView(source, R.id.noMessageIcon, "field 'noMessageIcon'");
    target.noMessageIcon = finder.castView(view, R.id.noMessageIcon, "field 'noMessageIcon'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.nomessageTipContainer = null;
    target.noMessageIcon = null;
  }
}
