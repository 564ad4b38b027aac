/*
 * A ScrollView that forwards every scroll-position change to an optional OnScrollChangeListener,
 * passing itself plus the new and old offsets.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 提供了监听的滚动 View。
 * 
 */
public class EchoScrollView extends ScrollView {

	public EchoScrollView(Context context) {
		super(context);
	}

	public EchoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnScrollChangeListener mOnScrollChangeListener;

	private ScrollListener mListener;

	public void setOnScrollChangeListener(ScrollListener l) {
		mListener = l;
	}

	public void setOnScrollChangeListener(
			OnScrollChangeListener onScrollChangeListener) {
		mOnScrollChangeListener = onScrollChangeListener;

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base class handling runs before the listener is told; with no listener set, nothing
		// is reported.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangeListener != null) {
			mOnScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public interface ScrollListener {

		void scrollOritention(int x, int y);
	}

	public interface OnScrollChangeListener {
		/**
		 * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
		 * ones.
		 */
		void onScrollChanged(EchoScrollView view, int l, int t, int oldl,
				int oldt);
	}

	private final static int SCROLLLIMIT = 40;
	public final static int SCROLL_UP = 1;
	public final static int SCROLL_DOWN = 16;
}
