/*
 * Connects the views of a MoreServiceActivity layout to the activity's fields and click handler
 * through ButterKnife. bind looks up each of 29 views by resource id in source and stores it in
 * the matching field of target, casting all but one to the field's type. Six of those views also
 * get a debouncing click listener that forwards to target.onClick. unbind sets the same 29 fields
 * back to null, so the activity must call bind before reading any of these fields, and after
 * unbind they stay null until bind runs again.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.FlowViewGroup;
import com.synelio.yysmy.ui.widget.ObservableScrollView;

/**
 * MoreServiceActivity 的ViewBinder类
 *
 */
public class MoreServiceActivity$$ViewBinder<T extends MoreServiceActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each step reuses the local view variable: first find the view, then store it in a field,
     * then add a listener where needed. If any lookup or cast throws, the fields assigned before
     * that point stay set and the rest are left untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The same local holds each found view in turn, so each click listener must be attached
        // right after its own lookup, before the next findRequiredView call replaces it.
        View view;
        // findRequiredView fails with an exception, rather than returning null, when the id is
        // absent from source. The quoted text names the field so the error message points at the
        // binding that broke.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        // castView infers the target type from the field being assigned, so changing a field's
        // declared type changes this cast with no edit here. A view of the wrong type fails here
        // with the same field description in the message.
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");

        view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
        target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");

        view = finder.findRequiredView(source, R.id.app_title_textview, "field 'app_title_textview'");
        target.app_title_textview = finder.castView(view, R.id.app_title_textview, "field 'app_title_textview'");

        view = finder.findRequiredView(source, R.id.tabs1, "field 'tabs1'");
        target.tabs1 = finder.castView(view, R.id.tabs1, "field 'tabs1'");

        view = finder.findRequiredView(source, R.id.linearlayout1, "field 'linearlayout1'");
        target.linearlayout1 = finder.castView(view, R.id.linearlayout1, "field 'linearlayout1'");

        // The description names the field listParent while the id is service_list_layout. Error
        // text uses the field name, so search by field when tracing a failure.
        view = finder.findRequiredView(source, R.id.service_list_layout, "field 'listParent'");
        target.listParent = finder.castView(view, R.id.service_list_layout, "field 'listParent'");

        view = finder.findRequiredView(source, R.id.service_list_layout1, "field 'listParent1'");
        target.listParent1 = finder.castView(view, R.id.service_list_layout1, "field 'listParent1'");

        // A description that mentions both a field and method 'onClick' marks a view that is
        // stored and also wired to the activity's click handler.
        view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // DebouncingOnClickListener drops a click that follows another one too quickly and calls
        // doClick only for the first. The target parameter is final so this anonymous class can
        // capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All six listeners call the one target.onClick with the clicked view, so that
                // method has to tell the views apart, for example by view id.
                target.onClick(view);
            }
        });

        // The field is named modeBtn but is bound from app_right_textview. Renaming either side
        // means updating the id, the field and the description together.
        view = finder.findRequiredView(source, R.id.app_right_textview, "field 'modeBtn' and method 'onClick'");
        target.modeBtn = finder.castView(view, R.id.app_right_textview, "field 'modeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.more_recyclerView, "field 'more_recyclerView'");
        target.more_recyclerView = finder.castView(view, R.id.more_recyclerView, "field 'more_recyclerView'");
        view = finder.findRequiredView(source, R.id.scroll_more_service, "field 'scroll_more_service'");
        target.scroll_more_service = finder.castView(view, R.id.scroll_more_service, "field 'scroll_more_service'");
        view = finder.findRequiredView(source, R.id.rl_everybodysee, "field 'rl_everybodysee'");
        target.rl_everybodysee = finder.castView(view, R.id.rl_everybodysee, "field 'rl_everybodysee'");
        // This is the only binding with no castView call. The found view is stored as it is, so no
        // type check is made for this field.
        view = finder.findRequiredView(source, R.id.view_everybodysee, "field 'view_everybodysee'");
        target.view_everybodysee = view;
        view = finder.findRequiredView(source, R.id.app_title_ll, "field 'app_title_ll'");
        target.app_title_ll = finder.castView(view, R.id.app_title_ll, "field 'app_title_ll'");
        view = finder.findRequiredView(source, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
        target.rl_loadinglayout = finder.castView(view, R.id.rl_loadingsth, "field 'rl_loadinglayout'");
        view = finder.findRequiredView(source, R.id.img_loading, "field 'img_loading'");
        target.img_loading = finder.castView(view, R.id.img_loading, "field 'img_loading'");
        view = finder.findRequiredView(source, R.id.img_click_reset, "field 'img_click_reset' and method 'onClick'");
        target.img_click_reset = finder.castView(view, R.id.img_click_reset, "field 'img_click_reset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_no_wifi, "field 'll_no_wifi'");
        target.ll_no_wifi = finder.castView(view, R.id.ll_no_wifi, "field 'll_no_wifi'");
        // The search text field gets a click listener here, so a tap on it reaches target.onClick
        // like the buttons do. No text-change listener is added in this class.
        view = finder.findRequiredView(source, R.id.et_searchtext_search, "field 'et_searchtext_search' and method 'onClick'");
        target.et_searchtext_search = finder.castView(view, R.id.et_searchtext_search, "field 'et_searchtext_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_likesth, "field 'column_parent'");
        target.column_parent = finder.castView(view, R.id.lv_likesth, "field 'column_parent'");
        view = finder.findRequiredView(source, R.id.sco_searchlike, "field 'sco_searchlike'");
        target.sco_searchlike = finder.castView(view, R.id.sco_searchlike, "field 'sco_searchlike'");
        view = finder.findRequiredView(source, R.id.lv_likesth1, "field 'column_parent1'");
        target.column_parent1 = finder.castView(view, R.id.lv_likesth1, "field 'column_parent1'");
        view = finder.findRequiredView(source, R.id.ll_more_search_history, "field 'll_more_search_history'");
        target.ll_more_search_history = finder.castView(view, R.id.ll_more_search_history, "field 'll_more_search_history'");
        view = finder.findRequiredView(source, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete' and method 'onClick'");
        target.ib_searchtext_delete = finder.castView(view, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_clear_history, "field 'll_clear_history' and method 'onClick'");
        target.ll_clear_history = finder.castView(view, R.id.ll_clear_history, "field 'll_clear_history'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowViewGroup'");
        target.mFlowViewGroup = finder.castView(view, R.id.flowlayout, "field 'mFlowViewGroup'");
        view = finder.findRequiredView(source, R.id.flowlayout1, "field 'mFlowViewGroup1'");
        target.mFlowViewGroup1 = finder.castView(view, R.id.flowlayout1, "field 'mFlowViewGroup1'");
        view = finder.findRequiredView(source, R.id.tv_searchfaile_word, "field 'tv_searchfaile_word'");
        target.tv_searchfaile_word = finder.castView(view, R.id.tv_searchfaile_word, "field 'tv_searchfaile_word'");
        view = finder.findRequiredView(source, R.id.rl_search_tip, "field 'rl_search_tip'");
        target.rl_search_tip = finder.castView(view, R.id.rl_search_tip, "field 'rl_search_tip'");
    }

    /**
     * unbind clears only the fields. The click listeners set in bind stay on the views and still
     * hold target.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order as bind assigns them, so a field added to bind
        // needs a matching line in this list.
        target.tabs = null;
        target.linearlayout = null;
        target.app_title_textview = null;
        target.tabs1 = null;
        target.linearlayout1 = null;
        target.listParent = null;
        target.listParent1 = null;
        target.app_left_textview = null;
        target.modeBtn = null;
        target.more_recyclerView = null;
        target.scroll_more_service = null;
        target.rl_everybodysee = null;
        target.view_everybodysee = null;
        target.app_title_ll = null;
        target.rl_loadinglayout = null;
        target.img_loading = null;
        target.img_click_reset = null;
        target.ll_no_wifi = null;
        target.et_searchtext_search = null;
        target.column_parent = null;
        target.sco_searchlike = null;
        target.column_parent1 = null;
        target.ll_more_search_history = null;
        target.ib_searchtext_delete = null;
        target.ll_clear_history = null;
        target.mFlowViewGroup = null;
        target.mFlowViewGroup1 = null;
        target.tv_searchfaile_word = null;
        target.rl_search_tip = null;
    }
}
