package com.synelio.repository.base.component.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 监听垂直滑动方向
 * 上滑:1，下滑：16
 */

public class ScrollListeneredScrollView extends ScrollView {
    private static final int SCROLLLIMIT = 40;
    public static final int SCROLL_UP = 1;
    /**
     * 1 << 4 = 16, matching the class comment.
     */
    public static final int SCROLL_DOWN = SCROLL_UP<<4;
    private ScrollListener mListener;
    private OnScrollChangeListener mOnScrollChangeListener;
    public ScrollListeneredScrollView(Context context) {
        super(context);
    }
    public ScrollListeneredScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public interface ScrollListener {

        void scrollOritention(int scrollOritention, int scrollDiff);
    }
    /**
     * Stores the ScrollListener; onScrollChanged below reports the vertical direction to it.
     * Both setters share one name, so a bare null argument is ambiguous and needs a cast.
     */
    public void setOnScrollChangeListener(ScrollListener mListener) {
        this.mListener = mListener;
    }

    public interface OnScrollChangeListener {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param v The view whose scroll position has changed.
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param oldScrollX Previous horizontal scroll origin.
         * @param oldScrollY Previous vertical scroll origin.
         */
        void onScrollChanged(ScrollListeneredScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's scroll state is updated before the listener sees l and t;
        // a null listener is skipped.
        super.onScrollChanged(l, t, oldl, oldt);

        if (this.mOnScrollChangeListener != null) {
            this.mOnScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }

        if (this.mListener != null) {
            int scrollDiff = t - oldt;
            if (scrollDiff > SCROLLLIMIT) {
                this.mListener.scrollOritention(SCROLL_UP, scrollDiff);
            } else if (-scrollDiff > SCROLLLIMIT) {
                this.mListener.scrollOritention(SCROLL_DOWN, scrollDiff);
            }
        }
    }
}
