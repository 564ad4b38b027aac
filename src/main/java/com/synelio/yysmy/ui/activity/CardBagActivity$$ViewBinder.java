/*
 * Wires CardBagActivity's view fields to the views found in the source by resource id and sends
 * their clicks to the activity. bind looks up each required view and casts it into its field. For
 * the add-card button and both title-bar views it also installs a DebouncingOnClickListener that
 * forwards to target.onClick. unbind later nulls the four fields so the activity no longer holds
 * those views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class CardBagActivity$$ViewBinder<T extends CardBagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing, so the text names
        // both the field and the click method that rely on the view.
        view = (View) finder.findRequiredView(source, R.id.bt_addcard, "field 'btAddcard' and method 'onClick'");
        target.btAddcard = (Button) finder.castView(view, R.id.bt_addcard, "field 'btAddcard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The list view gets no listener; only the three views whose descriptions mention
        // 'onClick' forward clicks to the activity.
        view = (View) finder.findRequiredView(source, R.id.lv_cardbag, "field 'lv_cardbag'");
        target.lv_cardbag = (ListView) finder.castView(view, R.id.lv_cardbag, "field 'lv_cardbag'");
        view = (View) finder.findRequiredView(source, R.id.app_left_textview,
                "field 'app_left_textview' and method 'onClick'");
        target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview,
                "field 'app_left_textview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.app_right_textview,
                "field 'app_right_textview' and method 'onClick'");
        target.app_right_textview = (TextView) finder.castView(view, R.id.app_right_textview,
                "field 'app_right_textview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to the
        // views.
        target.btAddcard = null;
        target.lv_cardbag = null;
        target.app_left_textview = null;
        target.app_right_textview = null;
    }
}
