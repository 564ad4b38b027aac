/*
 * Binds the bus-code record screen's title, date and line choosers, record list and
 * pull-to-refresh layout onto the activity's fields, and routes clicks on the two chooser views to
 * the activity's onClick. The constructor does every lookup from one root view, and each required
 * lookup throws if its id is absent. unbind must run at most once: it nulls the activity's fields
 * and detaches the two click listeners, using the references kept for that purpose.
 */
package com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synelio.repository.base.component.pulltorefresh.PullToRefreshLayout;
import com.synelio.yysmy.R;

public class BusCodeRecordActivity_ViewBinding implements Unbinder {
    private BusCodeRecordActivity target;

    private View view2131231222;
    private View view2131231223;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set
     * before this runs or the required lookups fail.
     */
    public BusCodeRecordActivity_ViewBinding(BusCodeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BusCodeRecordActivity_ViewBinding(final BusCodeRecordActivity target, View source) {
        this.target = target;

        View view;
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.pageTitle, "field 'pageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_date, "field 'll_choose_date' and method 'onClick'");
        target.ll_choose_date = Utils.castView(view, R.id.ll_choose_date, "field 'll_choose_date'", ImageView.class);
        // Kept so unbind can remove this listener after the activity's fields are cleared.
        view2131231222 = view;
        // The debouncing listener drops rapid repeat clicks, so onClick fires once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_choose_date = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'tv_choose_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_line, "field 'll_choose_line' and method 'onClick'");
        target.ll_choose_line = Utils.castView(view, R.id.ll_choose_line, "field 'll_choose_line'", ImageView.class);
        view2131231223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_choose_line = Utils.findRequiredViewAsType(source, R.id.tv_choose_line, "field 'tv_choose_line'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.recordLv, "field 'listView'", ListView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BusCodeRecordActivity target = this.target;
        // A second unbind call ends here with an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageTitle = null;
        target.ll_choose_date = null;
        target.tv_choose_date = null;
        target.ll_choose_line = null;
        target.tv_choose_line = null;
        target.listView = null;
        target.pullToRefreshLayout = null;

        // Both saved views are non-null here because the constructor sets them before it can
        // return.
        view2131231222.setOnClickListener(null);
        view2131231222 = null;
        view2131231223.setOnClickListener(null);
        view2131231223 = null;
    }
}
