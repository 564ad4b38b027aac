/*
 * Binds BusUseInfoTXTActivity's back button, title, header layout and web view to its fields and
 * routes back-button clicks to the no-argument onClick. unbind nulls the four view fields so the
 * activity no longer holds them.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BusUseInfoTXTActivity$$ViewBinder<T extends BusUseInfoTXTActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: a missing id or a view of another type throws during bind, naming the
   * field in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = (ImageView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // Debounced so a rapid double tap on back is delivered once; the clicked view is not forwarded
    // because the target method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.topLay, "field 'topLay'");
    target.topLay = (RelativeLayout) finder.castView(view, R.id.topLay, "field 'topLay'");
    view = (View) finder.findRequiredView(source, R.id.detailWebview, "field 'detailWebview'");
    target.detailWebview = (WebView) finder.castView(view, R.id.detailWebview, "field 'detailWebview'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.tvTitle = null;
    target.topLay = null;
    target.detailWebview = null;
  }
}
