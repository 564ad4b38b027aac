/*
 * Connects CardConsumRecordFragment's view fields to the views of an inflated layout, and later
 * detaches them. bind resolves each id through the Finder, casts the view to the field's type and
 * stores it on the target. The three tappable rows also get click listeners that forward to the
 * target's onClick. unbind nulls the same twelve fields, so it is meant to run after bind.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class CardConsumRecordFragment$$ViewBinder<T extends CardConsumRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument only describes the field and method; the Finder uses it in the error
        // it reports when the id is missing from source.
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view = finder.findRequiredView(source, R.id.iv_start_token, "field 'ivStartToken'");
        target.ivStartToken = finder.castView(view, R.id.iv_start_token, "field 'ivStartToken'");
        view = finder.findRequiredView(source, R.id.al_start_time, "field 'alStartTime' and method 'onClick'");
        target.alStartTime = finder.castView(view, R.id.al_start_time, "field 'alStartTime'");
        // The debouncing wrapper filters out rapid repeat taps before they reach the fragment's
        // onClick, which switches on the view id to choose what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view = finder.findRequiredView(source, R.id.iv_end_token, "field 'ivEndToken'");
        target.ivEndToken = finder.castView(view, R.id.iv_end_token, "field 'ivEndToken'");
        view = finder.findRequiredView(source, R.id.al_end_time, "field 'alEndTime' and method 'onClick'");
        target.alEndTime = finder.castView(view, R.id.al_end_time, "field 'alEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
        target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
        view = finder.findRequiredView(source, R.id.al_type, "field 'alType' and method 'onClick'");
        target.alType = finder.castView(view, R.id.al_type, "field 'alType'");
        // For this row the fragment's onClick opens the type filter popup instead of a date
        // picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.al_top_item, "field 'alTopItem'");
        target.alTopItem = finder.castView(view, R.id.al_top_item, "field 'alTopItem'");
        view = finder.findRequiredView(source, R.id.lv_cardRecharge, "field 'lvCardRecharge'");
        target.lvCardRecharge = finder.castView(view, R.id.lv_cardRecharge, "field 'lvCardRecharge'");
        view = finder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
        // viewBackground is declared as a plain View, so the found view is stored without a cast.
        target.viewBackground = view;
    }

    @Override
    public void unbind(T target) {
        target.tvStartTime = null;
        target.ivStartToken = null;
        target.alStartTime = null;
        target.tvEndTime = null;
        target.ivEndToken = null;
        target.alEndTime = null;
        target.tvType = null;
        target.ivType = null;
        target.alType = null;
        target.alTopItem = null;
        target.lvCardRecharge = null;
        target.viewBackground = null;
    }
}
