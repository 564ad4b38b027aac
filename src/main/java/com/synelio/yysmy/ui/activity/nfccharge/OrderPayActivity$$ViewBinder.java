/*
 * Connects the order payment screen's fields to views in its layout and releases them again. bind
 * finds each required view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. Six of those views also get a debouncing click listener that
 * passes the clicked view to the target's onClick, which then switches on the view id. unbind sets
 * back to null every field that bind set. The activity must be bound again before it touches any
 * of these views.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * Works for OrderPayActivity and any subclass. It can assign the fields directly because they are
 * package-private and this binder lives in the same package.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local view is reused for every lookup, so each click listener must be
        // attached right after its own lookup and before view is reassigned.
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // The debouncing listener ignores further clicks until it resets, so a quick double tap on
        // back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the id here. The description text uses the field name, so an
        // error message shows tvTitleText rather than app_title_textview.
        view = finder.findRequiredView(source, R.id.app_title_textview, "field 'tvTitleText'");
        target.tvTitleText = (TextView) finder.castView(view, R.id.app_title_textview, "field 'tvTitleText'");
        view = finder.findRequiredView(source, R.id.app_right_textview, "field 'app_right_textview' and method 'onClick'");
        target.app_right_textview = (TextView) finder.castView(view, R.id.app_right_textview, "field 'app_right_textview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
        target.tvRechargeAmt = (TextView) finder.castView(view, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
        view = finder.findRequiredView(source, R.id.iv_green_account, "field 'ivGreenAccount'");
        target.ivGreenAccount = (ImageView) finder.castView(view, R.id.iv_green_account, "field 'ivGreenAccount'");
        // The cast target is RelativeLayout. If the layout used another element type for this id,
        // castView would fail while binding.
        view = finder.findRequiredView(source, R.id.ar_green_account_pay, "field 'arGreenAccountPay' and method 'onClick'");
        target.arGreenAccountPay = (RelativeLayout) finder.castView(view, R.id.ar_green_account_pay, "field 'arGreenAccountPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The union pay row is clickable, while the Alipay row bound below is stored as a field
        // only, with no click forwarding.
        view = finder.findRequiredView(source, R.id.ar_unionpay, "field 'arUnionpay' and method 'onClick'");
        target.arUnionpay = (LinearLayout) finder.castView(view, R.id.ar_unionpay, "field 'arUnionpay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ar_alipay, "field 'arAlipay'");
        target.arAlipay = (LinearLayout) finder.castView(view, R.id.ar_alipay, "field 'arAlipay'");
        // Clicks on the pay button reach onClick, which opens the payment password dialog.
        view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
        target.btPay = (Button) finder.castView(view, R.id.bt_pay, "field 'btPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The green account tick icon forwards its clicks to onClick as well, like the row that
        // contains it.
        view = finder.findRequiredView(source, R.id.iv_green_account_checked, "field 'ivGreenAccountChecked' and method 'onClick'");
        target.ivGreenAccountChecked = (ImageView) finder.castView(view, R.id.iv_green_account_checked, "field 'ivGreenAccountChecked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
        target.accountBalance = (TextView) finder.castView(view, R.id.account_balance, "field 'accountBalance'");
        view = finder.findRequiredView(source, R.id.tv_cardType, "field 'tvCardType'");
        target.tvCardType = (TextView) finder.castView(view, R.id.tv_cardType, "field 'tvCardType'");
        view = finder.findRequiredView(source, R.id.tv_gapay, "field 'tvGapay'");
        target.tvGapay = (TextView) finder.castView(view, R.id.tv_gapay, "field 'tvGapay'");
        // The three payment checkboxes get no listener here. The activity attaches its own
        // checked-change listeners after binding.
        view = finder.findRequiredView(source, R.id.cb_unionpay, "field 'cbUnionpay'");
        target.cbUnionpay = (CheckBox) finder.castView(view, R.id.cb_unionpay, "field 'cbUnionpay'");
        view = finder.findRequiredView(source, R.id.cb_cbc, "field 'cbCbc'");
        target.cbCbc = (CheckBox) finder.castView(view, R.id.cb_cbc, "field 'cbCbc'");
        // The id alipay_box maps to the field cbAlipay, so the description text names the field.
        view = finder.findRequiredView(source, R.id.alipay_box, "field 'cbAlipay'");
        target.cbAlipay = (CheckBox) finder.castView(view, R.id.alipay_box, "field 'cbAlipay'");
        view = finder.findRequiredView(source, R.id.al_ga_recharge, "field 'alGaRecharge'");
        target.alGaRecharge = (LinearLayout) finder.castView(view, R.id.al_ga_recharge, "field 'alGaRecharge'");
        view = finder.findRequiredView(source, R.id.tv_unionFee, "field 'tvUnionFee'");
        target.tvUnionFee = (TextView) finder.castView(view, R.id.tv_unionFee, "field 'tvUnionFee'");
        view = finder.findRequiredView(source, R.id.tv_feeCut, "field 'tvFeeCut'");
        target.tvFeeCut = (TextView) finder.castView(view, R.id.tv_feeCut, "field 'tvFeeCut'");
        view = finder.findRequiredView(source, R.id.tv_cbcFee, "field 'tvCbcFee'");
        target.tvCbcFee = (TextView) finder.castView(view, R.id.tv_cbcFee, "field 'tvCbcFee'");
        view = finder.findRequiredView(source, R.id.tv_feeCut_cbc, "field 'tvFeeCutCbc'");
        target.tvFeeCutCbc = (TextView) finder.castView(view, R.id.tv_feeCut_cbc, "field 'tvFeeCutCbc'");
        view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipayFee'");
        target.tvAlipayFee = (TextView) finder.castView(view, R.id.tv_alipay, "field 'tvAlipayFee'");
        view = finder.findRequiredView(source, R.id.tv_feeCut_alipay, "field 'tvFeeCutAlipay'");
        target.tvFeeCutAlipay = (TextView) finder.castView(view, R.id.tv_feeCut_alipay, "field 'tvFeeCutAlipay'");
        // These are the three fee-discount rows, one each for union pay, cbc and Alipay. The
        // activity shows or hides each one depending on whether its fee entry has a discount.
        view = finder.findRequiredView(source, R.id.al_fee_cut, "field 'al_fee_cut'");
        target.al_fee_cut = (LinearLayout) finder.castView(view, R.id.al_fee_cut, "field 'al_fee_cut'");
        view = finder.findRequiredView(source, R.id.al_fee_cut_cbc, "field 'al_fee_cut_cbc'");
        target.al_fee_cut_cbc = (LinearLayout) finder.castView(view, R.id.al_fee_cut_cbc, "field 'al_fee_cut_cbc'");
        view = finder.findRequiredView(source, R.id.al_fee_cut_alipay, "field 'al_fee_cut_alipay'");
        target.al_fee_cut_alipay = (LinearLayout) finder.castView(view, R.id.al_fee_cut_alipay, "field 'al_fee_cut_alipay'");
    }

    @Override
    public void unbind(T target) {
        target.app_left_textview = null;
        target.tvTitleText = null;
        target.app_right_textview = null;
        target.tvRechargeAmt = null;
        target.ivGreenAccount = null;
        target.arGreenAccountPay = null;
        target.arUnionpay = null;
        target.arAlipay = null;
        target.btPay = null;
        target.ivGreenAccountChecked = null;
        target.accountBalance = null;
        target.tvCardType = null;
        target.tvGapay = null;
        target.cbUnionpay = null;
        target.cbCbc = null;
        target.cbAlipay = null;
        target.alGaRecharge = null;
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
