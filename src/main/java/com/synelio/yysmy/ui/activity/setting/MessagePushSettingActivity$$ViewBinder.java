/*
 * Binds the notification settings screen's views to its fields. Only the back button gets a
 * debouncing click listener that forwards to onClick. The two switch buttons are bound without
 * listeners; the activity adds its own change listeners after binding. unbind clears all three
 * fields.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class MessagePushSettingActivity$$ViewBinder<T extends MessagePushSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.messagepush_switch_button, "field 'messagepushSwitchButton'");
    target.messagepushSwitchButton = finder.castView(view, R.id.messagepush_switch_button, "field 'messagepushSwitchButton'");
    view = finder.findRequiredView(source, R.id.pop_switch_button, "field 'popSwitchButton'");
    target.popSwitchButton = finder.castView(view, R.id.pop_switch_button, "field 'popSwitchButton'");
  }

  /**
   * Only the fields are cleared; listeners set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.messagepushSwitchButton = null;
    target.popSwitchButton = null;
  }
}
