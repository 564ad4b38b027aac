/*
 * Generated ButterKnife binder for CouponAdapter.ViewHolder: bind finds the title, description and
 * background views of one coupon row by id and stores them in the holder, and unbind sets those
 * fields back to null.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field text if the id is missing from the row
   * layout, so renaming an id breaks binding at runtime.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_coupontitle, "field 'tv_coupontitle'");
    target.tv_coupontitle = finder.castView(view, R.id.tv_coupontitle, "field 'tv_coupontitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_couponmiaoshu, "field 'tv_couponmiaoshu'");
    target.tv_couponmiaoshu = finder.castView(view, R.id.tv_couponmiaoshu, "field 'tv_couponmiaoshu'");
    view = (View) finder.findRequiredView(source, R.id.img_coupon_bg, "field 'img_coupon_bg'");
    target.img_coupon_bg = finder.castView(view, R.id.img_coupon_bg, "field 'img_coupon_bg'");
  }

  public void unbind(T target) {
    target.tv_coupontitle = null;
    target.tv_couponmiaoshu = null;
    target.img_coupon_bg = null;
  }
}
