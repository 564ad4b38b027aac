/*
 * Binds NFCRechargeResultActivity's thirteen view fields to its layout using Butter Knife. bind
 * finds each required view by id in source, casts it to the field's declared type and assigns it
 * to target. The back view and the right title text also get a debouncing listener that calls the
 * target's onClick. unbind clears the same thirteen fields, so the two lists must stay in step
 * when the layout changes.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class NFCRechargeResultActivity$$ViewBinder<T extends NFCRechargeResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivBack is cast to TextView to match its declared field type; castView fails if the view
    // found under iv_back has another type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (TextView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = (TextView) finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = (TextView) finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    // Both click targets share one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views only display values and get no listeners; findRequiredView fails with
    // the quoted description when an id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_failed, "field 'ivFailed'");
    target.ivFailed = (ImageView) finder.castView(view, R.id.iv_failed, "field 'ivFailed'");
    view = finder.findRequiredView(source, R.id.al_recharge_failed, "field 'alRechargeFailed'");
    target.alRechargeFailed = (LinearLayout) finder.castView(view, R.id.al_recharge_failed, "field 'alRechargeFailed'");
    view = finder.findRequiredView(source, R.id.iv_success, "field 'ivSuccess'");
    target.ivSuccess = (ImageView) finder.castView(view, R.id.iv_success, "field 'ivSuccess'");
    view = finder.findRequiredView(source, R.id.tv_tradeNum, "field 'tvTradeNum'");
    target.tvTradeNum = (TextView) finder.castView(view, R.id.tv_tradeNum, "field 'tvTradeNum'");
    view = finder.findRequiredView(source, R.id.tv_cardType, "field 'tvCardType'");
    target.tvCardType = (TextView) finder.castView(view, R.id.tv_cardType, "field 'tvCardType'");
    view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'tvCardNum'");
    target.tvCardNum = (TextView) finder.castView(view, R.id.tv_cardNum, "field 'tvCardNum'");
    view = finder.findRequiredView(source, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
    target.tvRechargeAmt = (TextView) finder.castView(view, R.id.tv_recharge_amt, "field 'tvRechargeAmt'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = (TextView) finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.al_recharge_success, "field 'alRechargeSuccess'");
    target.alRechargeSuccess = (LinearLayout) finder.castView(view, R.id.al_recharge_success, "field 'alRechargeSuccess'");
  }

  /**
   * Releases every view reference set in bind, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.ivFailed = null;
    target.alRechargeFailed = null;
    target.ivSuccess = null;
    target.tvTradeNum = null;
    target.tvCardType = null;
    target.tvCardNum = null;
    target.tvRechargeAmt = null;
    target.tvBalance = null;
    target.tvPayTime = null;
    target.alRechargeSuccess = null;
  }
}
