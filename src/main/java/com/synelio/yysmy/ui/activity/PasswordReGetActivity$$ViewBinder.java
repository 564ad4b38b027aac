/*
 * Wires the activity's views into its fields and routes clicks on the close icon and the next
 * button to the target's onClick, each through a debouncing listener. bind looks up every view in
 * the given source and must run before any field is used; unbind nulls the same five fields
 * afterwards.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class PasswordReGetActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.PasswordReGetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.password_reget_close, "field 'password_reget_close' and method 'onClick'");
    target.password_reget_close = finder.castView(view, R.id.password_reget_close, "field 'password_reget_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = finder.castView(view, R.id.next_btn, "field 'next_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name_error, "field 'user_name_error'");
    target.user_name_error = finder.castView(view, R.id.user_name_error, "field 'user_name_error'");
    view = finder.findRequiredView(source, R.id.nextButton_error_line, "field 'nextButton_error_line'");
    target.nextButton_error_line = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target no longer holds its views.
    target.password_reget_close = null;
    target.edit_username = null;
    target.next_btn = null;
    target.user_name_error = null;
    target.nextButton_error_line = null;
  }
}
