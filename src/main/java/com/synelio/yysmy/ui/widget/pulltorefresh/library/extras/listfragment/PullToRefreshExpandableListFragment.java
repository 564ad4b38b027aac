/*
 * Specializes the generic pull-to-refresh list fragment base for expandable lists by overriding
 * its factory hook so that it builds a PullToRefreshExpandableListView.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library.extras.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * List fragment whose content is a {@link PullToRefreshExpandableListView}.
 */
public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

    @Override
    protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater,
                                                                    Bundle savedInstanceState) {
        // The inflater and saved state are unused; the view is built in code with the host
        // activity as its context.
        return new PullToRefreshExpandableListView(getActivity());
    }
}
