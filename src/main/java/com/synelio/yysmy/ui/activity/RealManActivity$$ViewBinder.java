/*
 * Connects a RealManActivity to its inflated layout: bind looks up five views by resource id,
 * casts each to the type of the matching target field and stores it, and gives the confirm button
 * and the back image a click listener that forwards to target.onClick. unbind nulls the same five
 * fields. The quoted description strings only label the view in the error raised when a required
 * view is missing or has an incompatible type.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RealManActivity$$ViewBinder<T extends RealManActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_realmancard, "field 'edit_realmancard'");
    target.edit_realmancard = finder.castView(view, R.id.edit_realmancard, "field 'edit_realmancard'");
    view = finder.findRequiredView(source, R.id.edit_realman, "field 'edit_realman'");
    target.edit_realman = finder.castView(view, R.id.edit_realman, "field 'edit_realman'");
    view = finder.findRequiredView(source, R.id.realman_btn, "field 'realman_btn' and method 'onClick'");
    target.realman_btn = finder.castView(view, R.id.realman_btn, "field 'realman_btn'");
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.edit_realmancard = null;
    target.edit_realman = null;
    target.realman_btn = null;
    target.app_title_textview = null;
    target.app_left_textview = null;
  }
}
