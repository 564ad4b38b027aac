/*
 * Connects the refund screen's view fields to views found in source by resource id. Clicks on the
 * back and confirm views go to the activity's single onClick, which tells them apart by id. Every
 * lookup is required, so bind needs the full layout in place; unbind drops only the field
 * references and leaves the click listeners on the views.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class RentRefundActivity$$ViewBinder<T extends RentRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field and method description when the id is absent,
    // so binding stops at the first missing view and later fields stay unset.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView converts the view to the field's declared type, so a view of the wrong kind fails
    // here rather than later inside the activity.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second tap that arrives before the first click has been
    // dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'tvTitleText'");
    target.tvTitleText = finder.castView(view, R.id.tv_title_text, "field 'tvTitleText'");
    view = finder.findRequiredView(source, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    target.tvRightTitleText = finder.castView(view, R.id.tv_right_title_text, "field 'tvRightTitleText'");
    view = finder.findRequiredView(source, R.id.et_input_username, "field 'etInputUsername'");
    target.etInputUsername = finder.castView(view, R.id.et_input_username, "field 'etInputUsername'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.et_input_cardnum, "field 'etInputCardnum'");
    target.etInputCardnum = finder.castView(view, R.id.et_input_cardnum, "field 'etInputCardnum'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleText = null;
    target.tvRightTitleText = null;
    target.etInputUsername = null;
    target.tvAccount = null;
    target.etInputCardnum = null;
    target.btConfirm = null;
  }
}
