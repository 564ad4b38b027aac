/*
 * Connects a BindCardAdapter.ViewHolder to the seven views of one bound-card row. bind finds each
 * id in source as a required view and casts it to the field's declared type (ImageView, TextView,
 * RelativeLayout or Button), and unbind resets all seven fields to null.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class BindCardAdapter$ViewHolder$$ViewBinder<T extends BindCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_card_image, "field 'ivCardImage'");
    target.ivCardImage = finder.castView(view, R.id.iv_card_image, "field 'ivCardImage'");
    view = finder.findRequiredView(source, R.id.tvIndustry, "field 'tvIndustry'");
    target.tvIndustry = finder.castView(view, R.id.tvIndustry, "field 'tvIndustry'");
    view = finder.findRequiredView(source, R.id.ar_openbike, "field 'arOpenbike'");
    target.arOpenbike = finder.castView(view, R.id.ar_openbike, "field 'arOpenbike'");
    view = finder.findRequiredView(source, R.id.iv_bikeopen, "field 'ivBikeopen'");
    target.ivBikeopen = finder.castView(view, R.id.iv_bikeopen, "field 'ivBikeopen'");
    view = finder.findRequiredView(source, R.id.bt_unbind, "field 'btUnbind'");
    target.btUnbind = finder.castView(view, R.id.bt_unbind, "field 'btUnbind'");
    view = finder.findRequiredView(source, R.id.bt_query, "field 'btQuery'");
    target.btQuery = finder.castView(view, R.id.bt_query, "field 'btQuery'");
    view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'tvCardNum'");
    target.tvCardNum = finder.castView(view, R.id.tv_cardNum, "field 'tvCardNum'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivCardImage = null;
    target.tvIndustry = null;
    target.arOpenbike = null;
    target.ivBikeopen = null;
    target.btUnbind = null;
    target.btQuery = null;
    target.tvCardNum = null;
  }
}
