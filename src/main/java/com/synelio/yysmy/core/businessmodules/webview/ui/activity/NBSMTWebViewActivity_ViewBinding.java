/*
 * Binds the web view activity's title bar, its back controls and its fragment container from a
 * root view, and releases them again in unbind. The constructor looks up each required view by id
 * and assigns it to the activity's fields. Two of them, the left image button and the back image,
 * send debounced clicks to the same onClickWithPageBackButton method. Those two views are also
 * kept in fields so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.synelio.yysmy.core.businessmodules.webview.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public final class NBSMTWebViewActivity_ViewBinding implements Unbinder {
  private NBSMTWebViewActivity target;

  private View pageLeftImageButton1View;

  private View pageBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required-view lookups fail.
   */
  public NBSMTWebViewActivity_ViewBinding(NBSMTWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NBSMTWebViewActivity_ViewBinding(final NBSMTWebViewActivity target, View source) {
    this.target = target;

    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pageLeftImageButton1, "field 'pageLeftImageButton1' and method 'onClickWithPageBackButton'");
    target.pageLeftImageButton1 = Utils.castView(view, R.id.pageLeftImageButton1, "field 'pageLeftImageButton1'", ImageView.class);
    // Kept so unbind can still reach the view and remove its click listener after the target field
    // has been nulled.
    pageLeftImageButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWithPageBackButton(clickedView);
      }
    });
    target.pageRightTextButton1 = Utils.findRequiredViewAsType(source, R.id.pageRightTextButton1, "field 'pageRightTextButton1'", TextView.class);
    target.pageRightImageButton1 = Utils.findRequiredViewAsType(source, R.id.pageRightImageButton1, "field 'pageRightImageButton1'", ImageView.class);
    target.pageRightTextButton2 = Utils.findRequiredViewAsType(source, R.id.pageRightTextButton2, "field 'pageRightTextButton2'", TextView.class);
    target.pageRightImageButton2 = Utils.findRequiredViewAsType(source, R.id.pageRightImageButton2, "field 'pageRightImageButton2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pageBack, "field 'pageBack' and method 'onClickWithPageBackButton'");
    target.pageBack = Utils.castView(view, R.id.pageBack, "field 'pageBack'", ImageView.class);
    pageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWithPageBackButton(clickedView);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NBSMTWebViewActivity target = this.target;
    // Only the first unbind succeeds, because it clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.pageLeftImageButton1 = null;
    target.pageRightTextButton1 = null;
    target.pageRightImageButton1 = null;
    target.pageRightTextButton2 = null;
    target.pageRightImageButton2 = null;
    target.pageBack = null;
    target.fragmentContainer = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // activity reachable through these views.
    pageLeftImageButton1View.setOnClickListener(null);
    pageLeftImageButton1View = null;
    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }
}
