/*
 * Binds the activity's views by looking up each id in source through the finder and casting the
 * view into the matching target field. The back and right-title views also get a debouncing click
 * listener that forwards to target.onClick, and unbind clears the same eight fields.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * The generic bound lets the binder write straight into the activity's package-visible fields, so
 * it works for SwipingCardActivity and any subclass of it.
 */
public class SwipingCardActivity$$ViewBinder<T extends SwipingCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what ButterKnife puts in the error it raises when a required view
    // is missing from the layout, so it names both the field and the click method.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Clicks arrive through doClick, and rapid repeat taps are suppressed; both clickable views
    // share the one onClick switch, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText' and method 'onClick'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone_left, "field 'ivPhoneLeft'");
    target.ivPhoneLeft = finder.castView(view, R.id.iv_phone_left, "field 'ivPhoneLeft'");
    view = finder.findRequiredView(source, R.id.iv_card_right, "field 'ivCardRight'");
    target.ivCardRight = finder.castView(view, R.id.iv_card_right, "field 'ivCardRight'");
    view = finder.findRequiredView(source, R.id.iv_circle_bg_1, "field 'ivCircleBg1'");
    target.ivCircleBg1 = finder.castView(view, R.id.iv_circle_bg_1, "field 'ivCircleBg1'");
    view = finder.findRequiredView(source, R.id.iv_circle_bg_2, "field 'ivCircleBg2'");
    target.ivCircleBg2 = finder.castView(view, R.id.iv_circle_bg_2, "field 'ivCircleBg2'");
    view = finder.findRequiredView(source, R.id.tdbTv, "field 'tdbTv'");
    target.tdbTv = finder.castView(view, R.id.tdbTv, "field 'tdbTv'");
  }

  /**
   * Clears exactly the fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.ivPhoneLeft = null;
    target.ivCardRight = null;
    target.ivCircleBg1 = null;
    target.ivCircleBg2 = null;
    target.tdbTv = null;
  }
}
