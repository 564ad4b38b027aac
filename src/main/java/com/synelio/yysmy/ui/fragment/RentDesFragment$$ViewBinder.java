/*
 * Connects RentDesFragment's annotated fields to the views of its inflated layout and routes
 * back-button taps to its onClick, failing when a required id is absent.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class RentDesFragment$$ViewBinder<T extends RentDesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.tv_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rent_des_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.rent_des_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'rightTitleView'");
    target.rightTitleView = finder.castView(view, R.id.tv_right_title_text, "field 'rightTitleView'");
    // The back button is looked up only to attach a listener; it is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields lets the fragment's handler detect a destroyed view and drop late
    // replies.
    target.titleText = null;
    target.listView = null;
    target.rightTitleView = null;
  }
}
