/*
 * Links MyFragment's view fields to views in an inflated layout, sends clicks from four of those
 * views to the fragment's onClick, and undoes both in unbind. The constructor looks up each
 * required id in source, casts the view to the field's type and stores it on the target. The four
 * clickable views are also kept in this object so unbind can detach their listeners. Build one per
 * inflated layout and call unbind once.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings are already
   * cleared.
   */
  private MyFragment target;

  /**
   * This field and the three below hold the views that got a click listener, so unbind can remove
   * those listeners.
   */
  private View view2131231600;

  private View view2131231281;

  private View view2131231260;

  private View view2131231158;

  /**
   * Precondition: source must contain every id below with a compatible widget type.
   * findRequiredView and castView throw IllegalStateException, quoting the description string,
   * when a view is missing or has the wrong class.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onClick'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", LinearLayout.class);
    view2131231600 = view;
    // All four listeners call the same target.onClick, so the fragment must tell the clicked views
    // apart. The debouncing base drops a click that arrives too soon after the previous one, so
    // doClick does not run for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mimeAdImageViewArea = Utils.findRequiredViewAsType(source, R.id.mimeAdImageViewArea, "field 'mimeAdImageViewArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mimeAdImageView, "field 'mimeAdImageView' and method 'onClick'");
    target.mimeAdImageView = Utils.castView(view, R.id.mimeAdImageView, "field 'mimeAdImageView'", ImageView.class);
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_userinfo, "field 'login_userinfo' and method 'onClick'");
    target.login_userinfo = Utils.castView(view, R.id.login_userinfo, "field 'login_userinfo'", RelativeLayout.class);
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_usericon, "field 'img_usericon' and method 'onClick'");
    target.img_usericon = Utils.castView(view, R.id.img_usericon, "field 'img_usericon'", ImageView.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here on get no listener; they are only stored on the fragment.
    target.login_nickname = Utils.findRequiredViewAsType(source, R.id.login_nickname, "field 'login_nickname'", TextView.class);
    target.login_realnamestate = Utils.findRequiredViewAsType(source, R.id.login_realnamestate, "field 'login_realnamestate'", TextView.class);
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView1'", ListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
    target.listView3 = Utils.findRequiredViewAsType(source, R.id.listView3, "field 'listView3'", ListView.class);
    target.listView4 = Utils.findRequiredViewAsType(source, R.id.listView4, "field 'listView4'", ListView.class);
    target.listView5 = Utils.findRequiredViewAsType(source, R.id.listView5, "field 'listView5'", ListView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws here, because the target reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settings = null;
    target.mimeAdImageViewArea = null;
    target.mimeAdImageView = null;
    target.login_userinfo = null;
    target.img_usericon = null;
    target.login_nickname = null;
    target.login_realnamestate = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.listView5 = null;

    // Removing each listener drops that listener's captured reference to the fragment.
    view2131231600.setOnClickListener(null);
    view2131231600 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
  }
}
