package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.TimeButton;

/**
 * Binds eight views; back, get-code and confirm clicks go to onClick through debouncing listeners,
 * so fast double taps are dropped.
 */
public class RentVerifyCodeActivity$$ViewBinder<T extends RentVerifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every bound view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view = finder.findRequiredView(source, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    target.tvBicycleNum = finder.castView(view, R.id.tv_bicycle_num, "field 'tvBicycleNum'");
    view = finder.findRequiredView(source, R.id.tv_rent_area, "field 'tvRentArea'");
    target.tvRentArea = finder.castView(view, R.id.tv_rent_area, "field 'tvRentArea'");
    view = finder.findRequiredView(source, R.id.et_input_verifycode, "field 'etInputVerifycode'");
    target.etInputVerifycode = finder.castView(view, R.id.et_input_verifycode, "field 'etInputVerifycode'");
    // The view at tb_get_verifycode must be a TimeButton; otherwise castView fails naming
    // tbGetVerifycode.
    view = finder.findRequiredView(source, R.id.tb_get_verifycode, "field 'tbGetVerifycode' and method 'onClick'");
    target.tbGetVerifycode = finder.castView(view, R.id.tb_get_verifycode, "field 'tbGetVerifycode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the field references only; listeners set in bind stay attached.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.tvBicycleNum = null;
    target.tvRentArea = null;
    target.etInputVerifycode = null;
    target.tbGetVerifycode = null;
    target.btConfirm = null;
  }
}
