/*
 * Connects the QuickLoginBindActivity fields to views in its inflated layout and sends clicks back
 * to the activity. bind looks up each of seven view ids, casts it and stores it in the matching
 * field of the target. The back icon and the three platform layouts also get a click listener that
 * forwards to target.onClick, while the three status TextViews are only stored. unbind sets all
 * seven fields back to null, so the views are released after the activity ends.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class QuickLoginBindActivity$$ViewBinder<T extends QuickLoginBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and the description string
   * names the field and method in that error. For this reason bind must run after the content view
   * is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener drops extra clicks that come in quick succession, so one tap sends
    // one onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout1, "field 'personal_layout1' and method 'onClick'");
    target.personal_layout1 = finder.castView(view, R.id.personal_layout1, "field 'personal_layout1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout2, "field 'personal_layout2' and method 'onClick'");
    target.personal_layout2 = finder.castView(view, R.id.personal_layout2, "field 'personal_layout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout3, "field 'personal_layout3' and method 'onClick'");
    target.personal_layout3 = finder.castView(view, R.id.personal_layout3, "field 'personal_layout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The status labels get no listener because they appear only in the field binding and not in
    // any click binding.
    view = finder.findRequiredView(source, R.id.tv_isbind1, "field 'tv_isbind1'");
    target.tv_isbind1 = finder.castView(view, R.id.tv_isbind1, "field 'tv_isbind1'");
    view = finder.findRequiredView(source, R.id.tv_isbind2, "field 'tv_isbind2'");
    target.tv_isbind2 = finder.castView(view, R.id.tv_isbind2, "field 'tv_isbind2'");
    view = finder.findRequiredView(source, R.id.tv_isbind3, "field 'tv_isbind3'");
    target.tv_isbind3 = finder.castView(view, R.id.tv_isbind3, "field 'tv_isbind3'");
  }

  /**
   * After this runs, a field read such as tv_isbind1 in initColorView sees null instead of a view
   * from the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.personal_layout1 = null;
    target.personal_layout2 = null;
    target.personal_layout3 = null;
    target.tv_isbind1 = null;
    target.tv_isbind2 = null;
    target.tv_isbind3 = null;
  }
}
