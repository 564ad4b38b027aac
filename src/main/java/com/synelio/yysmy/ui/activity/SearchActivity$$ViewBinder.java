/*
 * Binds the search screen's views for SearchActivity: bind looks up each required view in source
 * by its resource id, casts it to the field's type and stores it on the target, and unbind later
 * clears each of those fields so the activity no longer holds them. Four of the views (the
 * right-hand text, the search box, the delete icon and the clear row) also get a debounced click
 * listener that forwards to the activity's single onClick, which then switches on the view id.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.FlowViewGroup;

/**
 * The type parameter lets the same binder fill the fields on SearchActivity or on any subclass of
 * it.
 */
public class SearchActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so each id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.app_right_textview, "field 'app_right_textview' and method 'onClick'");
    target.app_right_textview = (TextView) finder.castView(view, R.id.app_right_textview, "field 'app_right_textview'");
    // DebouncingOnClickListener drops taps that arrive before the main thread enables clicks
    // again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchResultScrollView, "field 'searchResultScrollView'");
    target.searchResultScrollView = (ScrollView) finder.castView(view, R.id.searchResultScrollView, "field 'searchResultScrollView'");
    view = finder.findRequiredView(source, R.id.et_searchtext_search, "field 'et_searchtext_search' and method 'onClick'");
    target.et_searchtext_search = (EditText) finder.castView(view, R.id.et_searchtext_search, "field 'et_searchtext_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id lv_likesth1 fills the field column_parent1, and the description names the field so
    // that a failure points to it.
    view = finder.findRequiredView(source, R.id.lv_likesth1, "field 'column_parent1'");
    target.column_parent1 = (LinearLayout) finder.castView(view, R.id.lv_likesth1, "field 'column_parent1'");
    view = finder.findRequiredView(source, R.id.ll_more_search_history, "field 'll_more_search_history'");
    target.ll_more_search_history = (LinearLayout) finder.castView(view, R.id.ll_more_search_history, "field 'll_more_search_history'");
    view = finder.findRequiredView(source, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete' and method 'onClick'");
    target.ib_searchtext_delete = (ImageView) finder.castView(view, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'll_clear' and method 'onClick'");
    target.ll_clear = (LinearLayout) finder.castView(view, R.id.ll_clear, "field 'll_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowViewGroup'");
    target.mFlowViewGroup = (FlowViewGroup) finder.castView(view, R.id.flowlayout, "field 'mFlowViewGroup'");
    view = finder.findRequiredView(source, R.id.flowlayout1, "field 'mFlowViewGroup1'");
    target.mFlowViewGroup1 = (FlowViewGroup) finder.castView(view, R.id.flowlayout1, "field 'mFlowViewGroup1'");
    view = finder.findRequiredView(source, R.id.tv_searchfaile_word, "field 'tv_searchfaile_word'");
    target.tv_searchfaile_word = (TextView) finder.castView(view, R.id.tv_searchfaile_word, "field 'tv_searchfaile_word'");
    view = finder.findRequiredView(source, R.id.rl_search_tip, "field 'rl_search_tip'");
    target.rl_search_tip = (LinearLayout) finder.castView(view, R.id.rl_search_tip, "field 'rl_search_tip'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here are the same set that bind assigns, so a field added to bind must
    // also be nulled here.
    target.app_right_textview = null;
    target.searchResultScrollView = null;
    target.et_searchtext_search = null;
    target.column_parent1 = null;
    target.ll_more_search_history = null;
    target.ib_searchtext_delete = null;
    target.ll_clear = null;
    target.mFlowViewGroup = null;
    target.mFlowViewGroup1 = null;
    target.tv_searchfaile_word = null;
    target.rl_search_tip = null;
  }
}
