/*
 * Binds each view of the rent payment screen into the fields of a RentPayActivity, and wires three
 * of them to its onClick. bind looks up every id in the given source, casts the view to the
 * field's declared type and stores it on the target. The back arrow, the right title text and the
 * confirm button also get a debouncing listener that forwards to target.onClick. unbind clears the
 * same seventeen fields. Every lookup is required, so all these ids must already be in the
 * source's view hierarchy when bind runs.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentPayActivity$$ViewBinder<T extends RentPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the description string when the id is
    // absent, so a layout without one of these ids stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView converts to the field's type; ivBack is declared as a TextView, so the view under
    // iv_back must be a TextView or binding fails at this point.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    // The right title text is both a field and a click source; onClick tells it apart from the
    // other two by view id.
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rent_time, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.tv_rent_time, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_rent_area, "field 'startStationTv'");
    target.startStationTv = finder.castView(view, R.id.tv_rent_area, "field 'startStationTv'");
    view = finder.findRequiredView(source, R.id.tv_rent_date, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.tv_rent_date, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.tv_revert_time, "field 'revertTimeTv'");
    target.revertTimeTv = finder.castView(view, R.id.tv_revert_time, "field 'revertTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_revert_area, "field 'revertStationTv'");
    target.revertStationTv = finder.castView(view, R.id.tv_revert_area, "field 'revertStationTv'");
    view = finder.findRequiredView(source, R.id.al_rent_desitination, "field 'alRentDesitination'");
    target.alRentDesitination = finder.castView(view, R.id.al_rent_desitination, "field 'alRentDesitination'");
    view = finder.findRequiredView(source, R.id.tv_jishi, "field 'tvJishi'");
    target.tvJishi = finder.castView(view, R.id.tv_jishi, "field 'tvJishi'");
    view = finder.findRequiredView(source, R.id.tv_using_time, "field 'usingTimeTv'");
    target.usingTimeTv = finder.castView(view, R.id.tv_using_time, "field 'usingTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_zujin_right, "field 'tvZujinRight'");
    target.tvZujinRight = finder.castView(view, R.id.tv_zujin_right, "field 'tvZujinRight'");
    view = finder.findRequiredView(source, R.id.tv_using_amt_right, "field 'amtTv'");
    target.amtTv = finder.castView(view, R.id.tv_using_amt_right, "field 'amtTv'");
    view = finder.findRequiredView(source, R.id.al_rent_amt_right, "field 'alRentAmtRight'");
    target.alRentAmtRight = finder.castView(view, R.id.al_rent_amt_right, "field 'alRentAmtRight'");
    view = finder.findRequiredView(source, R.id.tv_green_account_balance, "field 'tvGreenAccountBalance'");
    target.tvGreenAccountBalance = finder.castView(view, R.id.tv_green_account_balance, "field 'tvGreenAccountBalance'");
    view = finder.findRequiredView(source, R.id.al_green_account_pay, "field 'alGreenAccountPay'");
    target.alGreenAccountPay = finder.castView(view, R.id.al_green_account_pay, "field 'alGreenAccountPay'");
    view = finder.findRequiredView(source, R.id.bt_confirm_pay, "field 'btConfirmPay' and method 'onClick'");
    target.btConfirmPay = finder.castView(view, R.id.bt_confirm_pay, "field 'btConfirmPay'");
    // Debouncing here helps keep a quick double tap from opening two password popups, since each
    // confirm tap builds a new one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.startTimeTv = null;
    target.startStationTv = null;
    target.dateTv = null;
    target.revertTimeTv = null;
    target.revertStationTv = null;
    target.alRentDesitination = null;
    target.tvJishi = null;
    target.usingTimeTv = null;
    target.tvZujinRight = null;
    target.amtTv = null;
    target.alRentAmtRight = null;
    target.tvGreenAccountBalance = null;
    target.alGreenAccountPay = null;
    target.btConfirmPay = null;
  }
}
