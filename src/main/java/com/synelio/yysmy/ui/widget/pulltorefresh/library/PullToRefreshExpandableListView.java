/*
 * Supplies an ExpandableListView as the pull-to-refresh content and reuses PullToRefreshListView's
 * static helpers for it, which works because ExpandableListView is a ListView: the start loading
 * layout becomes its first header row, and each end is ready when the list is empty or its first
 * or last row is fully shown.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.internal.LoadingLayout;

/**
 * 可下拉刷新、上拉加载的 ExpandableListView；与 PullToRefreshListView 相同，下拉提示条是第一个
 * header 行。
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = new ExpandableListView(context);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void addHeaderLoadingLayout(LoadingLayout headerLayout) {
        PullToRefreshListView.addListHeader(mRefreshableView, headerLayout);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return PullToRefreshListView.isFirstItemVisible(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return PullToRefreshListView.isLastItemVisible(mRefreshableView);
    }
}
