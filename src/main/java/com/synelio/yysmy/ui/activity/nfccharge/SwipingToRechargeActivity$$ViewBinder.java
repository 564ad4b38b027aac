/*
 * Copies the eight view references that SwipingToRechargeActivity marks with @Bind from its
 * inflated layout into the activity's fields, and unbind sets them back to null.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

/**
 * ButterKnife.bind(this) in the activity's onCreate reaches bind with the activity as the target,
 * so every lookup searches that activity's content view.
 */
public class SwipingToRechargeActivity$$ViewBinder<T extends SwipingToRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each id goes through findRequiredView and then castView. The quoted field name only
        // labels the exception thrown when a view is missing or has another type, so a renamed
        // layout id or changed widget class must be matched here. iv_back is cast to TextView and
        // iv_phone_left to RelativeLayout, following the field types rather than the id prefixes.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = (TextView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
        target.tvTitleText = (TextView) finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
        view = (View) finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
        target.tvRightTitleText = (TextView) finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
        view = (View) finder.findRequiredView(source, R.id.iv_card_right, "field 'ivCardRight'");
        target.ivCardRight = (ImageView) finder.castView(view, R.id.iv_card_right, "field 'ivCardRight'");
        view = (View) finder.findRequiredView(source, R.id.iv_phone_left, "field 'ivPhoneLeft'");
        target.ivPhoneLeft = (RelativeLayout) finder.castView(view, R.id.iv_phone_left, "field 'ivPhoneLeft'");
        view = (View) finder.findRequiredView(source, R.id.tv_secondSwipTip, "field 'tvSecondSwipTip'");
        target.tvSecondSwipTip = (TextView) finder.castView(view, R.id.tv_secondSwipTip, "field 'tvSecondSwipTip'");
        view = (View) finder.findRequiredView(source, R.id.iv_circle_bg_1, "field 'ivCircleBg1'");
        target.ivCircleBg1 = (ImageView) finder.castView(view, R.id.iv_circle_bg_1, "field 'ivCircleBg1'");
        view = (View) finder.findRequiredView(source, R.id.iv_circle_bg_2, "field 'ivCircleBg2'");
        target.ivCircleBg2 = (ImageView) finder.castView(view, R.id.iv_circle_bg_2, "field 'ivCircleBg2'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity is gone.
        target.ivBack = null;
        target.tvTitleText = null;
        target.tvRightTitleText = null;
        target.ivCardRight = null;
        target.ivPhoneLeft = null;
        target.tvSecondSwipTip = null;
        target.ivCircleBg1 = null;
        target.ivCircleBg2 = null;
    }
}
