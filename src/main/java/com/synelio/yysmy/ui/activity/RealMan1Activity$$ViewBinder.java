/*
 * Connects the activity's layout views to its fields by resource id. It also sends clicks from
 * four of those views to the activity's single onClick method. bind finds each view and stores it
 * in the matching field, then attaches a click listener where one is wanted. unbind clears those
 * same five fields afterwards.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RealMan1Activity$$ViewBinder<T extends RealMan1Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view variable is reused for each lookup. Each lookup finds the view, which is
   * required to exist and fails with the given description if its id is absent. It then casts the
   * view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_realnamebybank, "field 'rl_realnamebybank' and method 'onClick'");
    target.rl_realnamebybank = finder.castView(view, R.id.rl_realnamebybank, "field 'rl_realnamebybank'");
    // The debouncing listener ignores rapid repeat clicks and passes the accepted click to
    // target.onClick. The activity's switch on view id then decides what happens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_realnamebyzfb, "field 'rl_realnamebyzfb' and method 'onClick'");
    target.rl_realnamebyzfb = finder.castView(view, R.id.rl_realnamebyzfb, "field 'rl_realnamebyzfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_realnamebyoperation, "field 'rl_realnamebyoperation' and method 'onClick'");
    target.rl_realnamebyoperation = finder.castView(view, R.id.rl_realnamebyoperation, "field 'rl_realnamebyoperation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The title view is bound to its field but, unlike the other four, gets no click listener.
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulling all five fields leaves the activity holding no view references once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.rl_realnamebybank = null;
    target.rl_realnamebyzfb = null;
    target.rl_realnamebyoperation = null;
    target.app_title_textview = null;
    target.app_left_textview = null;
  }
}
