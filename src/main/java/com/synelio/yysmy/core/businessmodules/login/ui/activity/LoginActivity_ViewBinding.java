/*
 * Connects LoginActivity's fields to views found by id under a source view, and attaches click
 * listeners to seven views that all forward to the activity's single onClick. The one-argument
 * constructor uses the activity's decor view as the source. Each clickable view is also kept in a
 * field of its own, so unbind can detach its listener. unbind nulls every bound field and listener
 * and may run only once; a second call throws IllegalStateException.
 */
package com.synelio.yysmy.core.businessmodules.login.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton.EditTextBlueWithDel;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These seven fields exist only to hold the clickable views until unbind removes their
   * listeners; the activity never reads them.
   */
  private View view2131231252;

  private View view2131231253;

  private View view2131231254;

  private View view2131231259;

  private View view2131231248;

  private View view2131231378;

  private View view2131231354;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the whole window, so every id below must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The field names differ from the ids: username is bound to edit_username and password to
    // edit_password.
    target.username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'username'", EditTextBlueWithDel.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'password'", EditTextBlueWithDel.class);
    // A view that is both a field and a click target is looked up once, cast to its field type,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.login_btn_qq, "field 'loginBtnQQ' and method 'onClick'");
    target.loginBtnQQ = Utils.castView(view, R.id.login_btn_qq, "field 'loginBtnQQ'", ImageView.class);
    view2131231252 = view;
    // All seven listeners call the same onClick, so the activity must tell the buttons apart by
    // view id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_wx, "field 'loginBtnWx' and method 'onClick'");
    target.loginBtnWx = Utils.castView(view, R.id.login_btn_wx, "field 'loginBtnWx'", ImageView.class);
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_zfb, "field 'loginBtnZfb' and method 'onClick'");
    target.loginBtnZfb = Utils.castView(view, R.id.login_btn_zfb, "field 'loginBtnZfb'", ImageView.class);
    view2131231254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_usepassword, "field 'login_usepassword' and method 'onClick'");
    target.login_usepassword = Utils.castView(view, R.id.login_usepassword, "field 'login_usepassword'", TextView.class);
    view2131231259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here to passowordFrame get no listener and are only assigned to fields.
    target.ll_login_protocol = Utils.findRequiredViewAsType(source, R.id.ll_login_protocol, "field 'll_login_protocol'", LinearLayout.class);
    target.login_protocol = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'login_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_login_btn, "field 'log_login_btn' and method 'onClick'");
    target.log_login_btn = Utils.castView(view, R.id.log_login_btn, "field 'log_login_btn'", TextView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field and id both keep the spelling passowordFrame, so a rename must change the layout and
    // the activity together.
    target.passowordFrame = Utils.findRequiredViewAsType(source, R.id.passowordFrame, "field 'passowordFrame'", LinearLayout.class);
    target.logTypeName = Utils.findRequiredViewAsType(source, R.id.logTypeName, "field 'logTypeName'", TextView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passwordReget, "field 'passwordReget' and method 'onClick'");
    target.passwordReget = Utils.castView(view, R.id.passwordReget, "field 'passwordReget'", TextView.class);
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.user_name_error = Utils.findRequiredViewAsType(source, R.id.user_name_error, "field 'user_name_error'", LinearLayout.class);
    target.password_error = Utils.findRequiredViewAsType(source, R.id.password_error, "field 'password_error'", LinearLayout.class);
    target.tag86 = Utils.findRequiredViewAsType(source, R.id.tag86, "field 'tag86'", TextView.class);
    target.password_error_tip = Utils.findRequiredViewAsType(source, R.id.password_error_tip, "field 'password_error_tip'", TextView.class);
    // The two error lines are bound as plain View with no cast, because the activity only needs
    // View methods on them.
    target.user_name_error_line = Utils.findRequiredView(source, R.id.user_name_error_line, "field 'user_name_error_line'");
    target.password_error_line = Utils.findRequiredView(source, R.id.password_error_line, "field 'password_error_line'");
    target.globalContainer = Utils.findRequiredViewAsType(source, R.id.globalContainer, "field 'globalContainer'", RelativeLayout.class);
    target.loginPageHeadContainer = Utils.findRequiredViewAsType(source, R.id.loginPageHeadContainer, "field 'loginPageHeadContainer'", RelativeLayout.class);
    target.login_bottom = Utils.findRequiredViewAsType(source, R.id.login_bottom, "field 'login_bottom'", LinearLayout.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.agreeButton = Utils.findRequiredViewAsType(source, R.id.agreeButton, "field 'agreeButton'", CheckBox.class);
    // pageBack is bound for its click only and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.pageBack, "method 'onClick'");
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views can still be
    // nulled after the guard below.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.loginBtnQQ = null;
    target.loginBtnWx = null;
    target.loginBtnZfb = null;
    target.login_usepassword = null;
    target.ll_login_protocol = null;
    target.login_protocol = null;
    target.log_login_btn = null;
    target.passowordFrame = null;
    target.logTypeName = null;
    target.pageTitle = null;
    target.passwordReget = null;
    target.user_name_error = null;
    target.password_error = null;
    target.tag86 = null;
    target.password_error_tip = null;
    target.user_name_error_line = null;
    target.password_error_line = null;
    target.globalContainer = null;
    target.loginPageHeadContainer = null;
    target.login_bottom = null;
    target.tab2 = null;
    target.agreeButton = null;

    // Each listener is detached from its kept view so the views no longer call into the unbound
    // activity.
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131231259.setOnClickListener(null);
    view2131231259 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
  }
}
