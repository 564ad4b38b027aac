/*
 * Binds the back image, the recharge button and the four amount buttons of the recharge screen
 * into the activity's fields. For each of these six ids, bind finds the required view, casts it to
 * the field's type and attaches a debouncing click listener that forwards to target.onClick. Every
 * binding here is therefore both a field and a click source. unbind, reached from the activity's
 * onDestroy through ButterKnife.unbind, sets all six fields back to null.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class GreenAccountRechargeActivity$$ViewBinder<T extends GreenAccountRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names field and method so a missing id in the layout reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // Debouncing keeps a rapid double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechargeBtn, "field 'rechargeBtn' and method 'onClick'");
    target.rechargeBtn = finder.castView(view, R.id.rechargeBtn, "field 'rechargeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fiveBtn, "field 'fiveBtn' and method 'onClick'");
    target.fiveBtn = finder.castView(view, R.id.fiveBtn, "field 'fiveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tweentyBtn, "field 'tweentyBtn' and method 'onClick'");
    target.tweentyBtn = finder.castView(view, R.id.tweentyBtn, "field 'tweentyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hundredBtn, "field 'hundredBtn' and method 'onClick'");
    target.hundredBtn = finder.castView(view, R.id.hundredBtn, "field 'hundredBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twohunBtn, "field 'twohunBtn' and method 'onClick'");
    target.twohunBtn = finder.castView(view, R.id.twohunBtn, "field 'twohunBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs fiveBtn is null, which the activity's handler checks so that late network
   * replies are ignored.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.rechargeBtn = null;
    target.fiveBtn = null;
    target.tweentyBtn = null;
    target.hundredBtn = null;
    target.twohunBtn = null;
  }
}
