/*
 * Wires the activity's title field and two click rows from the given root view, and unbind undoes
 * each of these steps in turn.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

/**
 * Binds pageTitle and the clicks of the withdraw-consent and permission rows to the activity.
 * Unbind reverses each of these steps.
 */
public class UserPrivacyPolicyManageActivity_ViewBinding implements Unbinder {
  private UserPrivacyPolicyManageActivity target;

  /**
   * Kept so unbind can detach the listener set on this view.
   */
  private View viewCancelUserPrivacyPolicy;

  private View viewPermissionManage;

  public UserPrivacyPolicyManageActivity_ViewBinding(UserPrivacyPolicyManageActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserPrivacyPolicyManageActivity_ViewBinding(final UserPrivacyPolicyManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    // findRequiredView throws when the id is absent, so a layout without this row fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.cancelUserPrivacyPolicy, "method 'onClick'");
    viewCancelUserPrivacyPolicy = view;
    // The debouncing listener ignores a click that arrives before the previous one's reset is
    // posted back, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.permissionManage, "method 'onClick'");
    viewPermissionManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPrivacyPolicyManageActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;

    viewCancelUserPrivacyPolicy.setOnClickListener(null);
    viewCancelUserPrivacyPolicy = null;
    viewPermissionManage.setOnClickListener(null);
    viewPermissionManage = null;
  }
}
