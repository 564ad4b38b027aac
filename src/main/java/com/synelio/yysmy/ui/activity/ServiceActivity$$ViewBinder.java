/*
 * Binds the required app_left_textview view into the matching field of a ServiceActivity and
 * clears that field on unbind; findRequiredView fails if the layout lacks the view.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
  }

  @Override public void unbind(T target) {
    target.app_left_textview = null;
  }
}
