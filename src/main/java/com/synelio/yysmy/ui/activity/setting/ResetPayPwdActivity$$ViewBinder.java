/*
 * Connects the reset-pay-password screen to its activity. bind finds the back button, the
 * new-password field and the finish button by id, stores each one in the target's field, and gives
 * the two buttons a debounced click listener that calls target.onClick. unbind nulls the three
 * fields.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class ResetPayPwdActivity$$ViewBinder<T extends ResetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The password field is only stored and gets no listener; onClick reads its text when
    // finishBtn is tapped.
    view = finder.findRequiredView(source, R.id.newPwdEdt, "field 'newPwdEdt'");
    target.newPwdEdt = finder.castView(view, R.id.newPwdEdt, "field 'newPwdEdt'");
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.newPwdEdt = null;
    target.finishBtn = null;
  }
}
