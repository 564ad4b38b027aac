/*
 * Wires the activity's layout views into its fields and routes clicks on the back button, the date
 * chooser and the line chooser to the activity's onClick. bind looks up each view by id, casts it
 * to the field's type and stores it on the target, adding a click listener where one is needed;
 * unbind clears the same eight fields so the activity stops holding its views.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BusCodeListActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.buscode.BusCodeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	View view;
	// findRequiredView fails with the quoted description when the id is not in the inflated
	// layout, so a renamed id shows up when the activity binds, not on first use.
	view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
	target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
	// The debouncing listener passes on only the first of several taps that arrive together, so
	// one gesture cannot run onClick twice.
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onClick(p0);
	  }
	});
	view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
	target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
	view = finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
	target.titleLay = finder.castView(view, R.id.titleLay, "field 'titleLay'");
	view = finder.findRequiredView(source, R.id.ll_choose_date, "field 'll_choose_date' and method 'onClick'");
	target.ll_choose_date = finder.castView(view, R.id.ll_choose_date, "field 'll_choose_date'");
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onClick(p0);
	  }
	});
	view = finder.findRequiredView(source, R.id.tv_choose_date, "field 'tv_choose_date'");
	target.tv_choose_date = finder.castView(view, R.id.tv_choose_date, "field 'tv_choose_date'");
	view = finder.findRequiredView(source, R.id.ll_choose_line, "field 'll_choose_line' and method 'onClick'");
	target.ll_choose_line = finder.castView(view, R.id.ll_choose_line, "field 'll_choose_line'");
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	  public void doClick(View p0) {
		target.onClick(p0);
	  }
	});
	view = finder.findRequiredView(source, R.id.tv_choose_line, "field 'tv_choose_line'");
	target.tv_choose_line = finder.castView(view, R.id.tv_choose_line, "field 'tv_choose_line'");
	// The list field is named prl but bound to the recordLv id, so the field name and the id name
	// do not match.
	view = finder.findRequiredView(source, R.id.recordLv, "field 'prl'");
	target.prl = finder.castView(view, R.id.recordLv, "field 'prl'");
  }

  @Override
  public void unbind(T target) {
	target.backBtn = null;
	target.titleTxt = null;
	target.titleLay = null;
	target.ll_choose_date = null;
	target.tv_choose_date = null;
	target.ll_choose_line = null;
	target.tv_choose_line = null;
	target.prl = null;
  }
}
