/*
 * Supplies a plain ListView as the pull-to-refresh content and puts the start loading layout
 * inside it as a header row. An end counts as ready when the list is empty or its first or last
 * row sits fully inside the padding. The static helpers are shared with
 * PullToRefreshExpandableListView.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.internal.LoadingLayout;

/**
 * 可下拉刷新、上拉加载的 ListView。
 * The pull-down layout is the list's first header row, so item positions passed to an
 * OnItemClickListener count from 1 (parent.getItemAtPosition(position) returns the right item).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void addHeaderLoadingLayout(LoadingLayout headerLayout) {
        addListHeader(mRefreshableView, headerLayout);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible(mRefreshableView);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Adds the loading layout, wrapped in a frame, as a header row that cannot be clicked.
     */
    static void addListHeader(ListView lv, LoadingLayout headerLayout) {
        FrameLayout frame = new FrameLayout(lv.getContext());
        // The loading layout gets FrameLayout params, which the base class changes to open it; the
        // wrap-content frame row follows its height.
        frame.addView(headerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lv.addHeaderView(frame, null, false);
    }

    /**
     * 列表为空，或第一行完整可见
     */
    static boolean isFirstItemVisible(AbsListView lv) {
        // An empty list, or one not yet laid out, counts as ready, so it can still be pulled.
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header frame, so the top is reached only when that row is on screen
        // and its top is inside the top padding.
        if (lv.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = lv.getChildAt(0);
        return first.getTop() >= lv.getPaddingTop();
    }

    /**
     * 列表为空，或最后一行完整可见
     */
    static boolean isLastItemVisible(AbsListView lv) {
        if (lv.getCount() == 0 || lv.getChildCount() == 0) {
            return true;
        }
        // The last position must be on screen, and its bottom must be inside the bottom padding.
        if (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            return false;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
