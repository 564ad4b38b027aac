/*
 * Assigns the activity's title and WebView fields and wires the commit button's clicks to its
 * onClick; unbind undoes both. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches any given root.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class UnregisterAccountActivity_ViewBinding implements Unbinder {
  private UnregisterAccountActivity target;

  private View view2131230934;

  public UnregisterAccountActivity_ViewBinding(UnregisterAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnregisterAccountActivity_ViewBinding(final UnregisterAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    target.unregisteraccountWebview = Utils.findRequiredViewAsType(source, R.id.unregisteraccountWebview, "field 'unregisteraccountWebview'", WebView.class);
    // Each required lookup throws if the id is missing from the searched layout.
    view = Utils.findRequiredView(source, R.id.commitButton, "method 'onClick'");
    // Kept so unbind can remove the listener from the same view.
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnregisterAccountActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
    target.unregisteraccountWebview = null;

    view2131230934.setOnClickListener(null);
    view2131230934 = null;
  }
}
