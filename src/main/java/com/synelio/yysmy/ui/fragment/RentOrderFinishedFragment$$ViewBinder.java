/*
 * Binds RentOrderFinishedFragment's rentRecordLv field to the PullToRefreshListView with that id
 * in the inflated layout, failing with the field description if it is absent, and nulls the field
 * again on unbind.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class RentOrderFinishedFragment$$ViewBinder<T extends RentOrderFinishedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rentRecordLv, "field 'rentRecordLv'");
    target.rentRecordLv = (PullToRefreshListView) finder.castView(view, R.id.rentRecordLv, "field 'rentRecordLv'");
  }

  @Override public void unbind(T target) {
    target.rentRecordLv = null;
  }
}
