/*
 * Binds the share screen's five views to the target's fields by id and casts each one to the type
 * its field declares. The share button and the back image both get a debounced listener that
 * forwards to the same onClick, which tells them apart by view id. unbind sets all five fields
 * back to null so the target no longer refers to these views.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class ShareAPPActivity$$ViewBinder<T extends ShareAPPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
    target.share_btn = finder.castView(view, R.id.share_btn, "field 'share_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    // Despite its name, the target field is an ImageView, and castView casts to that declared
    // type. Any view type is accepted, since only a click listener is attached.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager and the indicator image are bound without listeners; the activity attaches the
    // pager's adapter and page listener after binding.
    view = finder.findRequiredView(source, R.id.vp_share, "field 'vp_share'");
    target.vp_share = finder.castView(view, R.id.vp_share, "field 'vp_share'");
    view = finder.findRequiredView(source, R.id.img_share_dot, "field 'img_share_dot'");
    target.img_share_dot = finder.castView(view, R.id.img_share_dot, "field 'img_share_dot'");
  }

  @Override public void unbind(T target) {
    target.share_btn = null;
    target.app_title_textview = null;
    target.app_left_textview = null;
    target.vp_share = null;
    target.img_share_dot = null;
  }
}
