/*
 * Shows a pager of pages built by an MZHolderCreator, with a row of dots and optional timed
 * advance. setPages copies the data, rebuilds the dots, installs a new adapter and picks the start
 * page; when looping, every pager page is reduced to a data index by modulo. start and pause drive
 * a Handler runnable that moves one page forward every 3 seconds, and dispatchTouchEvent holds it
 * back while a finger is down.
 */
package com.synelio.yysmy.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.synelio.repository.base.component.banner.holder.MZHolderCreator;
import com.synelio.repository.base.component.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：
 * 1.页面由 MZHolderCreator 创建的 MZViewHolder 生成并绑定数据
 * 2.可循环时自动轮播(start/pause)，手指按住时暂停
 * 3.底部圆点指示器(可隐藏)
 * 循环时 ViewPager 的页码大于数据条数，页面切换监听收到的是 ViewPager 的页码；
 * 页面点击回调给出的是数据的下标。
 */
public class MZBannerView<T> extends RelativeLayout {

	/** 可循环时页数为数据条数的倍数 */
	private static final int LOOP_MULTIPLE = 500;
	/** 自动轮播间隔(毫秒) */
	private static final int DELAYED_TIME = 3000;

	private ViewPager mViewPager;
	private LinearLayout mIndicatorContainer;
	/**
	 * One dot view per data item, in data order; left empty when there are fewer than two items,
	 * which also makes updateIndicator do nothing.
	 */
	private final List<View> mIndicators = new ArrayList<View>();

	private final List<T> mDatas = new ArrayList<T>();
	private MZHolderCreator mHolderCreator;
	private BannerPagerAdapter mAdapter;

	private boolean mIsCanLoop = true;
	/** 是否处于自动轮播 */
	private boolean mIsAutoPlay = false;
	/** setPages 设置起始页时不通知外部监听 */
	private boolean mIsSettingPages = false;

	private BannerPageClickListener mBannerPageClickListener;
	private final List<ViewPager.OnPageChangeListener> mOnPageChangeListeners = new ArrayList<ViewPager.OnPageChangeListener>();

	/**
	 * Bound to the looper of the thread that constructs the view, which is where the loop runnable
	 * and the page changes it makes run.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mLoopRunnable = new Runnable() {
		@Override
		public void run() {
			// The flag is checked on every tick, so the chain of reposts ends as soon as pause
			// clears it.
			if (mIsAutoPlay) {
				// Always moves forward by one; starting from the middle of 500 copies of the data
				// leaves 250 full cycles before the last page.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
				mHandler.postDelayed(this, DELAYED_TIME);
			}
		}
	};

	/**
	 * 页面点击回调
	 */
	public interface BannerPageClickListener {
		/**
		 * @param view     被点击的页面
		 * @param position 数据下标
		 */
		void onPageClick(View view, int position);
	}

	public MZBannerView(Context context) {
		super(context);
		init();
	}

	public MZBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mViewPager = new ViewPager(getContext());
		addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mIndicatorContainer = new LinearLayout(getContext());
		mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
		mIndicatorContainer.setGravity(Gravity.CENTER);
		LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorParams.bottomMargin = dp2px(8);
		addView(mIndicatorContainer, indicatorParams);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// During setPages the adapter swap and the jump to the start page are hidden from
				// outside listeners.
				if (mIsSettingPages) {
					return;
				}
				for (ViewPager.OnPageChangeListener listener : mOnPageChangeListeners) {
					listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Dots are updated before the flag check so they follow the start page too.
				updateIndicator(position);
				if (mIsSettingPages) {
					return;
				}
				for (ViewPager.OnPageChangeListener listener : mOnPageChangeListeners) {
					listener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mIsSettingPages) {
					return;
				}
				for (ViewPager.OnPageChangeListener listener : mOnPageChangeListeners) {
					listener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * 是否可以循环(可循环时才自动轮播)，需在 setPages 之前设置
	 */
	public void setCanLoop(boolean canLoop) {
		this.mIsCanLoop = canLoop;
	}

	/**
	 * 是否显示底部圆点指示器
	 */
	public void setIndicatorVisible(boolean visible) {
		mIndicatorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
		this.mBannerPageClickListener = bannerPageClickListener;
	}

	public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		mOnPageChangeListeners.add(onPageChangeListener);
	}

	/**
	 * 设置轮播数据及页面的创建者
	 */
	public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
		// The data is copied, so later changes to the caller's list do not reach the adapter.
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		mHolderCreator = mzHolderCreator;
		// Dots must exist before the page is chosen, because updateIndicator colours only the dots
		// already built.
		initIndicator();

		mIsSettingPages = true;
		mAdapter = new BannerPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		// 循环时从中间开始，且起始页对应第一条数据
		if (isLooping()) {
			// Example: with 3 items the adapter has 1500 pages and the start is 250 * 3 = 750; 750
			// % 3 = 0, so the first item shows with 750 pages of room on either side.
			mViewPager.setCurrentItem(LOOP_MULTIPLE / 2 * mDatas.size(), false);
		} else {
			mViewPager.setCurrentItem(0, false);
		}
		// Colours the dots for the start page directly instead of relying on a selection callback.
		updateIndicator(mViewPager.getCurrentItem());
		mIsSettingPages = false;
	}

	/**
	 * 开始自动轮播(只在可循环且多于一页时)
	 */
	public void start() {
		if (mAdapter == null || !isLooping()) {
			return;
		}
		mIsAutoPlay = true;
		// Removing first keeps repeated start calls from queuing two ticks that would advance
		// twice per interval.
		mHandler.removeCallbacks(mLoopRunnable);
		mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
	}

	/**
	 * 暂停自动轮播
	 */
	public void pause() {
		mIsAutoPlay = false;
		mHandler.removeCallbacks(mLoopRunnable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 手指按住时暂停轮播，抬起后继续
		if (mIsAutoPlay) {
			// Each release restarts the full 3 second delay, so the banner does not advance right
			// after the user lets go.
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mHandler.removeCallbacks(mLoopRunnable);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mHandler.removeCallbacks(mLoopRunnable);
					mHandler.postDelayed(mLoopRunnable, DELAYED_TIME);
					break;
				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isLooping() {
		return mIsCanLoop && mDatas.size() > 1;
	}

	private int getRealPosition(int position) {
		// Maps a pager page to a data index, e.g. page 751 with 3 items gives 2; callers only
		// reach it with data present, since the adapter makes no pages and updateIndicator returns
		// early when the list is empty.
		return position % mDatas.size();
	}

	private void initIndicator() {
		mIndicatorContainer.removeAllViews();
		mIndicators.clear();
		if (mDatas.size() < 2) {
			return;
		}
		int size = dp2px(6);
		for (int i = 0; i < mDatas.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = params.rightMargin = dp2px(3);
			mIndicatorContainer.addView(dot, params);
			mIndicators.add(dot);
		}
	}

	private void updateIndicator(int position) {
		if (mIndicators.isEmpty()) {
			return;
		}
		int realPosition = getRealPosition(position);
		for (int i = 0; i < mIndicators.size(); i++) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			drawable.setColor(i == realPosition ? Color.WHITE : Color.parseColor("#80FFFFFF"));
			mIndicators.get(i).setBackground(drawable);
		}
	}

	private int dp2px(int dp) {
		// Rounds to the nearest pixel: at density 2.75, 6dp is 16.5 + 0.5 = 17px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 页面适配器：每页新建一个 MZViewHolder 生成页面并绑定对应数据
	 */
	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return isLooping() ? mDatas.size() * LOOP_MULTIPLE : mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Computed once per page and captured by the click listener, so clicks report the data
			// index, not the pager page.
			final int realPosition = getRealPosition(position);
			MZViewHolder<T> holder = (MZViewHolder<T>) mHolderCreator.createViewHolder();
			View view = holder.createView(container.getContext());
			holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBannerPageClickListener != null) {
						mBannerPageClickListener.onPageClick(v, realPosition);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
