/*
 * Binds the refund-record screen's views into its activity. It finds the back image and the
 * pull-to-refresh list by resource id and casts each one to its field's type. It also attaches a
 * debounced click on the back image that calls the activity's onClick. unbind clears both fields
 * so the activity stops referring to the views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

public class GreenAccountRefundRecordActivity$$ViewBinder<T extends GreenAccountRefundRecordActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// ButterKnife's findRequiredView fails when the id is absent from the inflated layout, and
		// the description string names the field and method in that error.
		view = (View) finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
		target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
		// The listener goes on the back image before the local view variable is reused for the
		// list lookup below.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.lv_withdraw_record, "field 'lvWithdrawRecord'");
		target.lvWithdrawRecord = (PullToRefreshListView) finder.castView(view, R.id.lv_withdraw_record, "field 'lvWithdrawRecord'");
	}

	@Override
	public void unbind(T target) {
		target.app_left_textview = null;
		target.lvWithdrawRecord = null;
	}

}
