/*
 * Connects SettingActivity's view fields to the inflated layout and routes its clicks to the
 * activity's onClick. bind looks up each view by resource id and casts it into the matching field
 * on the target. Six of the seven views also get a DebouncingOnClickListener that forwards to
 * target.onClick; totalCache is only assigned. unbind clears the same seven fields, so it has to
 * mirror bind whenever a binding is added or removed.
 */
package com.synelio.yysmy.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * T is bounded by SettingActivity, so bind can write that activity's package-visible fields
 * directly; those fields cannot be private for this to compile.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // The debouncing listener drops a repeat click that arrives while an earlier one is still
        // being dispatched. All six clickable views share target.onClick, which tells them apart
        // by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.messageandpush_layout, "field 'messageandpush_layout' and method 'onClick'");
        target.messageandpush_layout = finder.castView(view, R.id.messageandpush_layout, "field 'messageandpush_layout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.setting_layout_aq, "field 'setting_layout_aq' and method 'onClick'");
        target.setting_layout_aq = finder.castView(view, R.id.setting_layout_aq, "field 'setting_layout_aq'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.setting_layout_clear, "field 'setting_layout_clear' and method 'onClick'");
        target.setting_layout_clear = finder.castView(view, R.id.setting_layout_clear, "field 'setting_layout_clear'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.setting_layout_about, "field 'setting_layout_about' and method 'onClick'");
        target.setting_layout_about = finder.castView(view, R.id.setting_layout_about, "field 'setting_layout_about'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The layout id log_out_btn fills the field exitBtn, so the description names the field
        // rather than the id.
        view = finder.findRequiredView(source, R.id.log_out_btn, "field 'exitBtn' and method 'onClick'");
        target.exitBtn = finder.castView(view, R.id.log_out_btn, "field 'exitBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // totalCache is display-only: it is bound without a click listener.
        view = finder.findRequiredView(source, R.id.totalCache, "field 'totalCache'");
        target.totalCache = finder.castView(view, R.id.totalCache, "field 'totalCache'");
    }

    /**
     * Nulls every field bind set, so the activity stops referencing its views after
     * ButterKnife.unbind in onDestroy; listeners already set on the views stay attached.
     */
    @Override
    public void unbind(T target) {
        target.app_left_textview = null;
        target.messageandpush_layout = null;
        target.setting_layout_aq = null;
        target.setting_layout_clear = null;
        target.setting_layout_about = null;
        target.exitBtn = null;
        target.totalCache = null;
    }
}
