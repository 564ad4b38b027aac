/*
 * Wires the change-pay-password screen to its activity. bind looks up each required view by id in
 * the source, casts it into the matching field of the target, and gives the back button, the
 * confirm button and the three eye-toggle rows a debounced click listener that forwards to
 * target.onClick. bind must run before the activity reads any of these fields, and unbind clears
 * all eleven fields.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RefactPayPwdActivity$$ViewBinder<T extends RefactPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids fails here with the
   * quoted description naming the field. The single local view is reused for every id, so each
   * setOnClickListener call must stay right after the lookup it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so one tap reaches onClick once. All
    // five listeners call the same onClick, which branches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.originalEdt, "field 'originalEdt'");
    target.originalEdt = finder.castView(view, R.id.originalEdt, "field 'originalEdt'");
    view = finder.findRequiredView(source, R.id.newPwdEdt, "field 'newPwdEdt'");
    target.newPwdEdt = finder.castView(view, R.id.newPwdEdt, "field 'newPwdEdt'");
    view = finder.findRequiredView(source, R.id.secPwdEdt, "field 'secPwdEdt'");
    target.secPwdEdt = finder.castView(view, R.id.secPwdEdt, "field 'secPwdEdt'");
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_eyes_icon1, "field 'll_eyes_icon1' and method 'onClick'");
    target.ll_eyes_icon1 = finder.castView(view, R.id.ll_eyes_icon1, "field 'll_eyes_icon1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The eye images get no listener of their own: taps land on the surrounding ll_eyes_icon rows,
    // and onClick only swaps these images.
    view = finder.findRequiredView(source, R.id.img_eyes_icon1, "field 'img_eyes_icon1'");
    target.img_eyes_icon1 = finder.castView(view, R.id.img_eyes_icon1, "field 'img_eyes_icon1'");
    view = finder.findRequiredView(source, R.id.ll_eyes_icon2, "field 'll_eyes_icon2' and method 'onClick'");
    target.ll_eyes_icon2 = finder.castView(view, R.id.ll_eyes_icon2, "field 'll_eyes_icon2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_eyes_icon2, "field 'img_eyes_icon2'");
    target.img_eyes_icon2 = finder.castView(view, R.id.img_eyes_icon2, "field 'img_eyes_icon2'");
    view = finder.findRequiredView(source, R.id.ll_eyes_icon3, "field 'll_eyes_icon3' and method 'onClick'");
    target.ll_eyes_icon3 = finder.castView(view, R.id.ll_eyes_icon3, "field 'll_eyes_icon3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_eyes_icon3, "field 'img_eyes_icon3'");
    target.img_eyes_icon3 = finder.castView(view, R.id.img_eyes_icon3, "field 'img_eyes_icon3'");
  }

  /**
   * Nulls the same eleven fields that bind set. The click listeners stay attached to the views
   * because this method does not remove them.
   */
  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.originalEdt = null;
    target.newPwdEdt = null;
    target.secPwdEdt = null;
    target.confirmBtn = null;
    target.ll_eyes_icon1 = null;
    target.img_eyes_icon1 = null;
    target.ll_eyes_icon2 = null;
    target.img_eyes_icon2 = null;
    target.ll_eyes_icon3 = null;
    target.img_eyes_icon3 = null;
  }
}
