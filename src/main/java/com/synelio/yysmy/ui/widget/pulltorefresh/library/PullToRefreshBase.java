/*
 * Lays out a vertical container that holds a scrollable content view made by the subclass, plus a
 * start and an end loading layout, and turns a vertical drag at either end of the content into a
 * pull. onInterceptTouchEvent watches moves on their way to the content. Once tryStartDrag finds a
 * move past the touch slop, in an allowed direction, at a ready end, the container takes over the
 * gesture. onTouchEvent then sizes the chosen layout through pullEvent and passes the release to
 * onRelease. While mIsRefreshing is set, from onRelease until onRefreshComplete, both touch
 * methods return false, so no new pull starts.
 */
package com.synelio.yysmy.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.synelio.yysmy.ui.widget.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载的容器，内含一个可滚动的 View（T）。
 * <p>
 * Pulling the content down at its top (or up at its bottom) opens the start (or end) loading
 * layout; letting go after at least the refresh distance starts a refresh: the layout stays open
 * showing its refreshing label and the listener's onPullDownToRefresh (or onPullUpToRefresh) is
 * called. onRefreshComplete() closes it again. Which ends can be pulled is set with setMode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 拉动距离与手指移动距离之比的倒数
     */
    static final float FRICTION = 2.0f;

    /**
     * 可以拉动的方向
     */
    public enum Mode {
        /** 只能下拉（默认） */
        PULL_FROM_START,
        /** 只能上拉 */
        PULL_FROM_END,
        /** 两端都可以 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 下拉和上拉分别回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Left at package access so the subclasses can reach the content from their hooks; it is set
     * before addHeaderLoadingLayout runs.
     */
    T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    /** 当前正在拉动或刷新的一端：PULL_FROM_START 或 PULL_FROM_END */
    private Mode mCurrentMode;
    /**
     * True from the move that passes the slop until the finger lifts; while true, this container
     * gets the moves instead of the content.
     */
    private boolean mIsBeingDragged = false;
    private boolean mIsRefreshing = false;
    private float mInitialMotionY;
    /**
     * Last computed pull height in pixels, compared with the refresh distance on release.
     */
    private int mPullDistance;
    private final int mTouchSlop;
    private final int mRefreshThreshold;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The refresh distance is 60dp: at density 3 that is 180 px of layout height, or 360 px of
        // finger travel.
        mRefreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        // Called from this constructor, so a subclass's createRefreshableView runs before the
        // subclass's own field initialisers and must not depend on them.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1: the content fills whatever space the open loading layouts leave,
        // so the footer pushes it up as it grows.
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mHeaderLayout = new LoadingLayout(context, "下拉刷新...", "松开立即刷新...", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载...", "松开加载更多...", "正在加载...");
        // Runs after mRefreshableView is set, so an override can place the layout inside the
        // content.
        addHeaderLoadingLayout(mHeaderLayout);
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Both layouts start closed and GONE.
        resetLayouts();
    }

    /**
     * 创建内部可滚动的 View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已滚到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容是否已滚到底部，可以开始上拉
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Puts the start loading layout in place. By default it sits above the content; a list puts
     * it inside, as its first header row. Its height is then set through its own layout params.
     */
    protected void addHeaderLoadingLayout(LoadingLayout headerLayout) {
        addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * Labels of the start loading layout, the end one, or both (for example (false, true) for the
     * pull-up labels).
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A new proxy on each call; with both flags false, its setters change no layout.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.layouts.add(mFooterLayout);
        }
        return proxy;
    }

    /**
     * 刷新结束，收起提示条。Does nothing when no refresh is running.
     */
    public final void onRefreshComplete() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            resetLayouts();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mIsRefreshing) {
            // While refreshing, every touch is left to the content.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    // Once this sets mIsBeingDragged, returning true takes the gesture from the
                    // content, which is sent a cancel, and later events come to onTouchEvent.
                    tryStartDrag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reaches here only when the content did not take the touch (e.g. an empty list)
                mInitialMotionY = event.getY();
                // Claims the gesture only if a pull could start at a ready end, so that later
                // moves reach this view.
                return (mMode.permitsPullFromStart() && isReadyForPullStart())
                        || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    tryStartDrag(event.getY());
                }
                if (mIsBeingDragged) {
                    pullEvent(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void tryStartDrag(float y) {
        // A move within the slop, or one toward an end that is not allowed or not ready, changes
        // nothing, so the check repeats on the next move.
        float diff = y - mInitialMotionY;
        if (Math.abs(diff) <= mTouchSlop) {
            return;
        }
        if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        mIsBeingDragged = true;
        // Travel is counted from here, so the layout grows from 0 instead of jumping by the slop.
        mInitialMotionY = y;
        mPullDistance = 0;
    }

    private LoadingLayout currentLayout() {
        // mCurrentMode is only ever set to PULL_FROM_START or PULL_FROM_END, so this picks the
        // layout of the end being pulled.
        return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    private void pullEvent(float y) {
        // Travel toward the pulled end, clamped at 0 and divided by FRICTION: 90 px down on a
        // start pull gives 45 px.
        int distance = Math.round(Math.max(0,
                mCurrentMode == Mode.PULL_FROM_START ? y - mInitialMotionY : mInitialMotionY - y) / FRICTION);
        mPullDistance = distance;
        LoadingLayout layout = currentLayout();
        setLayoutHeight(layout, distance);
        if (distance >= mRefreshThreshold) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }

    private void onRelease() {
        // A release short of the distance closes both layouts, and mIsRefreshing stays false.
        if (mPullDistance < mRefreshThreshold) {
            resetLayouts();
            return;
        }
        mIsRefreshing = true;
        LoadingLayout layout = currentLayout();
        // Holds the layout open at exactly the refresh distance, however far it was pulled.
        setLayoutHeight(layout, mRefreshThreshold);
        layout.refreshing();
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetLayouts() {
        mHeaderLayout.reset();
        mFooterLayout.reset();
        setLayoutHeight(mHeaderLayout, 0);
        setLayoutHeight(mFooterLayout, 0);
    }

    /**
     * A closed layout (height 0) is also GONE, so it takes no space wherever it is placed.
     */
    private static void setLayoutHeight(View layout, int height) {
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // Visibility is set on every call, but the params are reapplied only when the height
        // changes, so moves that keep the same height ask for no new layout.
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    /**
     * Passes each label setter to the chosen loading layouts.
     */
    private static class LoadingLayoutProxy implements ILoadingLayout {

        /**
         * The layouts each setter is passed to, in the order they were added.
         */
        final List<LoadingLayout> layouts = new ArrayList<>();

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            for (LoadingLayout layout : layouts) {
                layout.setLoadingDrawable(drawable);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : layouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            for (LoadingLayout layout : layouts) {
                layout.setTextTypeface(tf);
            }
        }
    }
}
