/*
 * Looks up the page title view and assigns it to the activity's field; unbind clears that field
 * and refuses a second call.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.qr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class QRCodeResultShowActivity_ViewBinding implements Unbinder {
  private QRCodeResultShowActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole content hierarchy is searched.
   */
  public QRCodeResultShowActivity_ViewBinding(QRCodeResultShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeResultShowActivity_ViewBinding(QRCodeResultShowActivity target, View source) {
    this.target = target;

    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeResultShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageTitle = null;
  }
}
