/*
 * Connects the activity's views at bind time: it finds two required views in the source, casts
 * them into the activity's fields, and sends taps on the image view to the activity's onClick
 * through a debouncing listener. unbind later clears those same two fields.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class BindCardQueryActivity$$ViewBinder<T extends com.synelio.yysmy.ui.activity.BindCardQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = (ImageView) finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.lv_cardCheckInfo, "field 'lv_cardCheckInfo'");
    target.lv_cardCheckInfo = (ListView) finder.castView(view, R.id.lv_cardCheckInfo, "field 'lv_cardCheckInfo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views that bind set.
    target.app_left_textview = null;
    target.lv_cardCheckInfo = null;
  }
}
