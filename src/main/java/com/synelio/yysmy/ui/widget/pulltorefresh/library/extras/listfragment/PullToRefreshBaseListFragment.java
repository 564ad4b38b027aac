package com.synelio.yysmy.ui.widget.pulltorefresh.library.extras.listfragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * ListFragment whose list is replaced by the pull-to-refresh view that the subclass creates. The
 * inner list keeps the id android.R.id.list, so the fragment's own list calls (setListAdapter,
 * getListView) act on it.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        ListView lv = (ListView) layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) lv.getParent();
        // 用下拉刷新控件替换原来的 ListView
        int lvIndex = parent.indexOfChild(lv);
        parent.removeViewAt(lvIndex);
        T refreshView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        parent.addView(refreshView, lvIndex, lv.getLayoutParams());
        return layout;
    }

    /**
     * 创建下拉刷新列表控件
     */
    protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
