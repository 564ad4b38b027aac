/*
 * Connects AccountDepositPayActivity's view fields to views found by id under a root view, and
 * sends confirmButton taps to its onClick through a debouncing listener. unbind reverses this by
 * clearing the fields and the click listener, and it can succeed only once.
 */
package com.synelio.yysmy.core.businessmodules.nbcardaggregatepage.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class AccountDepositPayActivity_ViewBinding implements Unbinder {
  private AccountDepositPayActivity target;

  private View view7f0800d9;

  public AccountDepositPayActivity_ViewBinding(AccountDepositPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDepositPayActivity_ViewBinding(final AccountDepositPayActivity target,
      View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.depositAmountLabel = Utils.findRequiredViewAsType(source, R.id.depositAmountLabel, "field 'depositAmountLabel'", TextView.class);
    target.feeNumber = Utils.findRequiredViewAsType(source, R.id.feeNumber, "field 'feeNumber'", TextView.class);
    target.freeNumber = Utils.findRequiredViewAsType(source, R.id.freeNumber, "field 'freeNumber'", TextView.class);
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onClick'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    // The button view is kept so unbind can still remove its listener after the field has been
    // cleared.
    view7f0800d9 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap doesn't send
    // the recharge request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDepositPayActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.depositAmountLabel = null;
    target.feeNumber = null;
    target.freeNumber = null;
    target.confirmButton = null;

    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
  }
}
