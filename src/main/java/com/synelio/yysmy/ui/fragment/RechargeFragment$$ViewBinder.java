/*
 * Binds the four amount TextViews of a RechargeFragment to its fields and sends clicks through
 * debouncing listeners. Each amount view calls onClick(View) with itself, while the recharge
 * button calls the no-argument onClick(). bind has to run after the fragment's layout is inflated,
 * because every lookup is required and fails when its id is absent. unbind clears the four fields.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each amount view is looked up, cast into its field and then given a listener. The description
   * strings name the field and the method, so a failed lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money_50, "field 'tvMoney50' and method 'onClick'");
    target.tvMoney50 = finder.castView(view, R.id.tv_money_50, "field 'tvMoney50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_100, "field 'tvMoney100' and method 'onClick'");
    target.tvMoney100 = finder.castView(view, R.id.tv_money_100, "field 'tvMoney100'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_200, "field 'tvMoney200' and method 'onClick'");
    target.tvMoney200 = finder.castView(view, R.id.tv_money_200, "field 'tvMoney200'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money_500, "field 'tvMoney500' and method 'onClick'");
    target.tvMoney500 = finder.castView(view, R.id.tv_money_500, "field 'tvMoney500'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The button is not kept in any field, so only its listener is attached and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvMoney50 = null;
    target.tvMoney100 = null;
    target.tvMoney200 = null;
    target.tvMoney500 = null;
  }
}
