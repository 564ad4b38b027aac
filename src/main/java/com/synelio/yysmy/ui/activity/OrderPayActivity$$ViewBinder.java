/*
 * Connects OrderPayActivity's view fields to the views of its layout when ButterKnife.bind(this)
 * runs, and clears them again later. bind looks up each id in source, casts the view to the
 * field's declared type and assigns it. It also gives the pay button a click listener that calls
 * the activity's onClick. unbind sets every one of those fields back to null.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, so each of the 18 views must exist in the layout. castView converts the found view to
   * the field's declared type. The single view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.app_title_textview, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
    target.tvRechargeAmt = finder.castView(view, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
    view = finder.findRequiredView(source, R.id.ar_unionpay, "field 'arUnionpay'");
    target.arUnionpay = finder.castView(view, R.id.ar_unionpay, "field 'arUnionpay'");
    view = finder.findRequiredView(source, R.id.ar_alipay, "field 'arAlipay'");
    target.arAlipay = finder.castView(view, R.id.ar_alipay, "field 'arAlipay'");
    // The description names both the field and the click method because this one view serves both.
    // The listener below has to be attached before view is reassigned at the next lookup.
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
    target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely,
      // so one tap calls target.onClick once, without passing the view.
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_unionpay, "field 'cbUnionpay'");
    target.cbUnionpay = finder.castView(view, R.id.cb_unionpay, "field 'cbUnionpay'");
    view = finder.findRequiredView(source, R.id.cb_cbc, "field 'cbCbc'");
    target.cbCbc = finder.castView(view, R.id.cb_cbc, "field 'cbCbc'");
    view = finder.findRequiredView(source, R.id.alipay_box, "field 'cbAlipay'");
    target.cbAlipay = finder.castView(view, R.id.alipay_box, "field 'cbAlipay'");
    view = finder.findRequiredView(source, R.id.tv_unionFee, "field 'tvUnionFee'");
    target.tvUnionFee = finder.castView(view, R.id.tv_unionFee, "field 'tvUnionFee'");
    view = finder.findRequiredView(source, R.id.tv_feeCut, "field 'tvFeeCut'");
    target.tvFeeCut = finder.castView(view, R.id.tv_feeCut, "field 'tvFeeCut'");
    view = finder.findRequiredView(source, R.id.tv_cbcFee, "field 'tvCbcFee'");
    target.tvCbcFee = finder.castView(view, R.id.tv_cbcFee, "field 'tvCbcFee'");
    view = finder.findRequiredView(source, R.id.tv_feeCut_cbc, "field 'tvFeeCutCbc'");
    target.tvFeeCutCbc = finder.castView(view, R.id.tv_feeCut_cbc, "field 'tvFeeCutCbc'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipayFee'");
    target.tvAlipayFee = finder.castView(view, R.id.tv_alipay, "field 'tvAlipayFee'");
    view = finder.findRequiredView(source, R.id.tv_feeCut_alipay, "field 'tvFeeCutAlipay'");
    target.tvFeeCutAlipay = finder.castView(view, R.id.tv_feeCut_alipay, "field 'tvFeeCutAlipay'");
    view = finder.findRequiredView(source, R.id.al_fee_cut, "field 'al_fee_cut'");
    target.al_fee_cut = finder.castView(view, R.id.al_fee_cut, "field 'al_fee_cut'");
    view = finder.findRequiredView(source, R.id.al_fee_cut_cbc, "field 'al_fee_cut_cbc'");
    target.al_fee_cut_cbc = finder.castView(view, R.id.al_fee_cut_cbc, "field 'al_fee_cut_cbc'");
    view = finder.findRequiredView(source, R.id.al_fee_cut_alipay, "field 'al_fee_cut_alipay'");
    target.al_fee_cut_alipay = finder.castView(view, R.id.al_fee_cut_alipay, "field 'al_fee_cut_alipay'");
  }

  /**
   * Nulls each of the 18 fields set in bind, so the activity keeps no view references afterwards.
   * The listener on the pay button is not removed here.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.tvTitleText = null;
    target.tvRechargeAmt = null;
    target.arUnionpay = null;
    target.arAlipay = null;
    target.btPay = null;
    target.cbUnionpay = null;
    target.cbCbc = null;
    target.cbAlipay = null;
    target.tvUnionFee = null;
    target.tvFeeCut = null;
    target.tvCbcFee = null;
    target.tvFeeCutCbc = null;
    target.tvAlipayFee = null;
    target.tvFeeCutAlipay = null;
    target.al_fee_cut = null;
    target.al_fee_cut_cbc = null;
    target.al_fee_cut_alipay = null;
  }
}
