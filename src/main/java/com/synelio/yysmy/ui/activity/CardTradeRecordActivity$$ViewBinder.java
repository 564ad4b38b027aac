/*
 * Connects CardTradeRecordActivity's title bar, its two tab headers with their underline views,
 * and the pager to views in the source by id. bind fills each field in turn, casting typed ones
 * and storing the underline views as plain View. It gives the back button and both tab containers
 * a DebouncingOnClickListener that forwards to target.onClick. unbind sets all ten fields back to
 * null.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class CardTradeRecordActivity$$ViewBinder<T extends CardTradeRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent; the back control is
        // bound as a TextView and also forwards its clicks.
        view = (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
        target.backBtn = (TextView) finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
        target.titleLay = (RelativeLayout) finder.castView(view, R.id.titleLay, "field 'titleLay'");
        view = (View) finder.findRequiredView(source, R.id.tv_consum_record, "field 'tvConsumRecord'");
        target.tvConsumRecord = (TextView) finder.castView(view, R.id.tv_consum_record, "field 'tvConsumRecord'");
        // Stored without a cast because the field is declared as a plain View; it is only shown or
        // hidden.
        view = (View) finder.findRequiredView(source, R.id.view_consum_record, "field 'viewConsumRecord'");
        target.viewConsumRecord = view;
        // The whole tab row is made clickable rather than only its text, so a tap anywhere in the
        // row reaches onClick.
        view = (View) finder.findRequiredView(source, R.id.ar_consum_record,
                "field 'arConsumRecord' and method 'onClick'");
        target.arConsumRecord = (RelativeLayout) finder.castView(view, R.id.ar_consum_record, "field 'arConsumRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_recharge_record, "field 'tvRechargeRecord'");
        target.tvRechargeRecord = (TextView) finder.castView(view, R.id.tv_recharge_record, "field 'tvRechargeRecord'");
        view = (View) finder.findRequiredView(source, R.id.view_recharge_record, "field 'viewRechargeRecord'");
        target.viewRechargeRecord = view;
        view = (View) finder.findRequiredView(source, R.id.ar_recharge_record,
                "field 'arRechargeRecord' and method 'onClick'");
        target.arRechargeRecord = (RelativeLayout) finder.castView(view, R.id.ar_recharge_record,
                "field 'arRechargeRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager gets no click listener; page changes are handled by the activity's own page
        // listener.
        view = (View) finder.findRequiredView(source, R.id.vp_trade_record, "field 'vpTradeRecord'");
        target.vpTradeRecord = (ViewPager) finder.castView(view, R.id.vp_trade_record, "field 'vpTradeRecord'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field bound above; the click listeners stay on their views.
        target.backBtn = null;
        target.titleTxt = null;
        target.titleLay = null;
        target.tvConsumRecord = null;
        target.viewConsumRecord = null;
        target.arConsumRecord = null;
        target.tvRechargeRecord = null;
        target.viewRechargeRecord = null;
        target.arRechargeRecord = null;
        target.vpTradeRecord = null;
    }
}
