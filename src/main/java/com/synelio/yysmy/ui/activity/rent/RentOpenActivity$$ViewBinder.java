/*
 * Finds each view the activity needs in its layout, stores it in the matching activity field, and
 * sends clicks on the back image, confirm button, both option rows and the protocol text to the
 * activity's single onClick. unbind later clears the stored fields.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synelio.yysmy.R;

/**
 * T may be RentOpenActivity or a subclass, so the same binder serves either and can write its
 * package-visible fields directly.
 */
public class RentOpenActivity$$ViewBinder<T extends RentOpenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so each
    // of these views must exist in R.layout.rentopen.
    view = finder.findRequiredView(source, R.id.app_left_textview, "field 'app_left_textview' and method 'onClick'");
    target.app_left_textview = finder.castView(view, R.id.app_left_textview, "field 'app_left_textview'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirmBtn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardLay, "field 'cardLay' and method 'onClick'");
    target.cardLay = finder.castView(view, R.id.cardLay, "field 'cardLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gaLay, "field 'gaLay' and method 'onClick'");
    target.gaLay = finder.castView(view, R.id.gaLay, "field 'gaLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two option boxes, the card number field and the agreement box are only stored; their
    // listeners are set in the activity itself.
    view = finder.findRequiredView(source, R.id.chosenaImg, "field 'chosenaImg'");
    target.chosenaImg = finder.castView(view, R.id.chosenaImg, "field 'chosenaImg'");
    view = finder.findRequiredView(source, R.id.chosenbImg, "field 'chosenbImg'");
    target.chosenbImg = finder.castView(view, R.id.chosenbImg, "field 'chosenbImg'");
    view = finder.findRequiredView(source, R.id.et_cardNo, "field 'et_cardNo'");
    target.et_cardNo = finder.castView(view, R.id.et_cardNo, "field 'et_cardNo'");
    view = finder.findRequiredView(source, R.id.checkImg, "field 'checkImg'");
    target.checkImg = finder.castView(view, R.id.checkImg, "field 'checkImg'");
    // protocolTxt gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.protocolTxt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.app_left_textview = null;
    target.confirmBtn = null;
    target.cardLay = null;
    target.gaLay = null;
    target.chosenaImg = null;
    target.chosenbImg = null;
    target.et_cardNo = null;
    target.checkImg = null;
  }
}
