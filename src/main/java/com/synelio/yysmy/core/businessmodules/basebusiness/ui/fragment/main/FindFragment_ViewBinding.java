/*
 * Binds the views of a FindFragment by id into its package-private fields and routes clicks on the
 * search container to FindFragment.onClick. Every lookup uses the required-view helpers, so the
 * given layout must contain each id. unbind() nulls the fields, removes the click listener and
 * forbids a second call.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.repository.base.component.pulltorefresh.PullToRefreshLayout;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.MarqueeTextView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept so unbind() can detach the click listener it set.
   */
  private View seachContainerView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    target.findRecyclerView = Utils.findRequiredViewAsType(source, R.id.findRecyclerView, "field 'findRecyclerView'", RecyclerView.class);
    target.updateInfoTip = Utils.findRequiredViewAsType(source, R.id.updateInfoTip, "field 'updateInfoTip'", TextView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.ll_browse = Utils.findRequiredViewAsType(source, R.id.ll_browse, "field 'll_browse'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", MarqueeTextView.class);
    target.tv_continue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.seachContainer, "method 'onClick'");
    seachContainerView = view;
    // The debouncing listener collapses rapid repeated taps before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findRecyclerView = null;
    target.updateInfoTip = null;
    target.pullToRefreshLayout = null;
    target.ll_browse = null;
    target.tv_title = null;
    target.tv_continue = null;
    target.iv_close = null;

    seachContainerView.setOnClickListener(null);
    seachContainerView = null;
  }
}
