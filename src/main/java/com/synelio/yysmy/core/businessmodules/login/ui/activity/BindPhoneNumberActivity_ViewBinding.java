/*
 * Connects BindPhoneNumberActivity's fields to views found by id under a source view, and routes
 * next_btn clicks to its onClick. The one-argument constructor uses the activity's decor view as
 * that source. Each findRequiredView lookup fails when the view is missing or of the wrong type.
 * unbind nulls the fields and detaches the click listener, and works only once.
 */
package com.synelio.yysmy.core.businessmodules.login.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextBlueWithDel;

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  /**
   * Keeps next_btn separately so unbind can detach its listener after the target's fields are
   * nulled.
   */
  private View view2131231323;

  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the failure message when the view is absent or of the
    // wrong type.
    target.pageBack = Utils.findRequiredViewAsType(source, R.id.pageBack, "field 'pageBack'", ImageView.class);
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditTextBlueWithDel.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", TextView.class);
    view2131231323 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nextButton_error_line = Utils.findRequiredView(source, R.id.nextButton_error_line, "field 'nextButton_error_line'");
    target.user_name_error = Utils.findRequiredViewAsType(source, R.id.user_name_error, "field 'user_name_error'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so that a second unbind hits the IllegalStateException above.
    this.target = null;

    target.pageBack = null;
    target.edit_username = null;
    target.next_btn = null;
    target.nextButton_error_line = null;
    target.user_name_error = null;

    view2131231323.setOnClickListener(null);
    view2131231323 = null;
  }
}
