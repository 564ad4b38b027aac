/*
 * Binds BikeMainActivity's pageTitle to the R.id.pageTitle view, and clears it again on unbind.
 */
package com.synelio.yysmy.core.businessmodules.publicbike.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synelio.yysmy.R;

public class BikeMainActivity_ViewBinding implements Unbinder {
    private BikeMainActivity target;

    public BikeMainActivity_ViewBinding(BikeMainActivity target) {
        // Views are looked up under the window's decor view, so they are found only once the
        // layout is attached.
        this(target, target.getWindow().getDecorView());
    }

    public BikeMainActivity_ViewBinding(BikeMainActivity target, View source) {
        this.target = target;

        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BikeMainActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageTitle = null;
    }
}
