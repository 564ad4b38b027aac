/*
 * Binds the card number, trade time, amount and industry TextViews and the view_diliver divider of
 * a CardRecordAdapter row holder, then clears them on unbind. ButterKnife.bind in
 * CardRecordAdapter.ViewHolder invokes this class.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class CardRecordAdapter$ViewHolder$$ViewBinder<T extends CardRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_cardNo, "field 'tvCardNo'");
        target.tvCardNo = finder.castView(view, R.id.tv_cardNo, "field 'tvCardNo'");
        view = finder.findRequiredView(source, R.id.tv_tradeTime, "field 'tvTradeTime'");
        target.tvTradeTime = finder.castView(view, R.id.tv_tradeTime, "field 'tvTradeTime'");
        view = finder.findRequiredView(source, R.id.tv_amt, "field 'tvAmt'");
        target.tvAmt = finder.castView(view, R.id.tv_amt, "field 'tvAmt'");
        view = finder.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry'");
        target.tvIndustry = finder.castView(view, R.id.tv_industry, "field 'tvIndustry'");
        // The divider field is a plain View, so no castView step is needed and the found view is
        // stored directly.
        view = finder.findRequiredView(source, R.id.view_diliver, "field 'viewDiliver'");
        target.viewDiliver = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling every field releases the holder's view references.
        target.tvCardNo = null;
        target.tvTradeTime = null;
        target.tvAmt = null;
        target.tvIndustry = null;
        target.viewDiliver = null;
    }
}
