/*
 * Wires OrderInfoActivity's annotated view fields to the inflated layout and clears them again.
 * bind looks up each id through the Finder in source, casts the view to the field's declared type
 * and assigns it to target. The back view also gets a click listener that forwards to
 * target.onClick(). unbind sets every field that bind assigned back to null, so the two methods
 * must be kept in step whenever a field is added or removed. bind must run after the layout has
 * been set, because every lookup is required.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * ButterKnife finds this binder by the target class name plus the $$ViewBinder suffix, so the
 * class name must follow OrderInfoActivity; the type parameter lets it accept OrderInfoActivity or
 * a subclass.
 */
public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches; here that is the activity itself. One local view is reused
   * for every lookup, and the quoted strings only feed the error raised when an id is absent or
   * the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so a layout missing any of these ids
    // fails at bind time rather than later with a NullPointerException.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap on back reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view = finder.findRequiredView(source, R.id.tv_rent_area, "field 'tvRentArea'");
    target.tvRentArea = finder.castView(view, R.id.tv_rent_area, "field 'tvRentArea'");
    view = finder.findRequiredView(source, R.id.tv_rent_site, "field 'tvRentSite'");
    target.tvRentSite = finder.castView(view, R.id.tv_rent_site, "field 'tvRentSite'");
    view = finder.findRequiredView(source, R.id.tv_rent_time, "field 'tvRentTime'");
    target.tvRentTime = finder.castView(view, R.id.tv_rent_time, "field 'tvRentTime'");
    view = finder.findRequiredView(source, R.id.tv_return_area, "field 'tvReturnArea'");
    target.tvReturnArea = finder.castView(view, R.id.tv_return_area, "field 'tvReturnArea'");
    // Fields prefixed al are cast to LinearLayout to match their declared type in the activity;
    // the cast fails at bind time if the layout uses a different view class for that id.
    view = finder.findRequiredView(source, R.id.al_return_area, "field 'alReturnArea'");
    target.alReturnArea = finder.castView(view, R.id.al_return_area, "field 'alReturnArea'");
    view = finder.findRequiredView(source, R.id.tv_return_site, "field 'tvReturnSite'");
    target.tvReturnSite = finder.castView(view, R.id.tv_return_site, "field 'tvReturnSite'");
    view = finder.findRequiredView(source, R.id.al_return_site, "field 'alReturnSite'");
    target.alReturnSite = finder.castView(view, R.id.al_return_site, "field 'alReturnSite'");
    view = finder.findRequiredView(source, R.id.tv_re_time, "field 'tvReTime'");
    target.tvReTime = finder.castView(view, R.id.tv_re_time, "field 'tvReTime'");
    view = finder.findRequiredView(source, R.id.al_return_time, "field 'alReturnTime'");
    target.alReturnTime = finder.castView(view, R.id.al_return_time, "field 'alReturnTime'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    target.tvBicycleNum = finder.castView(view, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    view = finder.findRequiredView(source, R.id.tv_rent_sum, "field 'tvRentSum'");
    target.tvRentSum = finder.castView(view, R.id.tv_rent_sum, "field 'tvRentSum'");
    view = finder.findRequiredView(source, R.id.al_rent_sum, "field 'alRentSum'");
    target.alRentSum = finder.castView(view, R.id.al_rent_sum, "field 'alRentSum'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.al_duration, "field 'alDuration'");
    target.alDuration = finder.castView(view, R.id.al_duration, "field 'alDuration'");
    view = finder.findRequiredView(source, R.id.al_rent_area, "field 'alRentArea'");
    target.alRentArea = finder.castView(view, R.id.al_rent_area, "field 'alRentArea'");
    view = finder.findRequiredView(source, R.id.al_rent_site, "field 'alRentSite'");
    target.alRentSite = finder.castView(view, R.id.al_rent_site, "field 'alRentSite'");
    view = finder.findRequiredView(source, R.id.al_rent_time, "field 'alRentTime'");
    target.alRentTime = finder.castView(view, R.id.al_rent_time, "field 'alRentTime'");
    view = finder.findRequiredView(source, R.id.al_order_num, "field 'alOrderNum'");
    target.alOrderNum = finder.castView(view, R.id.al_order_num, "field 'alOrderNum'");
    view = finder.findRequiredView(source, R.id.al_bicycle_num, "field 'alBicycleNum'");
    target.alBicycleNum = finder.castView(view, R.id.al_bicycle_num, "field 'alBicycleNum'");
    view = finder.findRequiredView(source, R.id.tv_rent_lock, "field 'tvRentLock'");
    target.tvRentLock = finder.castView(view, R.id.tv_rent_lock, "field 'tvRentLock'");
    view = finder.findRequiredView(source, R.id.al_rent_lock, "field 'alRentLock'");
    target.alRentLock = finder.castView(view, R.id.al_rent_lock, "field 'alRentLock'");
    view = finder.findRequiredView(source, R.id.tv_ret_lock, "field 'tvRetLock'");
    target.tvRetLock = finder.castView(view, R.id.tv_ret_lock, "field 'tvRetLock'");
    view = finder.findRequiredView(source, R.id.al_return_lock, "field 'alReturnLock'");
    target.alReturnLock = finder.castView(view, R.id.al_return_lock, "field 'alReturnLock'");
  }

  /**
   * Nulls each field that bind assigned, so the activity stops referencing the view tree. The
   * click listener set in bind is not removed here and stays attached to the back view.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvRentArea = null;
    target.tvRentSite = null;
    target.tvRentTime = null;
    target.tvReturnArea = null;
    target.alReturnArea = null;
    target.tvReturnSite = null;
    target.alReturnSite = null;
    target.tvReTime = null;
    target.alReturnTime = null;
    target.tvOrderNum = null;
    target.tvBicycleNum = null;
    target.tvRentSum = null;
    target.alRentSum = null;
    target.tvDuration = null;
    target.alDuration = null;
    target.alRentArea = null;
    target.alRentSite = null;
    target.alRentTime = null;
    target.alOrderNum = null;
    target.alBicycleNum = null;
    target.tvRentLock = null;
    target.alRentLock = null;
    target.tvRetLock = null;
    target.alReturnLock = null;
  }
}
