/*
 * Generated ButterKnife binder that connects five views of the authorization layout to
 * AuthorizationActivity's fields and later clears them. bind and unbind touch the same five
 * fields. The three click-bound views forward to the activity's single onClick, which tells them
 * apart by view id.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class AuthorizationActivity$$ViewBinder<T extends AuthorizationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, with the quoted field description, if the source has no
   * view with that id, so every id listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener drops a further click posted before the first one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_authorization_btn, "field 'tv_authorization_btn' and method 'onClick'");
    target.tv_authorization_btn = finder.castView(view, R.id.tv_authorization_btn, "field 'tv_authorization_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_authorization_protocol, "field 'll_authorization_protocol' and method 'onClick'");
    target.ll_authorization_protocol = finder.castView(view, R.id.ll_authorization_protocol, "field 'll_authorization_protocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the title text are bound without a click listener.
    view = finder.findRequiredView(source, R.id.lv_authorization, "field 'lv_authorization'");
    target.lv_authorization = finder.castView(view, R.id.lv_authorization, "field 'lv_authorization'");
    view = finder.findRequiredView(source, R.id.tv_authorization_titleshow, "field 'tv_authorization_titleshow'");
    target.tv_authorization_titleshow = finder.castView(view, R.id.tv_authorization_titleshow, "field 'tv_authorization_titleshow'");
  }

  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.tv_authorization_btn = null;
    target.ll_authorization_protocol = null;
    target.lv_authorization = null;
    target.tv_authorization_titleshow = null;
  }
}
