/*
 * Connects the phone-binding screen's views: it finds five required views in the source and stores
 * each in the matching activity field. The close image and the next button both send taps to the
 * activity's single onClick(View), which tells them apart by view id. unbind clears all five
 * fields.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;

public class BindPhoneNumberActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.BindPhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bindphone_close, "field 'bindphone_close' and method 'onClick'");
    target.bindphone_close = (ImageView) finder.castView(view, R.id.bindphone_close, "field 'bindphone_close'");
    // The debouncing listener passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.edit_username, "field 'edit_username'");
    target.edit_username = (EditTextBlueWithDel) finder.castView(view, R.id.edit_username, "field 'edit_username'");
    view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = (TextView) finder.castView(view, R.id.next_btn, "field 'next_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.nextButton_error_line, "field 'nextButton_error_line'");
    // This view is stored as a plain View, so it needs no castView step.
    target.nextButton_error_line = (View) view;
    view = (View) finder.findRequiredView(source, R.id.user_name_error, "field 'user_name_error'");
    target.user_name_error = (LinearLayout) finder.castView(view, R.id.user_name_error, "field 'user_name_error'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, so the activity keeps no view references after
    // unbinding.
    target.bindphone_close = null;
    target.edit_username = null;
    target.next_btn = null;
    target.nextButton_error_line = null;
    target.user_name_error = null;
  }
}
