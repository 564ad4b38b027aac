/*
 * Generated binder that connects NewMyFragment's view fields to the views in its inflated layout
 * and disconnects them again. bind() looks up each view id in the source, casts it to the field's
 * type and stores it on the target. For the four clickable views it also installs a listener that
 * forwards every tap to the target's single onClick(View), which then branches on the view id.
 * unbind() clears the same fourteen fields so the fragment holds no views once its layout is gone.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.ImageViewPlus;

public class NewMyFragment$$ViewBinder<T extends NewMyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time,
   * with the quoted description naming the field, instead of leaving a null field for later code
   * to trip on.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every id; the click listener must be attached right after
    // its own lookup, before the variable is reassigned to the next view.
    view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onClick'");
    target.settings = finder.castView(view, R.id.settings, "field 'settings'");
    // Clicks go through a debouncing listener, so rapid repeated taps do not run the fragment's
    // onClick several times for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mimeAdImageViewArea, "field 'mimeAdImageViewArea'");
    target.mimeAdImageViewArea = finder.castView(view, R.id.mimeAdImageViewArea, "field 'mimeAdImageViewArea'");
    view = finder.findRequiredView(source, R.id.mimeAdImageView, "field 'mimeAdImageView' and method 'onClick'");
    target.mimeAdImageView = finder.castView(view, R.id.mimeAdImageView, "field 'mimeAdImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_userinfo, "field 'login_userinfo' and method 'onClick'");
    target.login_userinfo = finder.castView(view, R.id.login_userinfo, "field 'login_userinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three list views and the display-only views below get no listener; any click handling on
    // them happens in fragment code.
    view = finder.findRequiredView(source, R.id.lv_person_control1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.lv_person_control1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.lv_person_control2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.lv_person_control2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.lv_person_control3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.lv_person_control3, "field 'listView3'");
    view = finder.findRequiredView(source, R.id.img_usericon, "field 'img_usericon' and method 'onClick'");
    target.img_usericon = finder.castView(view, R.id.img_usericon, "field 'img_usericon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_nickname, "field 'login_nickname'");
    target.login_nickname = finder.castView(view, R.id.login_nickname, "field 'login_nickname'");
    view = finder.findRequiredView(source, R.id.login_realnamestate, "field 'login_realnamestate'");
    target.login_realnamestate = finder.castView(view, R.id.login_realnamestate, "field 'login_realnamestate'");
    view = finder.findRequiredView(source, R.id.img_sh_name, "field 'img_sh_name'");
    target.img_sh_name = finder.castView(view, R.id.img_sh_name, "field 'img_sh_name'");
    view = finder.findRequiredView(source, R.id.tv_sh_name, "field 'tv_sh_name'");
    target.tv_sh_name = finder.castView(view, R.id.tv_sh_name, "field 'tv_sh_name'");
    view = finder.findRequiredView(source, R.id.rl_sh_allin, "field 'rl_sh_allin'");
    target.rl_sh_allin = finder.castView(view, R.id.rl_sh_allin, "field 'rl_sh_allin'");
    view = finder.findRequiredView(source, R.id.tv_sh_line1, "field 'tv_sh_line1'");
    target.tv_sh_line1 = finder.castView(view, R.id.tv_sh_line1, "field 'tv_sh_line1'");
  }

  /**
   * Must null exactly the fields bind() set; a field added to bind() but left out here keeps its
   * view alive after unbind.
   */
  @Override public void unbind(T target) {
    target.settings = null;
    target.mimeAdImageViewArea = null;
    target.mimeAdImageView = null;
    target.login_userinfo = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.img_usericon = null;
    target.login_nickname = null;
    target.login_realnamestate = null;
    target.img_sh_name = null;
    target.tv_sh_name = null;
    target.rl_sh_allin = null;
    target.tv_sh_line1 = null;
  }
}
