/*
 * Wires the recharge-record fragment's layout to its fields. bind finds each of eight views by
 * resource id, casts it to the field's declared type and stores it on the target, and gives the
 * two date rows click handlers. unbind clears those same fields. The fields are assigned directly
 * from this class, so they must stay visible within the package and keep their declared types.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class CardRechargeRecordFragment$$ViewBinder<T extends CardRechargeRecordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the inflated layout, and the quoted text names
   * the field in that failure. castView converts the view to the field's type, for example
   * tvStartTime to TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.iv_start_token, "field 'ivStartToken'");
    target.ivStartToken = finder.castView(view, R.id.iv_start_token, "field 'ivStartToken'");
    view = finder.findRequiredView(source, R.id.al_start_time, "field 'alStartTime' and method 'onClick'");
    target.alStartTime = finder.castView(view, R.id.al_start_time, "field 'alStartTime'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap opens the picker once. Both date rows forward to the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_end_token, "field 'ivEndToken'");
    target.ivEndToken = finder.castView(view, R.id.iv_end_token, "field 'ivEndToken'");
    view = finder.findRequiredView(source, R.id.al_end_time, "field 'alEndTime' and method 'onClick'");
    target.alEndTime = finder.castView(view, R.id.al_end_time, "field 'alEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.al_top_item, "field 'alTopItem'");
    target.alTopItem = finder.castView(view, R.id.al_top_item, "field 'alTopItem'");
    view = finder.findRequiredView(source, R.id.lv_cardRecharge, "field 'lvCardRecharge'");
    target.lvCardRecharge = finder.castView(view, R.id.lv_cardRecharge, "field 'lvCardRecharge'");
  }

  /**
   * Sets to null every field that bind assigned. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.ivStartToken = null;
    target.alStartTime = null;
    target.tvEndTime = null;
    target.ivEndToken = null;
    target.alEndTime = null;
    target.alTopItem = null;
    target.lvCardRecharge = null;
  }
}
