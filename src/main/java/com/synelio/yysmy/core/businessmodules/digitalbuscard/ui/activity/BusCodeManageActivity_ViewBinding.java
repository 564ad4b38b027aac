/*
 * A ButterKnife-style binder. The constructor finds pageTitle and six clickable views inside the
 * source view and wires each one to target.onClick through a DebouncingOnClickListener. It keeps a
 * reference to each view so unbind can detach it. All six views share the one onClick method,
 * which tells them apart by view id. unbind clears the title, listeners and references, and can
 * run only once per binder.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

/**
 * Binds pageTitle (from the page's default head) and routes the six item clicks to onClick.
 */
public class BusCodeManageActivity_ViewBinding implements Unbinder {
  private BusCodeManageActivity target;

  private View confirmButtonView;

  private View openLineItemView;

  private View helpItemView;

  private View protocolItemView;

  private View queryBusCodeRecordItemView;

  private View greenAccountItemView;

  public BusCodeManageActivity_ViewBinding(BusCodeManageActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BusCodeManageActivity_ViewBinding(final BusCodeManageActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView* throws IllegalStateException when the id is absent, and the quoted
    // description names the field or method in that message.
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onClick'");
    confirmButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled. Its guard is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openLineItem, "method 'onClick'");
    openLineItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpItem, "method 'onClick'");
    helpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolItem, "method 'onClick'");
    protocolItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.queryBusCodeRecordItem, "method 'onClick'");
    queryBusCodeRecordItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greenAccountItem, "method 'onClick'");
    greenAccountItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusCodeManageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;

    // Clearing each listener drops the anonymous listener, which holds the final target reference,
    // from the view.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    openLineItemView.setOnClickListener(null);
    openLineItemView = null;
    helpItemView.setOnClickListener(null);
    helpItemView = null;
    protocolItemView.setOnClickListener(null);
    protocolItemView = null;
    queryBusCodeRecordItemView.setOnClickListener(null);
    queryBusCodeRecordItemView = null;
    greenAccountItemView.setOnClickListener(null);
    greenAccountItemView = null;
  }
}
