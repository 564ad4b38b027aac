/*
 * Binds the six views of the payment result screen into a RentPayResultActivity and wires the back
 * arrow and right title text to its onClick. bind looks up each required id in the source, casts
 * the view to the field's type and stores it. unbind clears the same six fields. The three trade
 * views only receive references here; the activity sets their text.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentPayResultActivity$$ViewBinder<T extends RentPayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of the wrong type, stops binding with an exception that names the
    // field from the description string.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Both clickable views go through a debouncing listener, so a rapid double tap reaches onClick
    // once; either tap closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_trage_type, "field 'tvTrageType'");
    target.tvTrageType = finder.castView(view, R.id.tv_trage_type, "field 'tvTrageType'");
    view = finder.findRequiredView(source, R.id.tv_trade_amt, "field 'tvTradeAmt'");
    target.tvTradeAmt = finder.castView(view, R.id.tv_trade_amt, "field 'tvTradeAmt'");
    view = finder.findRequiredView(source, R.id.tv_trade_time, "field 'tvTradeTime'");
    target.tvTradeTime = finder.castView(view, R.id.tv_trade_time, "field 'tvTradeTime'");
  }

  /**
   * Clears the references only; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvTrageType = null;
    target.tvTradeAmt = null;
    target.tvTradeTime = null;
  }
}
