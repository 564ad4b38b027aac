/*
 * Connects UnableAppFragment's single grid container: bind finds gl_app_container as a required
 * view and casts it to GridLayout, and unbind nulls that field after the view is destroyed.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.GridLayout;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class UnableAppFragment$$ViewBinder<T extends UnableAppFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gl_app_container, "field 'glAppContainer'");
    target.glAppContainer = (GridLayout) finder.castView(view, R.id.gl_app_container, "field 'glAppContainer'");
  }

  @Override
  public void unbind(T target) {
    target.glAppContainer = null;
  }
}
