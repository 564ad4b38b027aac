/*
 * Looks up the four views of a RealManInfoActivity by id in the given source and stores them in
 * its fields. It also routes clicks on the back view to the activity's onClick, and unbind clears
 * those fields again. Binding must run after the layout is inflated, which onCreate does by
 * calling ButterKnife.bind after setContentView.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RealManInfoActivity$$ViewBinder<T extends RealManInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout missing one
    // of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.realname_name_text, "field 'realname_name_text'");
    target.realname_name_text = finder.castView(view, R.id.realname_name_text, "field 'realname_name_text'");
    view = finder.findRequiredView(source, R.id.realname_idumber_text, "field 'realname_idumber_text'");
    target.realname_idumber_text = finder.castView(view, R.id.realname_idumber_text, "field 'realname_idumber_text'");
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields set in bind; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.realname_name_text = null;
    target.realname_idumber_text = null;
    target.app_title_textview = null;
    target.app_left_textview = null;
  }
}
