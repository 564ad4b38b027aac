/*
 * Connects NFCHistoryRecordActivity's view fields to its layout through Butter Knife. bind looks
 * up each view by id in source, casts it to the field's type and stores it on the target, and
 * unbind clears the same six fields. The back image and the reset image both send clicks to the
 * target's single onClick method.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class NFCHistoryRecordActivity$$ViewBinder<T extends NFCHistoryRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // The debouncing listener forwards to onClick, which tells the two clickable images apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_history_record, "field 'lvHistoryRecord'");
    target.lvHistoryRecord = (PullToRefreshListView) finder.castView(view, R.id.lv_history_record, "field 'lvHistoryRecord'");
    view = finder.findRequiredView(source, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    target.rl_loadinglayout = (RelativeLayout) finder.castView(view, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
    view = finder.findRequiredView(source, R.id.img_loading, "field 'img_loading'");
    target.img_loading = (ImageView) finder.castView(view, R.id.img_loading, "field 'img_loading'");
    view = finder.findRequiredView(source, R.id.img_click_reset, "field 'img_click_reset' and method 'onClick'");
    target.img_click_reset = (ImageView) finder.castView(view, R.id.img_click_reset, "field 'img_click_reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_wifi, "field 'll_no_wifi'");
    target.ll_no_wifi = (LinearLayout) finder.castView(view, R.id.ll_no_wifi, "field 'll_no_wifi'");
  }

  /**
   * Nulls each field set in bind so the activity stops holding its views; a field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.lvHistoryRecord = null;
    target.rl_loadinglayout = null;
    target.img_loading = null;
    target.img_click_reset = null;
    target.ll_no_wifi = null;
  }
}
