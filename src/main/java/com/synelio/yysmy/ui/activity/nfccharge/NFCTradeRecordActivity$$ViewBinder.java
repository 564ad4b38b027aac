/*
 * Connects NFCTradeRecordActivity's annotated fields to the views of its layout, routes taps on
 * the back button and the two tab rows to the activity's onClick, and clears those fields again on
 * unbind. Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind
 * time with the quoted field description in the error, instead of leaving a null field.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class NFCTradeRecordActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.nfccharge.NFCTradeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap on back calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view = finder.findRequiredView(source, R.id.tv_consum_record, "field 'tvConsumRecord'");
    target.tvConsumRecord = finder.castView(view, R.id.tv_consum_record, "field 'tvConsumRecord'");
    // The underline views are kept as plain View with no cast, since the activity only toggles
    // their visibility.
    view = finder.findRequiredView(source, R.id.view_consum_record, "field 'viewConsumRecord'");
    target.viewConsumRecord = view;
    // Each tab row shares the single onClick with the back button, and the activity tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ar_consum_record, "field 'arConsumRecord' and method 'onClick'");
    target.arConsumRecord = finder.castView(view, R.id.ar_consum_record, "field 'arConsumRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge_record, "field 'tvRechargeRecord'");
    target.tvRechargeRecord = finder.castView(view, R.id.tv_recharge_record, "field 'tvRechargeRecord'");
    view = finder.findRequiredView(source, R.id.view_recharge_record, "field 'viewRechargeRecord'");
    target.viewRechargeRecord = view;
    view = finder.findRequiredView(source, R.id.ar_recharge_record, "field 'arRechargeRecord' and method 'onClick'");
    target.arRechargeRecord = finder.castView(view, R.id.ar_recharge_record, "field 'arRechargeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager is cast to ViewPager, so a different widget type under this id makes the cast fail
    // here at bind time.
    view = finder.findRequiredView(source, R.id.vp_trade_record, "field 'vpTradeRecord'");
    target.vpTradeRecord = finder.castView(view, R.id.vp_trade_record, "field 'vpTradeRecord'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound reference so the activity no longer holds its views after unbinding; the
    // click listeners set in bind are not removed.
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvConsumRecord = null;
    target.viewConsumRecord = null;
    target.arConsumRecord = null;
    target.tvRechargeRecord = null;
    target.viewRechargeRecord = null;
    target.arRechargeRecord = null;
    target.vpTradeRecord = null;
  }
}
