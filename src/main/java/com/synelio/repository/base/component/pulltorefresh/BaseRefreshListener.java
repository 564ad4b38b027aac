/*
 * Two no-argument callbacks, refresh and loadMore, for a pull-to-refresh component.
 */
package com.synelio.repository.base.component.pulltorefresh;

/**
 * 刷新监听
 */
public interface BaseRefreshListener {
	void refresh();

	void loadMore();
}
