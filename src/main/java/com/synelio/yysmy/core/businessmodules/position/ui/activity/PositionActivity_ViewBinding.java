/*
 * Binds PositionActivity to its layout: the constructor finds each view by id, assigns it to the
 * activity's field and sends repositionButton clicks to target.onClick through a debouncing
 * listener. unbind reverses this by nulling the fields and removing the listener, and a second
 * call throws.
 */
package com.synelio.yysmy.core.businessmodules.position.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class PositionActivity_ViewBinding implements Unbinder {
  private PositionActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131231500;

  public PositionActivity_ViewBinding(PositionActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PositionActivity_ViewBinding(final PositionActivity target, View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.positionName = Utils.findRequiredViewAsType(source, R.id.positionName, "field 'positionName'", TextView.class);
    target.repositionClickArea = Utils.findRequiredViewAsType(source, R.id.repositionClickArea, "field 'repositionClickArea'", LinearLayout.class);
    // Throws if the id is missing; the message names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.repositionButton, "field 'repositionButton' and method 'onClick'");
    target.repositionButton = Utils.castView(view, R.id.repositionButton, "field 'repositionButton'", TextView.class);
    view2131231500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.streetGridView = Utils.findRequiredViewAsType(source, R.id.streetGridView, "field 'streetGridView'", GridView.class);
    target.townGridView = Utils.findRequiredViewAsType(source, R.id.townGridView, "field 'townGridView'", GridView.class);
    target.unionCitiesListView = Utils.findRequiredViewAsType(source, R.id.unionCitiesListView, "field 'unionCitiesListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PositionActivity target = this.target;
    // A repeated unbind fails fast because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.positionName = null;
    target.repositionClickArea = null;
    target.repositionButton = null;
    target.streetGridView = null;
    target.townGridView = null;
    target.unionCitiesListView = null;

    // The listener is removed so the view no longer holds the activity through it.
    view2131231500.setOnClickListener(null);
    view2131231500 = null;
  }
}
