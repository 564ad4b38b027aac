/*
 * Wires RentManagerFragment's layout to its fields and its click handler. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. It also
 * attaches a debouncing listener to the four clickable views, and all of them forward to
 * target.onClick, which tells them apart by view id. unbind nulls every field that bind set, and
 * the fragment's message handler treats a null arFinished as the sign that this has happened.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentManagerFragment$$ViewBinder<T extends RentManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every view listed here must exist in it.
    view = finder.findRequiredView(source, R.id.ar_finished, "field 'arFinished' and method 'onClick'");
    target.arFinished = (RelativeLayout) finder.castView(view, R.id.ar_finished, "field 'arFinished'");
    // DebouncingOnClickListener suppresses a rapid repeated click, so one tap doesn't run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = (TextView) finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = (TextView) finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unfinished, "field 'tvUnfinished'");
    target.tvUnfinished = (TextView) finder.castView(view, R.id.tv_unfinished, "field 'tvUnfinished'");
    view = finder.findRequiredView(source, R.id.view_unfinished, "field 'viewUnfinished'");
    // A plain View field needs no cast, so the found view is stored directly.
    target.viewUnfinished = view;
    view = finder.findRequiredView(source, R.id.ar_unfinished, "field 'arUnfinished' and method 'onClick'");
    target.arUnfinished = (RelativeLayout) finder.castView(view, R.id.ar_unfinished, "field 'arUnfinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finished, "field 'tvFinished'");
    target.tvFinished = (TextView) finder.castView(view, R.id.tv_finished, "field 'tvFinished'");
    view = finder.findRequiredView(source, R.id.view_finished, "field 'viewFinished'");
    target.viewFinished = view;
    view = finder.findRequiredView(source, R.id.fl_rent_task_container, "field 'flRentTaskContainer'");
    target.flRentTaskContainer = (FrameLayout) finder.castView(view, R.id.fl_rent_task_container, "field 'flRentTaskContainer'");
    // The back button is bound only for its click; no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.arFinished = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvUnfinished = null;
    target.viewUnfinished = null;
    target.arUnfinished = null;
    target.tvFinished = null;
    target.viewFinished = null;
    target.flRentTaskContainer = null;
  }
}
