/*
 * Wires the main screen's layout views into fields of a MainActivity and sends taps on five of
 * those views to the activity's single onClick method. A constructor looks up each view by
 * resource id inside a source view and casts it to the field's type. For each tappable view it
 * keeps a private reference, so unbind can later detach that view's listener. unbind is meant to
 * run once after construction; a second call throws IllegalStateException.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; unbind sets it to null first, which marks this
   * binding as already used.
   */
  private MainActivity target;

  /**
   * The five view fields hold the views that were given click listeners. This includes
   * rl_main_center, which has no field on the activity, so unbind can still reach it.
   */
  private View view2131231236;

  private View view2131231235;

  private View view2131231237;

  private View view2131231234;

  private View view2131231521;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set; otherwise the required lookups below fail with an exception.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_main_my, "field 'll_main_my' and method 'onClick'");
    target.ll_main_my = Utils.castView(view, R.id.ll_main_my, "field 'll_main_my'", RelativeLayout.class);
    view2131231237 = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // which stops fast double taps from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so that method must tell the views apart by
        // id.
        target.onClick(p0);
      }
    });
    target.img_main_my = Utils.findRequiredViewAsType(source, R.id.img_main_my, "field 'img_main_my'", ImageView.class);
    target.text_main_my = Utils.findRequiredViewAsType(source, R.id.text_main_my, "field 'text_main_my'", TextView.class);
    target.myMessagePoint = Utils.findRequiredViewAsType(source, R.id.myMessagePoint, "field 'myMessagePoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'll_main_home' and method 'onClick'");
    target.ll_main_home = Utils.castView(view, R.id.ll_main_home, "field 'll_main_home'", LinearLayout.class);
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_main_home = Utils.findRequiredViewAsType(source, R.id.img_main_home, "field 'img_main_home'", ImageView.class);
    target.text_main_home = Utils.findRequiredViewAsType(source, R.id.text_main_home, "field 'text_main_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_find, "field 'll_main_find' and method 'onClick'");
    target.ll_main_find = Utils.castView(view, R.id.ll_main_find, "field 'll_main_find'", RelativeLayout.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_main_find = Utils.findRequiredViewAsType(source, R.id.img_main_find, "field 'img_main_find'", ImageView.class);
    target.text_main_find = Utils.findRequiredViewAsType(source, R.id.text_main_find, "field 'text_main_find'", TextView.class);
    target.findNewsPoint = Utils.findRequiredViewAsType(source, R.id.findNewsPoint, "field 'findNewsPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_community, "field 'll_main_community' and method 'onClick'");
    target.ll_main_community = Utils.castView(view, R.id.ll_main_community, "field 'll_main_community'", LinearLayout.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_main_community = Utils.findRequiredViewAsType(source, R.id.img_main_community, "field 'img_main_community'", ImageView.class);
    target.text_main_community = Utils.findRequiredViewAsType(source, R.id.text_main_community, "field 'text_main_community'", TextView.class);
    // This view is only a click source; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.rl_main_center, "method 'onClick'");
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's view fields read null, so the activity no longer holds on to the
    // destroyed view tree.
    target.ll_main_my = null;
    target.img_main_my = null;
    target.text_main_my = null;
    target.myMessagePoint = null;
    target.ll_main_home = null;
    target.img_main_home = null;
    target.text_main_home = null;
    target.ll_main_find = null;
    target.img_main_find = null;
    target.text_main_find = null;
    target.findNewsPoint = null;
    target.ll_main_community = null;
    target.img_main_community = null;
    target.text_main_community = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from views that
    // may outlive this binding.
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
  }
}
