/*
 * Connects MyAccountActivity's view fields and its single onClick handler to the inflated layout.
 * bind looks up each id in source through the finder, casts it to the field's declared type and
 * stores it on the target. For the four clickable ids it also attaches a DebouncingOnClickListener
 * that forwards to target.onClick. unbind nulls the nine stored fields. bind has to run after the
 * layout is in place, because every lookup is required.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.EchoScrollView;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description is
        // the text shown in that error. A missing view therefore fails at bind time instead of
        // surfacing later as a null field.
        view = (View) finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
        // The debouncing listener drops further clicks until the current one has been handled and
        // its reset posted back to the main thread, so a fast double tap on the back arrow reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three lists are only stored; their row taps are not wired here, and the activity
        // fills them through setAdapter.
        view = (View) finder.findRequiredView(source, R.id.lv_account_control1, "field 'listView1'");
        target.listView1 = (ListView) finder.castView(view, R.id.lv_account_control1, "field 'listView1'");
        view = (View) finder.findRequiredView(source, R.id.lv_account_control2, "field 'listView2'");
        target.listView2 = (ListView) finder.castView(view, R.id.lv_account_control2, "field 'listView2'");
        view = (View) finder.findRequiredView(source, R.id.lv_account_control3, "field 'listView3'");
        target.listView3 = (ListView) finder.castView(view, R.id.lv_account_control3, "field 'listView3'");
        view = (View) finder.findRequiredView(source, R.id.img_autopay2, "field 'img_autopay2' and method 'onClick'");
        target.img_autopay2 = (ImageView) finder.castView(view, R.id.img_autopay2, "field 'img_autopay2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_accountvalue, "field 'tv_accountvalue' and method 'onClick'");
        target.tv_accountvalue = (TextView) finder.castView(view, R.id.tv_accountvalue, "field 'tv_accountvalue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_AccountValue, "field 'll_AccountValue'");
        target.ll_AccountValue = (LinearLayout) finder.castView(view, R.id.ll_AccountValue, "field 'll_AccountValue'");
        view = (View) finder.findRequiredView(source, R.id.scroll_my, "field 'scrollView'");
        target.scrollView = (EchoScrollView) finder.castView(view, R.id.scroll_my, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.app_title_ll, "field 'app_title_ll'");
        target.app_title_ll = (RelativeLayout) finder.castView(view, R.id.app_title_ll, "field 'app_title_ll'");
        // icon_record gets a click listener but no field, which is why unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.icon_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once the target is done with them;
        // the click listeners remain on the views themselves.
        target.app_left_textview = null;
        target.listView1 = null;
        target.listView2 = null;
        target.listView3 = null;
        target.img_autopay2 = null;
        target.tv_accountvalue = null;
        target.ll_AccountValue = null;
        target.app_title_ll = null;
        target.scrollView = null;
    }
}
