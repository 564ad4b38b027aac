/*
 * Connects a RealManByBankActivity to its layout: bind finds eleven views by id, casts each to its
 * target field's type and stores it, and unbind sets all eleven fields back to null. Four of the
 * views, the eye-toggle container, the back image, the submit button and the help image, get a
 * debouncing listener that forwards to target.onClick, where the activity switches on the view id.
 * Every lookup is required, so a layout lacking any of these ids, or holding one of an
 * incompatible type, fails in bind with an error that quotes the description string.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RealManByBankActivity$$ViewBinder<T extends RealManByBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_realman_name, "field 'ed_realman_name'");
    target.ed_realman_name = finder.castView(view, R.id.ed_realman_name, "field 'ed_realman_name'");
    view = finder.findRequiredView(source, R.id.ll_realman_tip, "field 'll_realman_tip'");
    target.ll_realman_tip = finder.castView(view, R.id.ll_realman_tip, "field 'll_realman_tip'");
    view = finder.findRequiredView(source, R.id.ed_realman_idumber, "field 'ed_realman_idumber'");
    target.ed_realman_idumber = finder.castView(view, R.id.ed_realman_idumber, "field 'ed_realman_idumber'");
    view = finder.findRequiredView(source, R.id.img_realman_eyes, "field 'img_realman_eyes'");
    target.img_realman_eyes = finder.castView(view, R.id.img_realman_eyes, "field 'img_realman_eyes'");
    // The listener goes on the container ll_realman_eyes, not on img_realman_eyes, so a tap
    // anywhere in the container toggles the ID-number mask.
    view = finder.findRequiredView(source, R.id.ll_realman_eyes, "field 'll_realman_eyes' and method 'onClick'");
    target.ll_realman_eyes = finder.castView(view, R.id.ll_realman_eyes, "field 'll_realman_eyes'");
    // Each listener calls the same onClick; the activity tells the sources apart by v.getId(), so
    // the ids wired here must match the case labels there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_realname_cardno, "field 'ed_realname_cardno'");
    target.ed_realname_cardno = finder.castView(view, R.id.ed_realname_cardno, "field 'ed_realname_cardno'");
    view = finder.findRequiredView(source, R.id.ll_realman_sm, "field 'll_realman_sm'");
    target.ll_realman_sm = finder.castView(view, R.id.ll_realman_sm, "field 'll_realman_sm'");
    view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
    target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realname_commit, "field 'realname_commit' and method 'onClick'");
    target.realname_commit = finder.castView(view, R.id.realname_commit, "field 'realname_commit'");
    // The submit handler starts a network request, so debouncing reduces a quick double tap to one
    // onClick call, in addition to the activity's own isclick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_tgk, "field 'img_tgk' and method 'onClick'");
    target.img_tgk = finder.castView(view, R.id.img_tgk, "field 'img_tgk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only references are dropped; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.ed_realman_name = null;
    target.ll_realman_tip = null;
    target.ed_realman_idumber = null;
    target.img_realman_eyes = null;
    target.ll_realman_eyes = null;
    target.ed_realname_cardno = null;
    target.ll_realman_sm = null;
    target.app_title_textview = null;
    target.app_left_textview = null;
    target.realname_commit = null;
    target.img_tgk = null;
  }
}
