/*
 * Connects the activity's view fields and its click handling to views found in a layout. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. For four of the ids it also installs a debounced click listener that
 * passes the clicked view to the target's single onClick. unbind clears only the field references
 * that bind stored, so it is meant to follow bind, and it leaves the listeners on the views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RealNameVerifiedActivity$$ViewBinder<T extends RealNameVerifiedActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view is cast and stored before the next
        // findRequiredView overwrites it. The quoted description is only used to name the field or
        // method in the error raised when an id is missing from the layout.
        View view;
        view = finder.findRequiredView(source, R.id.realname_name, "field 'realName'");
        target.realName = finder.castView(view, R.id.realname_name, "field 'realName'");
        view = finder.findRequiredView(source, R.id.realname_idumber, "field 'realNameId'");
        target.realNameId = finder.castView(view, R.id.realname_idumber, "field 'realNameId'");
        view = finder.findRequiredView(source, R.id.realname_cardno, "field 'realNameCardNo'");
        target.realNameCardNo = finder.castView(view, R.id.realname_cardno, "field 'realNameCardNo'");
        view = finder.findRequiredView(source, R.id.realname_name_text, "field 'realNameText'");
        target.realNameText = finder.castView(view, R.id.realname_name_text, "field 'realNameText'");
        view = finder.findRequiredView(source, R.id.realname_idumber_text, "field 'realNameIdText'");
        target.realNameIdText = finder.castView(view, R.id.realname_idumber_text, "field 'realNameIdText'");
        // The same view is both stored in a field and given a listener, so its description names
        // both uses.
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending. This keeps double taps from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.app_title_textview, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.app_title_textview, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.realname_commit, "field 'commitBtn' and method 'onClick'");
        target.commitBtn = finder.castView(view, R.id.realname_commit, "field 'commitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // lineView is declared as a plain View, so the found view is assigned directly without a
        // cast.
        view = finder.findRequiredView(source, R.id.cardno_line, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.cardno_ll, "field 'cardnoLl'");
        target.cardnoLl = finder.castView(view, R.id.cardno_ll, "field 'cardnoLl'");
        view = finder.findRequiredView(source, R.id.realname_tips_ly, "field 'policyLayout'");
        target.policyLayout = finder.castView(view, R.id.realname_tips_ly, "field 'policyLayout'");
        view = finder.findRequiredView(source, R.id.policy_realname_checkbox, "field 'policyCb' and method 'onClick'");
        target.policyCb = finder.castView(view, R.id.policy_realname_checkbox, "field 'policyCb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // This id has a click handler but no field, so nothing is stored on the target and unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.policy_realname_tips1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets to null each field that bind assigned, in any order, so the target no longer holds the
     * views. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.realName = null;
        target.realNameId = null;
        target.realNameCardNo = null;
        target.realNameText = null;
        target.realNameIdText = null;
        target.app_left_textview = null;
        target.titleText = null;
        target.commitBtn = null;
        target.lineView = null;
        target.cardnoLl = null;
        target.policyLayout = null;
        target.policyCb = null;
    }
}
