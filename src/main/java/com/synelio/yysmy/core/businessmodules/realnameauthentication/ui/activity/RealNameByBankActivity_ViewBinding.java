/*
 * Injects RealNameByBankActivity's title, eye icon, name and ID text views and card input from the
 * layout. Clicks on R.id.realname_commit, R.id.ll_realman_eyes and R.id.img_tgk all go to the
 * activity's single onClick, which tells them apart by id. unbind undoes both steps and can run
 * once.
 */
package com.synelio.yysmy.core.businessmodules.realnameauthentication.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class RealNameByBankActivity_ViewBinding implements Unbinder {
  private RealNameByBankActivity target;

  /**
   * One field per wired view, kept so that unbind can detach its listener. view2131231483 holds
   * the submit button, view2131231239 the eye row and view2131231156 the tips icon.
   */
  private View view2131231483;

  private View view2131231239;

  private View view2131231156;

  public RealNameByBankActivity_ViewBinding(RealNameByBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source, or if a typed lookup finds another view
   * class, so a layout mismatch shows up at bind time.
   */
  public RealNameByBankActivity_ViewBinding(final RealNameByBankActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.img_realman_eyes = Utils.findRequiredViewAsType(source, R.id.img_realman_eyes, "field 'img_realman_eyes'", ImageView.class);
    target.ed_realman_idumber = Utils.findRequiredViewAsType(source, R.id.ed_realman_idumber, "field 'ed_realman_idumber'", TextView.class);
    target.ed_realman_name = Utils.findRequiredViewAsType(source, R.id.ed_realman_name, "field 'ed_realman_name'", TextView.class);
    target.ed_realname_cardno = Utils.findRequiredViewAsType(source, R.id.ed_realname_cardno, "field 'ed_realname_cardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.realname_commit, "method 'onClick'");
    view2131231483 = view;
    // Fast repeat taps on submit are dropped, so a double tap sends one bankCardAuth request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realman_eyes, "method 'onClick'");
    view2131231239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tgk, "method 'onClick'");
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameByBankActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.img_realman_eyes = null;
    target.ed_realman_idumber = null;
    target.ed_realman_name = null;
    target.ed_realname_cardno = null;

    view2131231483.setOnClickListener(null);
    view2131231483 = null;
    view2131231239.setOnClickListener(null);
    view2131231239 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
  }
}
