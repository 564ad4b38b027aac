/*
 * Connects the activity's layout to its fields and its one click handler. bind looks up each
 * required view by id in the source and casts it into the matching field on the target. For the
 * views marked with 'onClick' it also installs a listener that forwards to target.onClick. unbind
 * clears the same fields afterwards. bind has to run after the layout is set, because every lookup
 * here is required.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BusCodeOpenActivity$$ViewBinder<T extends BusCodeOpenActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when the id is absent, so the layout must
     * contain every id listed below. The strings only label that failure.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // DebouncingOnClickListener ignores a click that arrives before its re-enable has run, so
        // a fast double tap reaches onClick once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
        target.titleLay = finder.castView(view, R.id.titleLay, "field 'titleLay'");
        view = finder.findRequiredView(source, R.id.tv_buscode_msg, "field 'tv_buscode_msg' and method 'onClick'");
        target.tv_buscode_msg = finder.castView(view, R.id.tv_buscode_msg, "field 'tv_buscode_msg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = finder.castView(view, R.id.bt_submit, "field 'btn_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cb_buscode, "field 'cb_buscode'");
        target.cb_buscode = finder.castView(view, R.id.cb_buscode, "field 'cb_buscode'");
        view = finder.findRequiredView(source, R.id.rl_isReal, "field 'rl_isReal' and method 'onClick'");
        target.rl_isReal = finder.castView(view, R.id.rl_isReal, "field 'rl_isReal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_isReal, "field 'img_isReal'");
        target.img_isReal = finder.castView(view, R.id.img_isReal, "field 'img_isReal'");
        view = finder.findRequiredView(source, R.id.rl_isOpenGreen, "field 'rl_isOpenGreen' and method 'onClick'");
        target.rl_isOpenGreen = finder.castView(view, R.id.rl_isOpenGreen, "field 'rl_isOpenGreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_isOpenGreen, "field 'img_isOpenGreen'");
        target.img_isOpenGreen = finder.castView(view, R.id.img_isOpenGreen, "field 'img_isOpenGreen'");
        view = finder.findRequiredView(source, R.id.rl_opennopwdpay, "field 'rl_opennopwdpay' and method 'onClick'");
        target.rl_opennopwdpay = finder.castView(view, R.id.rl_opennopwdpay, "field 'rl_opennopwdpay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_opennopwdpay, "field 'img_opennopwdpay'");
        target.img_opennopwdpay = finder.castView(view, R.id.img_opennopwdpay, "field 'img_opennopwdpay'");
        // This id gets a listener and no field, which is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_check_click, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the twelve view fields assigned in bind. The click listeners installed in bind are
     * left on the views.
     */
    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.titleTxt = null;
        target.titleLay = null;
        target.tv_buscode_msg = null;
        target.btn_submit = null;
        target.cb_buscode = null;
        target.rl_isReal = null;
        target.img_isReal = null;
        target.rl_isOpenGreen = null;
        target.img_isOpenGreen = null;
        target.rl_opennopwdpay = null;
        target.img_opennopwdpay = null;
    }
}
