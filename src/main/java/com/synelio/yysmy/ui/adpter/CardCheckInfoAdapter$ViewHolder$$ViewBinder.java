/*
 * Binds the six views of a CardCheckInfoAdapter row holder from an inflated row and nulls them on
 * unbind. These are the card image, card number, apply time, the al_type LinearLayout, detail and
 * status text. ButterKnife.bind in CardCheckInfoAdapter.ViewHolder hands control to this class.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class CardCheckInfoAdapter$ViewHolder$$ViewBinder<T extends CardCheckInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the row layout, or findRequiredView fails with the quoted field
        // name in its message; castView then fits the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_card_image, "field 'ivCardImage'");
        target.ivCardImage = finder.castView(view, R.id.iv_card_image, "field 'ivCardImage'");
        view = finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'");
        target.tvCardNum = finder.castView(view, R.id.tv_card_num, "field 'tvCardNum'");
        view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
        target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
        view = finder.findRequiredView(source, R.id.al_type, "field 'alType'");
        target.alType = finder.castView(view, R.id.al_type, "field 'alType'");
        view = finder.findRequiredView(source, R.id.tv_check_detail, "field 'tvCheckDetail'");
        target.tvCheckDetail = finder.castView(view, R.id.tv_check_detail, "field 'tvCheckDetail'");
        view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'tv_apply_status'");
        target.tv_apply_status = finder.castView(view, R.id.tv_apply_status, "field 'tv_apply_status'");
    }

    @Override
    public void unbind(T target) {
        // Clears every bound field so the holder keeps no view references.
        target.ivCardImage = null;
        target.tvCardNum = null;
        target.tvApplyTime = null;
        target.alType = null;
        target.tvCheckDetail = null;
        target.tv_apply_status = null;
    }
}
