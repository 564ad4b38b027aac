/*
 * Connects the rent-success screen's fields to views found in source by id. Clicks on the back
 * view and on the right-hand title view go to the activity's onClick; unbind clears the six field
 * references but leaves the listeners in place.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentSuccessInfoActivity$$ViewBinder<T extends RentSuccessInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted description, so every id bound
    // below must be present in the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    // Here the right title view is also a click target; the activity handles it as its done
    // action, which opens BikeMainActivity.
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rent_area, "field 'tvRentArea'");
    target.tvRentArea = finder.castView(view, R.id.tv_rent_area, "field 'tvRentArea'");
    view = finder.findRequiredView(source, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    target.tvBicycleNum = finder.castView(view, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    view = finder.findRequiredView(source, R.id.tv_rent_time, "field 'tvRentTime'");
    target.tvRentTime = finder.castView(view, R.id.tv_rent_time, "field 'tvRentTime'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvRentArea = null;
    target.tvBicycleNum = null;
    target.tvRentTime = null;
  }
}
