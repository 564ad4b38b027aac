/*
 * Connects the activity's views to its fields and its click handler. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. The back and
 * service-button views also get a listener that forwards to the target's onClick. unbind clears
 * the same four fields.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentManagerMoreActivity$$ViewBinder<T extends RentManagerMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view = finder.findRequiredView(source, R.id.bike_service_btn, "field 'bikeServiceBtn' and method 'onClick'");
    target.bikeServiceBtn = finder.castView(view, R.id.bike_service_btn, "field 'bikeServiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be freed with the activity, so the fields must not be used
    // after this call.
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.bikeServiceBtn = null;
  }
}
