/*
 * Connects each view field of an SMSLoginActivity to its view in the layout, and routes clicks on
 * two of those views to the activity's onClick. For each field, bind looks up the view by id in
 * source and stores it on target, casting it where the field is a narrower type. Only infotip and
 * smsloginPage_close get a click listener. unbind clears the same fields afterwards, so it is
 * meant to run after bind on the same target.
 */
package com.synelio.yysmy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

public class SMSLoginActivity$$ViewBinder<T extends SMSLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description names the
   * field (and method) in that failure. castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.infotip, "field 'infotip' and method 'onClick'");
    target.infotip = finder.castView(view, R.id.infotip, "field 'infotip'");
    // The debouncing listener drops a click that arrives before the previous click has been
    // released, so a quick double tap on infotip calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.sms_1_text, "field 'sms_1_text'");
    target.sms_1_text = finder.castView(view, R.id.sms_1_text, "field 'sms_1_text'");
    view = finder.findRequiredView(source, R.id.sms_2_text, "field 'sms_2_text'");
    target.sms_2_text = finder.castView(view, R.id.sms_2_text, "field 'sms_2_text'");
    view = finder.findRequiredView(source, R.id.sms_3_text, "field 'sms_3_text'");
    target.sms_3_text = finder.castView(view, R.id.sms_3_text, "field 'sms_3_text'");
    view = finder.findRequiredView(source, R.id.sms_4_text, "field 'sms_4_text'");
    target.sms_4_text = finder.castView(view, R.id.sms_4_text, "field 'sms_4_text'");
    view = finder.findRequiredView(source, R.id.sms_1_line, "field 'sms_1_line'");
    // The four underline fields are declared as plain View, so the view found is assigned without
    // a cast.
    target.sms_1_line = view;
    view = finder.findRequiredView(source, R.id.sms_2_line, "field 'sms_2_line'");
    target.sms_2_line = view;
    view = finder.findRequiredView(source, R.id.sms_3_line, "field 'sms_3_line'");
    target.sms_3_line = view;
    view = finder.findRequiredView(source, R.id.sms_4_line, "field 'sms_4_line'");
    target.sms_4_line = view;
    view = finder.findRequiredView(source, R.id.smsloginPage_close, "field 'smsloginPage_close' and method 'onClick'");
    target.smsloginPage_close = finder.castView(view, R.id.smsloginPage_close, "field 'smsloginPage_close'");
    // Same debounced routing as for infotip; onClick tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.errorTipFrame, "field 'errorTipFrame'");
    target.errorTipFrame = finder.castView(view, R.id.errorTipFrame, "field 'errorTipFrame'");
    view = finder.findRequiredView(source, R.id.errorTip, "field 'errorTip'");
    target.errorTip = finder.castView(view, R.id.errorTip, "field 'errorTip'");
    view = finder.findRequiredView(source, R.id.logTypeName, "field 'logTypeName'");
    target.logTypeName = finder.castView(view, R.id.logTypeName, "field 'logTypeName'");
    view = finder.findRequiredView(source, R.id.extraordinaryLoginTypeName, "field 'extraordinaryLoginTypeName'");
    target.extraordinaryLoginTypeName = finder.castView(view, R.id.extraordinaryLoginTypeName, "field 'extraordinaryLoginTypeName'");
  }

  /**
   * Sets to null every one of the sixteen fields assigned in bind, so the target holds no view
   * references afterwards. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.infotip = null;
    target.input = null;
    target.sms_1_text = null;
    target.sms_2_text = null;
    target.sms_3_text = null;
    target.sms_4_text = null;
    target.sms_1_line = null;
    target.sms_2_line = null;
    target.sms_3_line = null;
    target.sms_4_line = null;
    target.smsloginPage_close = null;
    target.phone = null;
    target.errorTipFrame = null;
    target.errorTip = null;
    target.logTypeName = null;
    target.extraordinaryLoginTypeName = null;
  }
}
