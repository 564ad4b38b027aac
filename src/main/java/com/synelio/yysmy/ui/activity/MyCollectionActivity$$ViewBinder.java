/*
 * Binds MyCollectionActivity's views when bind runs and clears them when unbind runs. bind looks
 * up each required view by id in source through the finder and casts it into the matching field of
 * target. The two title-bar views and the three filter tabs also get a DebouncingOnClickListener
 * that forwards to target.onClick. The list and the empty-state layout get no listener. unbind
 * nulls all seven fields, so the views must not be used after it runs.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullRefreshListViewEx;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from source, so every
   * id here must exist in the layout the activity inflated before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_right_textview, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.app_right_textview, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_collection_btn, "field 'allBtn' and method 'onClick'");
    target.allBtn = finder.castView(view, R.id.all_collection_btn, "field 'allBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bicycle_collection_btn, "field 'bicyclebtn' and method 'onClick'");
    target.bicyclebtn = finder.castView(view, R.id.bicycle_collection_btn, "field 'bicyclebtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_collection_btn, "field 'cardbtn' and method 'onClick'");
    target.cardbtn = finder.castView(view, R.id.card_collection_btn, "field 'cardbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mycollection_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.mycollection_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rl_collecting, "field 'rl_collecting'");
    target.rl_collecting = finder.castView(view, R.id.rl_collecting, "field 'rl_collecting'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy; the activity's handler checks
   * listView for null and drops any reply that arrives after this.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.rightText = null;
    target.allBtn = null;
    target.bicyclebtn = null;
    target.cardbtn = null;
    target.listView = null;
    target.rl_collecting = null;
  }
}
