/*
 * Connects a ModePasswordActivity to the views of its inflated layout. bind looks up each required
 * view by resource id from source and casts it into the matching field of target. For the back
 * arrow, the verify link, the three eye toggles and the save button, it also installs a listener
 * that forwards the click to target.onClick. unbind nulls the same eleven fields so the activity
 * stops holding its views.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.edittext.EditTextBlueWithDel2;

/**
 * T is bounded to ModePasswordActivity so the field writes and onClick calls reach that class's
 * package-private members.
 */
public class ModePasswordActivity$$ViewBinder<T extends ModePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found,
    // so a field's lookup, cast and listener must stay together in that order.
    View view;
    // The quoted text names the field or method that needs the id and is used in the error
    // reported when the layout lacks it.
    view = finder.findRequiredView(source, R.id.mode_old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.mode_old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.mode_new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.mode_new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.mode_crm_new_pwd, "field 'crmNewPwd'");
    target.crmNewPwd = finder.castView(view, R.id.mode_crm_new_pwd, "field 'crmNewPwd'");
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener swallows a repeated click that comes before the previous one has
    // settled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gotoverify, "field 'gotoverify' and method 'onClick'");
    target.gotoverify = finder.castView(view, R.id.gotoverify, "field 'gotoverify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_eyes_icon1, "field 'll_eyes_icon1' and method 'onClick'");
    target.ll_eyes_icon1 = finder.castView(view, R.id.ll_eyes_icon1, "field 'll_eyes_icon1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_eyes_icon1, "field 'img_eyes_icon1'");
    target.img_eyes_icon1 = finder.castView(view, R.id.img_eyes_icon1, "field 'img_eyes_icon1'");
    view = finder.findRequiredView(source, R.id.ll_eyes_icon2, "field 'll_eyes_icon2' and method 'onClick'");
    target.ll_eyes_icon2 = finder.castView(view, R.id.ll_eyes_icon2, "field 'll_eyes_icon2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_eyes_icon2, "field 'img_eyes_icon2'");
    target.img_eyes_icon2 = finder.castView(view, R.id.img_eyes_icon2, "field 'img_eyes_icon2'");
    view = finder.findRequiredView(source, R.id.ll_eyes_icon3, "field 'll_eyes_icon3' and method 'onClick'");
    target.ll_eyes_icon3 = finder.castView(view, R.id.ll_eyes_icon3, "field 'll_eyes_icon3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_eyes_icon3, "field 'img_eyes_icon3'");
    target.img_eyes_icon3 = finder.castView(view, R.id.img_eyes_icon3, "field 'img_eyes_icon3'");
    // The save button is bound only for its click and has no field, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.save_pwd_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; listeners stay on the views, which are dropped along with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.oldPwd = null;
    target.newPwd = null;
    target.crmNewPwd = null;
    target.app_left_textview = null;
    target.gotoverify = null;
    target.ll_eyes_icon1 = null;
    target.img_eyes_icon1 = null;
    target.ll_eyes_icon2 = null;
    target.img_eyes_icon2 = null;
    target.ll_eyes_icon3 = null;
    target.img_eyes_icon3 = null;
  }
}
