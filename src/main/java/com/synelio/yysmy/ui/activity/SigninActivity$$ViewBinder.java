/*
 * Connects a SigninActivity to its layout. bind looks up seven required views by id in source,
 * casts each to the type of its field and stores it on target. It also gives four of those views,
 * and one more view that has no field, a debounced listener that passes the clicked view to
 * target.onClick. unbind later clears the seven view fields, while the click listeners stay on the
 * views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel;

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.signin_tel, "field 'signinTel'");
    // castView converts the found view to the declared type of the field, here the custom
    // phone-entry widget.
    target.signinTel = finder.castView(view, R.id.signin_tel, "field 'signinTel'");
    view = finder.findRequiredView(source, R.id.signin_telcode, "field 'signinTelCode'");
    target.signinTelCode = finder.castView(view, R.id.signin_telcode, "field 'signinTelCode'");
    view = finder.findRequiredView(source, R.id.get_teccode_btn, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = finder.castView(view, R.id.get_teccode_btn, "field 'getCodeBtn'");
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a quick double tap on the code button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.signin_nextstep, "field 'signinNextBtn' and method 'onClick'");
    target.signinNextBtn = finder.castView(view, R.id.signin_nextstep, "field 'signinNextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.app_title_textview, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.policy_checkbox, "field 'policyCheckBox' and method 'onClick'");
    target.policyCheckBox = finder.castView(view, R.id.policy_checkbox, "field 'policyCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.policy_text_tv, "field 'protocolTextView' and method 'onClick'");
    target.protocolTextView = finder.castView(view, R.id.policy_text_tv, "field 'protocolTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // This view gets only a listener and no field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.app_left_textview, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the listeners added in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.signinTel = null;
    target.signinTelCode = null;
    target.getCodeBtn = null;
    target.signinNextBtn = null;
    target.titleText = null;
    target.policyCheckBox = null;
    target.protocolTextView = null;
  }
}
