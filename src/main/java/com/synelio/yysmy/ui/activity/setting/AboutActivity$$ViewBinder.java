/*
 * Binds the about screen's views to its fields after the layout is set. For each id it finds the
 * required view in the source and casts it into the matching target field. ButterKnife fails
 * binding if an id is missing or the type does not fit. The back button and the two setting rows
 * also get a debouncing listener that forwards taps to the target's single onClick. unbind clears
 * the same five fields.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_text, "field 'versionText'");
    target.versionText = finder.castView(view, R.id.version_text, "field 'versionText'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // ButterKnife's debouncing listener ignores a tap that comes right after one it has just
    // handled, so a quick double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_update, "field 'setting_layout_update' and method 'onClick'");
    target.setting_layout_update = finder.castView(view, R.id.setting_layout_update, "field 'setting_layout_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_js, "field 'setting_layout_js' and method 'onClick'");
    target.setting_layout_js = finder.castView(view, R.id.setting_layout_js, "field 'setting_layout_js'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_update, "field 'tv_about_update'");
    target.tv_about_update = finder.castView(view, R.id.tv_about_update, "field 'tv_about_update'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.versionText = null;
    target.app_left_textview = null;
    target.setting_layout_update = null;
    target.setting_layout_js = null;
    target.tv_about_update = null;
  }
}
