/*
 * Binds the fragment's layout views into its fields and sends clicks to its onClick handler, then
 * clears those fields in unbind. bind finds each required view by id in the source and casts it to
 * the field's type. For the title-right image, the exit button and the back button it also
 * attaches a debouncing listener that forwards to target.onClick. unbind is meant to follow bind
 * and nulls the six fields that bind assigned.
 */
package com.synelio.yysmy.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.MyWebView;

public class ShootQuFragment$$ViewBinder<T extends ShootQuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_title_tv, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.app_title_tv, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.myWebview, "field 'myWebView'");
    target.myWebView = finder.castView(view, R.id.myWebview, "field 'myWebView'");
    view = finder.findRequiredView(source, R.id.ll_shootneed, "field 'll_shootneed'");
    target.ll_shootneed = finder.castView(view, R.id.ll_shootneed, "field 'll_shootneed'");
    view = finder.findRequiredView(source, R.id.network_error_ly, "field 'errorLy'");
    target.errorLy = finder.castView(view, R.id.network_error_ly, "field 'errorLy'");
    view = finder.findRequiredView(source, R.id.app_title_right_img, "field 'app_title_right_img' and method 'onClick'");
    target.app_title_right_img = finder.castView(view, R.id.app_title_right_img, "field 'app_title_right_img'");
    // The debouncing listener collapses taps that arrive in quick succession into one doClick, so
    // one burst of taps reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_exit_imgBtn, "field 'app_exit_imgBtn' and method 'onClick'");
    target.app_exit_imgBtn = finder.castView(view, R.id.app_exit_imgBtn, "field 'app_exit_imgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field: it is looked up only so a click listener can be attached,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.app_back_imgBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.myWebView = null;
    target.ll_shootneed = null;
    target.errorLy = null;
    target.app_title_right_img = null;
    target.app_exit_imgBtn = null;
  }
}
