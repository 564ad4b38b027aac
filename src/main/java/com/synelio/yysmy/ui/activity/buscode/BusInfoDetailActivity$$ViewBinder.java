/*
 * Binds five views of BusInfoDetailActivity by id into its fields and gives only backBtn a
 * debounced click listener, which calls the no-argument target.onClick. unbind nulls the same five
 * fields.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BusInfoDetailActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.buscode.BusInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Only backBtn gets a listener here. The share icon's click handler is set in the
        // activity's onCreate, and the web view has none.
        view = finder.findRequiredView(source, R.id.topLay, "field 'topLay'");
        target.topLay = finder.castView(view, R.id.topLay, "field 'topLay'");
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        // webView must be present in the layout. A missing id fails this required lookup before
        // the activity configures the view.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.tv_toptitle, "field 'tv_toptitle'");
        target.tv_toptitle = finder.castView(view, R.id.tv_toptitle, "field 'tv_toptitle'");
        view = finder.findRequiredView(source, R.id.app_title_right_img, "field 'app_title_right_img'");
        target.app_title_right_img = finder.castView(view, R.id.app_title_right_img, "field 'app_title_right_img'");
    }

    @Override public void unbind(T target) {
        target.topLay = null;
        target.backBtn = null;
        target.webView = null;
        target.tv_toptitle = null;
        target.app_title_right_img = null;
    }
}
