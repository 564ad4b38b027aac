/*
 * Binds the views of the password confirmation layout into the fields of a
 * PasswordReGetConfirmActivity, and unbind clears them again. Two of the views, the close icon and
 * the confirm button, also get click listeners that both call the target's single onClick method.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import com.synelio.yysmy.R;

public class PasswordReGetConfirmActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.PasswordReGetConfirmActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and the quoted description names
   * the field it was looking for. Every field that is bound here is cleared again in unbind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_reget_close, "field 'password_reget_close' and method 'onClick'");
    target.password_reget_close = finder.castView(view, R.id.password_reget_close, "field 'password_reget_close'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. The target's onClick then
    // tells the two views apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_newPassword, "field 'edit_newPassword'");
    target.edit_newPassword = finder.castView(view, R.id.edit_newPassword, "field 'edit_newPassword'");
    view = finder.findRequiredView(source, R.id.edit_confirmNewPassword, "field 'edit_confirmNewPassword'");
    target.edit_confirmNewPassword = finder.castView(view, R.id.edit_confirmNewPassword, "field 'edit_confirmNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onClick'");
    target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.newPassword_error, "field 'newPassword_error'");
    target.newPassword_error = finder.castView(view, R.id.newPassword_error, "field 'newPassword_error'");
    view = finder.findRequiredView(source, R.id.confirmNewPassword_error, "field 'confirmNewPassword_error'");
    target.confirmNewPassword_error = finder.castView(view, R.id.confirmNewPassword_error, "field 'confirmNewPassword_error'");
    view = finder.findRequiredView(source, R.id.confirmNewPassword_line, "field 'confirmNewPassword_line'");
    // The line views are stored without castView because the target fields are declared as plain
    // View.
    target.confirmNewPassword_line = view;
    view = finder.findRequiredView(source, R.id.newPassword_line, "field 'newPassword_line'");
    target.newPassword_line = view;
  }

  /**
   * Nulls all eight bound fields. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.password_reget_close = null;
    target.edit_newPassword = null;
    target.edit_confirmNewPassword = null;
    target.confirm_btn = null;
    target.newPassword_error = null;
    target.confirmNewPassword_error = null;
    target.confirmNewPassword_line = null;
    target.newPassword_line = null;
  }
}
