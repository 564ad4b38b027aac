/*
 * Binds HistoryRecordAdapter.ViewHolder for ButterKnife. bind finds each required view in the
 * inflated row by id, casts it to the field's type and stores it on the holder. The quoted field
 * name is used in ButterKnife's error message when a view is absent or has the wrong type. unbind
 * nulls the same nine fields so the holder no longer refers to the row's views.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class HistoryRecordAdapter$ViewHolder$$ViewBinder<T extends HistoryRecordAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The same local variable is reused for each lookup; only the cast result is kept on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
        target.tvData = (TextView) finder.castView(view, R.id.tv_data, "field 'tvData'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
        view = (View) finder.findRequiredView(source, R.id.tv_image_text, "field 'tvImageText'");
        target.tvImageText = (TextView) finder.castView(view, R.id.tv_image_text, "field 'tvImageText'");
        view = (View) finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
        target.tvCardType = (TextView) finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
        view = (View) finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'");
        target.tvCardNum = (TextView) finder.castView(view, R.id.tv_card_num, "field 'tvCardNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_amt, "field 'tvAmt'");
        target.tvAmt = (TextView) finder.castView(view, R.id.tv_amt, "field 'tvAmt'");
        // The divider field is a plain View, so it is stored straight from the lookup without a
        // castView step.
        target.viewDiliver = (View) finder.findRequiredView(source, R.id.view_diliver, "field 'viewDiliver'");
        view = (View) finder.findRequiredView(source, R.id.tv_rechargeState, "field 'tvRechargeState'");
        target.tvRechargeState = (TextView) finder.castView(view, R.id.tv_rechargeState, "field 'tvRechargeState'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set.
        target.tvData = null;
        target.tvTime = null;
        target.ivImage = null;
        target.tvImageText = null;
        target.tvCardType = null;
        target.tvCardNum = null;
        target.tvAmt = null;
        target.viewDiliver = null;
        target.tvRechargeState = null;
    }
}
