/*
 * Tracks one signed drag distance, mDragHeight, which setDragHeight turns into the header height
 * (positive part), the footer height (negative part) and the content's translationY.
 * onInterceptTouchEvent takes over a gesture once checkStartDrag sees the content cannot scroll
 * further in that direction; onTouchEvent then scales finger movement by DRAG_RATE and clamps it
 * to mMaxDragHeight. On release, onRelease either animates to the trigger height and starts
 * loading or animates back to zero. isRefreshing and isLoadingMore block all touch handling until
 * the matching finish method is called.
 */
package com.synelio.yysmy.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synelio.repository.base.component.pulltorefresh.BaseRefreshListener;
import com.synelio.yysmy.pulltorefresh.view.FooterView;
import com.synelio.yysmy.pulltorefresh.view.HeadView;

/**
 * 下拉刷新、上拉加载容器：
 * 1.布局中的第一个子view为内容，内容已到顶时下拉出现Header，已到底时上拉出现Footer
 * 2.拖拽超过Header(Footer)高度后松手，回调{@link BaseRefreshListener#refresh()}({@link BaseRefreshListener#loadMore()})
 * 3.业务层处理完成后调用{@link #finishRefresh()}({@link #finishLoadMore()})收起
 * Header、Footer为简单的文字提示
 */
public class PullToRefreshLayout extends FrameLayout {

	/**
	 * 拖拽距离与手指移动距离的比例
	 */
	private static final float DRAG_RATE = 0.5f;
	/**
	 * 回弹动画时长
	 */
	private static final long ANIM_DURATION = 250;

	private View mChildView;
	private HeadView mHeaderView;
	private FooterView mFooterView;
	private BaseRefreshListener refreshListener;

	/**
	 * 触发刷新(加载)的拖拽距离
	 */
	private int mHeadHeight;
	private int mFootHeight;
	/**
	 * 最大拖拽距离
	 */
	private int mMaxDragHeight;
	private int mTouchSlop;

	private float mTouchY;
	/**
	 * 当前拖拽距离：正数为下拉，负数为上拉
	 */
	private float mDragHeight;
	/**
	 * 本次手势是否为下拉(true)或上拉(false)，未开始拖拽时为null
	 */
	private Boolean mIsPullingDown;
	private boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	private ValueAnimator mAnimator;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Sizes are given in dp and turned into pixels: at density 2.0 the trigger is 120 px and
		// the maximum drag 240 px.
		float density = context.getResources().getDisplayMetrics().density;
		mHeadHeight = (int) (60 * density);
		mFootHeight = (int) (60 * density);
		mMaxDragHeight = (int) (120 * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first inflated child is taken as content; header and footer are added after it,
		// so they sit later in the child list and draw above it.
		if (getChildCount() > 0) {
			mChildView = getChildAt(0);
		}
		setHeaderView(new DefaultStateView(getContext(), "下拉刷新", "释放立即刷新", "正在刷新..."));
		setFooterView(new DefaultStateView(getContext(), "上拉加载更多", "释放立即加载", "正在加载..."));
	}

	public void setRefreshListener(BaseRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private void setHeaderView(HeadView headerView) {
		mHeaderView = headerView;
		// Height starts at 0 so the header is hidden; setDragHeight later grows it.
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP);
		addView(mHeaderView.getView(), params);
		mHeaderView.normal();
	}

	private void setFooterView(FooterView footerView) {
		mFooterView = footerView;
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM);
		addView(mFooterView.getView(), params);
		mFooterView.normal();
	}

	/**
	 * 刷新完成，收起Header
	 */
	public void finishRefresh() {
		// The flag is cleared before the animation, so touches are handled again at once while the
		// header collapses from wherever it is back to 0.
		isRefreshing = false;
		if (mHeaderView != null) {
			mHeaderView.normal();
		}
		animateDragHeightTo(0, null);
	}

	/**
	 * 加载完成，收起Footer
	 */
	public void finishLoadMore() {
		isLoadingMore = false;
		if (mFooterView != null) {
			mFooterView.normal();
		}
		animateDragHeightTo(0, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While either load runs, or no content child exists, touches go to normal FrameLayout
		// handling, so the header stays at its trigger height.
		if (mChildView == null || isRefreshing || isLoadingMore) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchY = ev.getY();
				// Each new gesture starts with no direction chosen.
				mIsPullingDown = null;
				break;
			case MotionEvent.ACTION_MOVE:
				// Returning true takes the rest of the gesture from the content; later moves go to
				// onTouchEvent.
				if (checkStartDrag(ev.getY())) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 手指移动超过系统滑动阈值，且内容已到顶(底)时，开始下拉(上拉)
	 */
	private boolean checkStartDrag(float y) {
		// canScrollVertically(-1) is false when the content is at its top. Example: with a 16 px
		// slop, a 20 px downward move at the top starts a pull-down, a 10 px move does not.
		float dy = y - mTouchY;
		if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
			mIsPullingDown = true;
			// Resetting mTouchY here makes the drag count from this point, so the slop is not
			// added to the header height.
			mTouchY = y;
			mHeaderView.begin();
			return true;
		} else if (dy < -mTouchSlop && !mChildView.canScrollVertically(1)) {
			mIsPullingDown = false;
			mTouchY = y;
			mFooterView.begin();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mChildView == null || isRefreshing || isLoadingMore) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 内容不处理触摸时由这里接收后续事件
				mTouchY = event.getY();
				mIsPullingDown = null;
				return true;
			case MotionEvent.ACTION_MOVE:
				// When the content did not take the down event, no direction is chosen yet; keep
				// checking on every move and consume the event either way.
				if (mIsPullingDown == null) {
					checkStartDrag(event.getY());
					return true;
				}
				// Example: a finger 300 px below mTouchY gives 150 px, which passes a 120 px
				// trigger and stays under a 240 px maximum.
				float dy = (event.getY() - mTouchY) * DRAG_RATE;
				if (mIsPullingDown) {
					// Clamping to between 0 and the maximum means moving back past the start
					// collapses to 0 instead of turning into a pull-up within the same gesture.
					dy = Math.max(0, Math.min(dy, mMaxDragHeight));
					setDragHeight(dy);
					mHeaderView.progress(dy, dy / mHeadHeight);
				} else {
					dy = Math.min(0, Math.max(dy, -mMaxDragHeight));
					setDragHeight(dy);
					mFooterView.progress(-dy, -dy / mFootHeight);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A tap with no drag leaves the direction null and skips the release handling.
				if (mIsPullingDown != null) {
					onRelease();
					mIsPullingDown = null;
				}
				return true;
			default:
				return true;
		}
	}

	/**
	 * 松手：超过触发距离则开始刷新(加载)，否则收起
	 */
	private void onRelease() {
		if (mIsPullingDown) {
			mHeaderView.finishing(mDragHeight, mDragHeight / mHeadHeight);
			// The test uses the clamped distance; for example, 100 px against a 120 px trigger
			// collapses back to 0.
			if (mDragHeight >= mHeadHeight) {
				// The flag is set before the animation, so touches are also ignored while the
				// header settles.
				isRefreshing = true;
				// The listener is called only after the header settles at the trigger height, and
				// not if the animation is canceled; with no listener the loading text stays until
				// finishRefresh.
				animateDragHeightTo(mHeadHeight, new Runnable() {
					@Override
					public void run() {
						mHeaderView.loading();
						if (refreshListener != null) {
							refreshListener.refresh();
						}
					}
				});
			} else {
				mHeaderView.normal();
				animateDragHeightTo(0, null);
			}
		} else {
			mFooterView.finishing(-mDragHeight, -mDragHeight / mFootHeight);
			// The footer distance is negative, so it is negated before comparing with the positive
			// footer height.
			if (-mDragHeight >= mFootHeight) {
				isLoadingMore = true;
				animateDragHeightTo(-mFootHeight, new Runnable() {
					@Override
					public void run() {
						mFooterView.loading();
						if (refreshListener != null) {
							refreshListener.loadMore();
						}
					}
				});
			} else {
				mFooterView.normal();
				animateDragHeightTo(0, null);
			}
		}
	}

	private void animateDragHeightTo(float target, final Runnable endAction) {
		if (mAnimator != null) {
			// A running animation is canceled first; its end action is then skipped through its
			// own canceled flag.
			mAnimator.cancel();
		}
		// Starts from the current mDragHeight, so the motion continues from the finger position or
		// from a previous animation.
		mAnimator = ValueAnimator.ofFloat(mDragHeight, target);
		mAnimator.setDuration(ANIM_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setDragHeight((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// One flag per animation: ValueAnimator calls onAnimationEnd after onAnimationCancel,
			// so without it a canceled animation would still run its end action.
			private boolean canceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled && endAction != null) {
					endAction.run();
				}
			}
		});
		mAnimator.start();
	}

	/**
	 * 按拖拽距离设置Header(Footer)高度并移动内容
	 */
	private void setDragHeight(float dragHeight) {
		mDragHeight = dragHeight;
		if (mHeaderView != null) {
			View header = mHeaderView.getView();
			// At most one of header and footer is non-zero: a drag of -80 gives header 0 and
			// footer 80.
			header.getLayoutParams().height = (int) Math.max(0, dragHeight);
			header.requestLayout();
		}
		if (mFooterView != null) {
			View footer = mFooterView.getView();
			footer.getLayoutParams().height = (int) Math.max(0, -dragHeight);
			footer.requestLayout();
		}
		if (mChildView != null) {
			// The content moves by the full signed distance, so it stays just below the header or
			// just above the footer.
			mChildView.setTranslationY(dragHeight);
		}
	}

	/**
	 * 默认的Header、Footer：一行状态文字
	 */
	private static class DefaultStateView implements HeadView, FooterView {

		/**
		 * One class serves as both header and footer; the three strings passed in decide which
		 * role it shows.
		 */
		private final TextView textView;
		private final String normalText;
		private final String releaseText;
		private final String loadingText;

		DefaultStateView(Context context, String normalText, String releaseText, String loadingText) {
			this.normalText = normalText;
			this.releaseText = releaseText;
			this.loadingText = loadingText;
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
		}

		@Override
		public View getView() {
			return textView;
		}

		@Override
		public void begin() {
			textView.setText(normalText);
		}

		/**
		 * percent 为拖拽距离与触发距离之比，达到1时松手即触发
		 */
		@Override
		public void progress(float curY, float percent) {
			// The text changes only at a ratio of 1: 119 px against a 120 px trigger still shows
			// the normal text.
			textView.setText(percent >= 1 ? releaseText : normalText);
		}

		@Override
		public void loading() {
			textView.setText(loadingText);
		}

		@Override
		public void normal() {
			textView.setText(normalText);
		}

		@Override
		public void finishing(float curY, float percent) {
		}
	}
}
