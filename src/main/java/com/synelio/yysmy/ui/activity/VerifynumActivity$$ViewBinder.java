/*
 * Wires VerifynumActivity's views to its fields once the layout is set. Each view is looked up by
 * id in the source, cast to the field's type and stored on the target. The back icon, the code
 * button and the next button also get a click listener that forwards to target.onClick. unbind
 * clears the same seven fields so the target no longer holds the views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class VerifynumActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.VerifynumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // A debouncing listener lets only one of several rapid taps reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nameEdt, "field 'nameEdt'");
    target.nameEdt = finder.castView(view, R.id.nameEdt, "field 'nameEdt'");
    view = finder.findRequiredView(source, R.id.idnumEdt, "field 'idnumEdt'");
    target.idnumEdt = finder.castView(view, R.id.idnumEdt, "field 'idnumEdt'");
    view = finder.findRequiredView(source, R.id.getVerifynumBtn, "field 'getVerifynumBtn' and method 'onClick'");
    target.getVerifynumBtn = finder.castView(view, R.id.getVerifynumBtn, "field 'getVerifynumBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.nextBtn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.usernumLay, "field 'usernumLay'");
    target.usernumLay = finder.castView(view, R.id.usernumLay, "field 'usernumLay'");
    // lineV is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.lineV, "field 'lineV'");
    target.lineV = view;
  }

  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.nameEdt = null;
    target.idnumEdt = null;
    target.getVerifynumBtn = null;
    target.nextBtn = null;
    target.usernumLay = null;
    target.lineV = null;
  }
}
