/*
 * Specializes the generic pull-to-refresh list fragment base for flat lists by building a
 * PullToRefreshListView in its factory hook.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library.extras.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * List fragment whose content is a {@link PullToRefreshListView}.
 */
public class PullToRefreshListFragment extends
		PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		// Ignores the inflater and saved state and builds the view in code with the host activity
		// as context.
		return new PullToRefreshListView(getActivity());
	}

}
