/*
 * Connects PreProcessRealNameActivity's title and its two input fields to their layout views, and
 * routes clicks on R.id.realman_btn to the activity's onClick. unbind reverses this by nulling the
 * fields and detaching the listener.
 */
package com.synelio.yysmy.core.businessmodules.realnameauthentication.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class PreProcessRealNameActivity_ViewBinding implements Unbinder {
  private PreProcessRealNameActivity target;

  /**
   * Keeps the button so that unbind can remove its click listener.
   */
  private View view2131231482;

  public PreProcessRealNameActivity_ViewBinding(PreProcessRealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreProcessRealNameActivity_ViewBinding(final PreProcessRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.edit_realmancard = Utils.findRequiredViewAsType(source, R.id.edit_realmancard, "field 'edit_realmancard'", EditText.class);
    target.edit_realman = Utils.findRequiredViewAsType(source, R.id.edit_realman, "field 'edit_realman'", EditText.class);
    view = Utils.findRequiredView(source, R.id.realman_btn, "method 'onClick'");
    view2131231482 = view;
    // Fast repeat clicks are dropped, so a double tap does not start RealNameTypeSelectActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreProcessRealNameActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.edit_realmancard = null;
    target.edit_realman = null;

    view2131231482.setOnClickListener(null);
    view2131231482 = null;
  }
}
