/*
 * Binds the views of a MoreAppsActivity from a root view into the activity's fields, and sends
 * clicks on four of those views to the activity's onClick through debouncing listeners. The
 * constructor does all the lookups and keeps each clickable view in its own field. unbind later
 * uses those fields to detach the listeners and clear both the activity's fields and its own.
 * Binding has to happen once before unbind. A second unbind throws, so the pair is strictly
 * one-to-one.
 */
package com.synelio.yysmy.core.businessmodules.moreapps.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  private View view2131231561;

  private View view2131231003;

  private View view2131231002;

  private View view2131231354;

  public MoreAppsActivity_ViewBinding(MoreAppsActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoreAppsActivity_ViewBinding(final MoreAppsActivity target, View source) {
    this.target = target;

    View view;
    target.allAppsContainer = Utils.findRequiredViewAsType(source, R.id.allAppsContainer, "field 'allAppsContainer'", LinearLayout.class);
    target.searchTypeHeadArea = Utils.findRequiredViewAsType(source, R.id.searchTypeHeadArea, "field 'searchTypeHeadArea'", LinearLayout.class);
    // This view is both stored in a field and given a click listener, so it is looked up once as a
    // plain View, then cast. The description string names both uses for the library's error
    // message when the view is missing.
    view = Utils.findRequiredView(source, R.id.searchTypeSearchArea, "field 'searchTypeSearchArea' and method 'onClick'");
    target.searchTypeSearchArea = Utils.castView(view, R.id.searchTypeSearchArea, "field 'searchTypeSearchArea'", TextView.class);
    view2131231561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.editTypeHeadArea = Utils.findRequiredViewAsType(source, R.id.editTypeHeadArea, "field 'editTypeHeadArea'", RelativeLayout.class);
    target.myAppInfoArea = Utils.findRequiredViewAsType(source, R.id.myAppInfoArea, "field 'myAppInfoArea'", LinearLayout.class);
    target.mySelectedAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.mySelectedAppRecyclerView, "field 'mySelectedAppRecyclerView'", RecyclerView.class);
    // The confirm, cancel and back views are only click sources, so they are kept here and not in
    // the activity.
    view = Utils.findRequiredView(source, R.id.editTypeHeadConfirmButton, "method 'onClick'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.editTypeHeadCancelButton, "method 'onClick'");
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageBack, "method 'onClick'");
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MoreAppsActivity target = this.target;
    // The target is cleared before any other work, so a second call fails at this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allAppsContainer = null;
    target.searchTypeHeadArea = null;
    target.searchTypeSearchArea = null;
    target.editTypeHeadArea = null;
    target.myAppInfoArea = null;
    target.mySelectedAppRecyclerView = null;

    // Each stored view loses its listener before its reference is dropped, so the view can no
    // longer call back into the released activity.
    view2131231561.setOnClickListener(null);
    view2131231561 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
  }
}
