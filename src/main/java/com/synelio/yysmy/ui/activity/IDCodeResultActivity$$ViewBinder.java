/*
 * Connects the coupon result screen's layout to its activity. bind looks up each required view by
 * id in the source and casts it into the matching field. Taps on the go-next text and the back
 * button are routed to the activity's single onClick, and unbind clears the six view fields
 * afterward.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class IDCodeResultActivity$$ViewBinder<T extends IDCodeResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying this description if the id is absent from
    // the layout, so a renamed id breaks binding when the screen is created.
    view = finder.findRequiredView(source, R.id.img_icon_result, "field 'img_icon_result'");
    target.img_icon_result = finder.castView(view, R.id.img_icon_result, "field 'img_icon_result'");
    view = finder.findRequiredView(source, R.id.tv_icon_result, "field 'tv_icon_result'");
    target.tv_icon_result = finder.castView(view, R.id.tv_icon_result, "field 'tv_icon_result'");
    view = finder.findRequiredView(source, R.id.img_icodefalse, "field 'img_icodefalse'");
    target.img_icodefalse = finder.castView(view, R.id.img_icodefalse, "field 'img_icodefalse'");
    view = finder.findRequiredView(source, R.id.lv_icoderight, "field 'lv_icoderight'");
    target.lv_icoderight = finder.castView(view, R.id.lv_icoderight, "field 'lv_icoderight'");
    view = finder.findRequiredView(source, R.id.tv_resultreport, "field 'tv_resultreport'");
    target.tv_resultreport = finder.castView(view, R.id.tv_resultreport, "field 'tv_resultreport'");
    view = finder.findRequiredView(source, R.id.tv_gonext, "field 'tv_gonext' and method 'onClick'");
    target.tv_gonext = finder.castView(view, R.id.tv_gonext, "field 'tv_gonext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets no field; it is looked up only to attach the shared click handler,
    // which tells the two views apart by id.
    view = finder.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.img_icon_result = null;
    target.tv_icon_result = null;
    target.img_icodefalse = null;
    target.lv_icoderight = null;
    target.tv_resultreport = null;
    target.tv_gonext = null;
  }
}
