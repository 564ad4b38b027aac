/*
 * Connects the record screen's fields to views in its layout and routes four of those views'
 * clicks to the screen's single onClick method. bind looks up each view through findRequiredView
 * in turn, so a layout lacking any listed id fails at bind time rather than later. unbind clears
 * the same seven fields afterwards.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class GreenAccountRecordActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.GreenAccountRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The back control is both stored in a field and given a click listener, so one lookup serves
    // both uses, and the description string names both for the error message.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener filters repeated clicks arriving in quick succession, so a fast
    // double tap does not reach onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recordLv, "field 'recordLv'");
    target.recordLv = finder.castView(view, R.id.recordLv, "field 'recordLv'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    // No cast is needed here because the field is declared as a plain View.
    target.viewBackground = view;
    view = finder.findRequiredView(source, R.id.al_top_item, "field 'alTopItem'");
    target.alTopItem = finder.castView(view, R.id.al_top_item, "field 'alTopItem'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // These three rows are looked up only to attach listeners, and the screen keeps no field for
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.al_start_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.al_end_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.al_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls only the fields that bind set; the click listeners stay on the views and still reach
    // the target through their captured reference.
    target.app_left_textview = null;
    target.recordLv = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.viewBackground = null;
    target.alTopItem = null;
    target.tvType = null;
  }
}
