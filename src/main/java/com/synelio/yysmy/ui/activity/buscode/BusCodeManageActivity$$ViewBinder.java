/*
 * Connects BusCodeManageActivity to its layout. bind looks up eight views in source by id and
 * stores each in the matching field of target. It gives every one of them a click listener that
 * forwards the clicked view to target.onClick, where a switch on the view id picks the action.
 * unbind undoes only the field assignments. bind must run after the layout is set, because each
 * lookup is required and fails when its id is absent.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BusCodeManageActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.buscode.BusCodeManageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view is reused for every lookup, and the eight blocks do not depend on each other,
     * so their order does not matter. Each message string names both the field and the method, so
     * a failed lookup reports which binding needed that id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // The debouncing wrapper filters rapid repeat clicks before doClick runs. The same wrapper
        // is used on all eight views, so every click path gets this filtering.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego1, "field 'rl_buscodego1' and method 'onClick'");
        target.rl_buscodego1 = finder.castView(view, R.id.rl_buscodego1, "field 'rl_buscodego1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego2, "field 'rl_buscodego2' and method 'onClick'");
        target.rl_buscodego2 = finder.castView(view, R.id.rl_buscodego2, "field 'rl_buscodego2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego3, "field 'rl_buscodego3' and method 'onClick'");
        target.rl_buscodego3 = finder.castView(view, R.id.rl_buscodego3, "field 'rl_buscodego3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego4, "field 'rl_buscodego4' and method 'onClick'");
        target.rl_buscodego4 = finder.castView(view, R.id.rl_buscodego4, "field 'rl_buscodego4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego5, "field 'rl_buscodego5' and method 'onClick'");
        target.rl_buscodego5 = finder.castView(view, R.id.rl_buscodego5, "field 'rl_buscodego5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_buscodego6, "field 'rl_buscodego6' and method 'onClick'");
        target.rl_buscodego6 = finder.castView(view, R.id.rl_buscodego6, "field 'rl_buscodego6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt_submit also goes through target.onClick. Its case there opens a confirmation dialog
        // instead of acting at once.
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onClick'");
        target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the eight fields set in bind. The click listeners attached in bind are not
     * removed and stay on the views.
     */
    @Override public void unbind(T target) {
        target.backBtn = null;
        target.rl_buscodego1 = null;
        target.rl_buscodego2 = null;
        target.rl_buscodego3 = null;
        target.rl_buscodego4 = null;
        target.rl_buscodego5 = null;
        target.rl_buscodego6 = null;
        target.bt_submit = null;
    }
}
