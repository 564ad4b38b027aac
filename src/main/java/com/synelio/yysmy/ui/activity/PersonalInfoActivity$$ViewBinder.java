/*
 * Connects PersonalInfoActivity's annotated fields to the views in its layout and wires them to
 * its shared click handler. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on target. For the eight clickable rows it also attaches a listener
 * that forwards to target.onClick. unbind reverses only the field part, setting all fifteen fields
 * back to null.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.ImageViewPlus;

/**
 * T is bounded to the activity so the generated code can write its package-private fields and call
 * its onClick directly.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are searched, and source is the object searched, here the activity;
   * target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing any of these ids fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.personal_head_portrait, "field 'headPortrait'");
    // castView casts to the field's declared type and reuses the id and description in its error
    // when the view is of another class.
    target.headPortrait = finder.castView(view, R.id.personal_head_portrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.personal_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.personal_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.personal_sex, "field 'generType'");
    target.generType = finder.castView(view, R.id.personal_sex, "field 'generType'");
    view = finder.findRequiredView(source, R.id.personal_phonenum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.personal_phonenum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.personal_id_certification, "field 'certification'");
    target.certification = finder.castView(view, R.id.personal_id_certification, "field 'certification'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener drops further clicks until its reset is posted on the main thread,
    // so a fast double tap reaches onClick once; every clickable view forwards to the same method,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout1, "field 'layoutHead' and method 'onClick'");
    target.layoutHead = finder.castView(view, R.id.personal_layout1, "field 'layoutHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout2, "field 'layoutSex' and method 'onClick'");
    target.layoutSex = finder.castView(view, R.id.personal_layout2, "field 'layoutSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout3, "field 'personal_layout3' and method 'onClick'");
    target.personal_layout3 = finder.castView(view, R.id.personal_layout3, "field 'personal_layout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // personal_layout4 gets no listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.personal_layout4, "field 'personal_layout4'");
    target.personal_layout4 = finder.castView(view, R.id.personal_layout4, "field 'personal_layout4'");
    view = finder.findRequiredView(source, R.id.personal_layout7, "field 'personal_layout7' and method 'onClick'");
    target.personal_layout7 = finder.castView(view, R.id.personal_layout7, "field 'personal_layout7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout8, "field 'personal_layout8' and method 'onClick'");
    target.personal_layout8 = finder.castView(view, R.id.personal_layout8, "field 'personal_layout8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout9, "field 'personal_layout9' and method 'onClick'");
    target.personal_layout9 = finder.castView(view, R.id.personal_layout9, "field 'personal_layout9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // personInfoContainer is only stored and has no listener.
    view = finder.findRequiredView(source, R.id.personInfoContainer, "field 'personInfoContainer'");
    target.personInfoContainer = finder.castView(view, R.id.personInfoContainer, "field 'personInfoContainer'");
    view = finder.findRequiredView(source, R.id.personal_idcard, "field 'personal_idcard' and method 'onClick'");
    target.personal_idcard = finder.castView(view, R.id.personal_idcard, "field 'personal_idcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.headPortrait = null;
    target.nickName = null;
    target.generType = null;
    target.phoneNum = null;
    target.certification = null;
    target.app_left_textview = null;
    target.layoutHead = null;
    target.layoutSex = null;
    target.personal_layout3 = null;
    target.personal_layout4 = null;
    target.personal_layout7 = null;
    target.personal_layout8 = null;
    target.personal_layout9 = null;
    target.personInfoContainer = null;
    target.personal_idcard = null;
  }
}
