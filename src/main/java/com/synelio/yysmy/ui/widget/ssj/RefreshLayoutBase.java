/*
 * Stacks a header text view of adjustable height above the content view that the subclass
 * supplies, and moves touch handling between the two. onInterceptTouchEvent decides from the first
 * downward moves whether the gesture belongs to the layout. onTouchEvent then sets the header
 * height from the finger's travel and starts or cancels a refresh on release. mIsBeingDragged and
 * mIsRefreshing pass the state between the two handlers and refreshComplete.
 */
package com.synelio.yysmy.ui.widget.ssj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.ui.widget.ssj.Listener.OnRefreshListener;

/**
 * 下拉刷新布局（SRL）的基类：上方一条提示，下方是子类创建的内容 View（mContentView）。
 * When the content is at its top (isTop()) a downward drag opens the tip; letting go after the
 * refresh distance calls the OnRefreshListener and keeps the tip open until refreshComplete().
 */
public abstract class RefreshLayoutBase<T extends View> extends LinearLayout {

    /** 内容 View，由 setContentView(Context) 创建 */
    protected T mContentView;

    /**
     * Its layout height is the visible pull distance; setHeaderHeight is the only place that
     * changes it.
     */
    private final TextView mHeaderView;
    private final int mTouchSlop;
    /**
     * This is the header height, in pixels, needed to trigger a refresh; it is also the height the
     * header keeps while refreshing.
     */
    private final int mRefreshThreshold;
    private float mInitialY;
    private boolean mIsBeingDragged = false;
    private boolean mIsRefreshing = false;
    private OnRefreshListener mOnRefreshListener;

    public RefreshLayoutBase(Context context) {
        this(context, null);
    }

    public RefreshLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp becomes 180 px at density 3.0.
        mRefreshThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(GONE);
        // The header starts at zero height and hidden, so at first only the content view is
        // visible.
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // The subclass must assign mContentView here, because the next line adds it straight away;
        // a null field would fail in addView.
        setContentView(context);
        // With zero height and weight 1, the content fills whatever space the header leaves.
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 创建内容 View 并赋给 mContentView
     */
    protected abstract void setContentView(Context context);

    /**
     * 内容是否已在顶部
     */
    protected abstract boolean isTop();

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束，收起提示
     */
    public void refreshComplete() {
        // The header collapses to zero height and is hidden. Because mIsRefreshing is cleared, the
        // next gesture can be intercepted again.
        mIsRefreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh every touch goes to the content, so the list can scroll but cannot
        // start a second refresh.
        if (mIsRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is claimed only when the finger has moved down by more than the touch
                // slop while the content is at its top. Moving up or scrolling mid-list leaves the
                // gesture with the child.
                if (ev.getY() - mInitialY > mTouchSlop && isTop()) {
                    mIsBeingDragged = true;
                    // The start point is reset to the current position, so the header grows from
                    // zero and does not jump by the slop distance.
                    mInitialY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a claimed drag, the event gets the plain LinearLayout handling.
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the finger's travel. For example, 400 px down gives 200
                // px, which meets a 180 px threshold, so a drag of at least 360 px is needed at
                // density 3.0. Moving back above the start point clamps to 0.
                int distance = (int) Math.max(0, (ev.getY() - mInitialY) / 2);
                setHeaderHeight(distance);
                mHeaderView.setText(distance >= mRefreshThreshold ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // The decision uses the height set by the last move, not the release position.
                if (mHeaderView.getLayoutParams().height >= mRefreshThreshold) {
                    mIsRefreshing = true;
                    // The header snaps to exactly the threshold height and stays there until
                    // refreshComplete.
                    setHeaderHeight(mRefreshThreshold);
                    mHeaderView.setText("正在刷新...");
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                // All other actions during a drag, such as extra pointers, are consumed so they do
                // not reach the default handling.
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        // A zero height also hides the view, so an empty header takes up no space.
        mHeaderView.setVisibility(height > 0 ? VISIBLE : GONE);
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }
}
