/*
 * Binds the payment-password screen's three views by id into the activity's fields, casting each
 * to its declared type. Clicks on the back image and the finish button both go to the activity's
 * single onClick. unbind clears the same fields.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

// Generated code from Butter Knife. Do not modify!
public class PaypwdsettingActivity$$ViewBinder<T extends PaypwdsettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // The debouncing listener drops clicks that follow too closely after an earlier one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paypwdsettingEdt, "field 'paypwdsettingEdt'");
    target.paypwdsettingEdt = (EditText) finder.castView(view, R.id.paypwdsettingEdt, "field 'paypwdsettingEdt'");
    view = finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = (TextView) finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.paypwdsettingEdt = null;
    target.finishBtn = null;
  }
}
