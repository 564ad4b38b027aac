package com.synelio.yysmy.ui.widget.pulltorefresh.library.internal;

import android.view.View;

/**
 * Gives access to both the public and the internal way of setting the empty view.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * @param emptyView - View to set
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * @param emptyView - View to Set
	 */
	public void setEmptyView(View emptyView);
}
