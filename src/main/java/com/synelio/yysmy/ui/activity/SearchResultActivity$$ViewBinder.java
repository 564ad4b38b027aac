/*
 * Connects the search result screen's views to its fields. bind finds the close button, the
 * pull-to-refresh layout and the list by id, casts each into the target's field, and sends
 * close-button clicks to the target's onClick. unbind clears the same three fields.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.pulltorefresh.PullToRefreshLayout;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails at bind time, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.pageCloseButton, "field 'pageCloseButton' and method 'onClick'");
    target.pageCloseButton = finder.castView(view, R.id.pageCloseButton, "field 'pageCloseButton'");
    // The debouncing wrapper filters out rapid repeat taps before they reach the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.pageCloseButton = null;
    target.pullToRefreshLayout = null;
    target.recyclerView = null;
  }
}
