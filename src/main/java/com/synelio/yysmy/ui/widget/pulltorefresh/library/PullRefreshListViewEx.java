/*
 * A ListView that grows a header tip row when pulled down at its top (only if enabled) and a
 * footer tip row when pulled up at its bottom, sized to half the finger's travel. onTouchEvent
 * picks a pull once the finger passes the touch slop, cancels the list's own handling of the
 * gesture, and resizes the tip on each move. onRelease either closes the tip, or fixes it at the
 * refresh distance, marks the view refreshing and calls the listener. While refreshing, touches go
 * straight to the list, so no new pull starts until onRefreshComplete clears the state.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.internal.LoadingLayout;

/**
 * 带下拉刷新、上拉加载的 ListView。Pulling down at the top (only after
 * setPullDownRefreshFlag(true)) or up at the bottom and letting go after the refresh distance
 * calls onPullDownRefresh or onPullUpRefresh; the tip row stays open until onRefreshComplete().
 * The two tip rows are a header and a footer row, so item positions count from 1.
 */
public class PullRefreshListViewEx extends ListView {

    /**
     * Tip height is the finger's travel divided by this.
     */
    private static final float FRICTION = 2.0f;

    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private final int mRefreshThreshold;
    private boolean mPullDownRefreshFlag = false;
    private OnRefreshListener mOnRefreshListener;

    private float mInitialY;
    /** 0：未拉动；1：下拉；2：上拉 */
    private int mPullState = 0;
    private int mPullDistance;
    private boolean mIsRefreshing = false;

    public PullRefreshListViewEx(Context context) {
        this(context, null);
    }

    public PullRefreshListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh distance is 60dp: 120 px at density 2, which takes 240 px of finger travel
        // after the pull starts.
        mRefreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新...", "松开立即刷新...", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载...", "松开加载更多...", "正在加载...");
        // Header and footer rows are not selectable; each is a wrap-content frame whose tip child
        // starts at height 0.
        addHeaderView(wrap(mHeaderLayout), null, false);
        addFooterView(wrap(mFooterLayout), null, false);
        setTipHeight(mHeaderLayout, 0);
        setTipHeight(mFooterLayout, 0);
    }

    private FrameLayout wrap(LoadingLayout layout) {
        FrameLayout frame = new FrameLayout(getContext());
        // The tip gets FrameLayout params, which setTipHeight later changes; the wrap-content
        // frame grows with it.
        frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /**
     * 是否允许下拉刷新（上拉加载总是允许）
     */
    public void setPullDownRefreshFlag(boolean flag) {
        mPullDownRefreshFlag = flag;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束，收起提示行
     */
    public void onRefreshComplete() {
        mIsRefreshing = false;
        mPullState = 0;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        setTipHeight(mHeaderLayout, 0);
        setTipHeight(mFooterLayout, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsRefreshing) {
            // While a refresh runs, the list scrolls normally and no pull can begin.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                // Every gesture starts with no pull chosen.
                mPullState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = ev.getY() - mInitialY;
                // Only a move past the slop can choose a direction; a move that fails the checks
                // leaves the state at 0, and later moves are checked again.
                if (mPullState == 0 && Math.abs(diff) > mTouchSlop) {
                    if (diff > 0 && mPullDownRefreshFlag && isFirstItemVisible()) {
                        mPullState = 1;
                    } else if (diff < 0 && isLastItemVisible()) {
                        mPullState = 2;
                    }
                    if (mPullState != 0) {
                        // Distance is counted from where the pull was chosen, not from the down
                        // point, so the tip starts at 0 instead of jumping by the slop.
                        mInitialY = ev.getY();
                        diff = 0;
                        // A copied CANCEL makes the list drop its own scroll and pressed state for
                        // this gesture; the copy is recycled after use.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPullState != 0) {
                    LoadingLayout layout = mPullState == 1 ? mHeaderLayout : mFooterLayout;
                    // Moving back past the start point clamps to 0, which closes the tip while the
                    // pull goes on. E.g. 100 px of travel gives a 50 px tip.
                    mPullDistance = Math.round(Math.max(0, mPullState == 1 ? diff : -diff) / FRICTION);
                    setTipHeight(layout, mPullDistance);
                    if (mPullDistance >= mRefreshThreshold) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    if (mPullState == 2) {
                        // Keeps the list scrolled to its last row, the footer, as the footer
                        // grows.
                        setSelection(getCount() - 1);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullState != 0) {
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A short pull closes both tips through onRefreshComplete. A long one keeps the tip open at
     * exactly the refresh distance, and mIsRefreshing stays set until onRefreshComplete is called.
     */
    private void onRelease() {
        LoadingLayout layout = mPullState == 1 ? mHeaderLayout : mFooterLayout;
        if (mPullDistance < mRefreshThreshold) {
            onRefreshComplete();
            return;
        }
        mIsRefreshing = true;
        setTipHeight(layout, mRefreshThreshold);
        layout.refreshing();
        if (mOnRefreshListener != null) {
            if (mPullState == 1) {
                mOnRefreshListener.onPullDownRefresh();
            } else {
                mOnRefreshListener.onPullUpRefresh();
            }
        }
    }

    private boolean isFirstItemVisible() {
        // An empty list counts as being at the top; position 0 is the header row here.
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isLastItemVisible() {
        return getChildCount() == 0
                || (getLastVisiblePosition() >= getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    /**
     * A closed tip (height 0) is also GONE.
     */
    private static void setTipHeight(LoadingLayout layout, int height) {
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        lp.height = height;
        layout.setLayoutParams(lp);
    }

    public interface OnRefreshListener {
        /** 上拉加载更多 */
        void onPullUpRefresh();

        /** 下拉刷新 */
        void onPullDownRefresh();
    }
}
