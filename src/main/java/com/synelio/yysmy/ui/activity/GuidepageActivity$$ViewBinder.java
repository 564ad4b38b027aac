/*
 * Binds the guide screen's view pager and its dot container into the activity's fields. It finds
 * each view by resource id and casts it to the field's declared type. unbind nulls both fields
 * after use.
 */
package com.synelio.yysmy.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class GuidepageActivity$$ViewBinder<T extends GuidepageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Neither view is given a listener here; the activity registers its own page listener
		// after binding.
		view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
		view = (View) finder.findRequiredView(source, R.id.guideDotsContainer, "field 'guideDotsContainer'");
		target.guideDotsContainer = (LinearLayout) finder.castView(view, R.id.guideDotsContainer, "field 'guideDotsContainer'");
	}

	@Override
	public void unbind(T target) {
		target.viewPager = null;
		target.guideDotsContainer = null;
	}

}
