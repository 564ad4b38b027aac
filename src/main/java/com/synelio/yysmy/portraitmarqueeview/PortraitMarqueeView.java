/*
 * Extends ViewFlipper and builds its children from a PortraitMarqueeViewAdapter. setAdapter
 * registers a listener, so a later notifyDataChanged on the adapter calls setupItems again. Each
 * rebuild stops flipping, removes all children, creates and binds one view per item, then restarts
 * flipping when there is more than one.
 */
package com.synelio.yysmy.portraitmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 竖向跑马灯：条目自下而上轮流滚动显示，只有一条时不滚动。
 */
public class PortraitMarqueeView extends ViewFlipper {

	/** 每条停留的时间(毫秒) */
	private static final int FLIP_INTERVAL = 3000;
	/** 切换动画时长(毫秒) */
	private static final int ANIM_DURATION = 500;

	private PortraitMarqueeViewAdapter mAdapter;

	public PortraitMarqueeView(Context context) {
		super(context);
		init();
	}

	public PortraitMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFlipInterval(FLIP_INTERVAL);
		// Y runs from one full own height down to 0, so the entering item starts just below the
		// view and slides up into place.
		Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		inAnimation.setDuration(ANIM_DURATION);
		// Y runs from 0 to -1 own height, so the leaving item slides up out of view while the next
		// one enters.
		Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		outAnimation.setDuration(ANIM_DURATION);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}

	public void setAdapter(PortraitMarqueeViewAdapter adapter) {
		this.mAdapter = adapter;
		// The adapter only learns of this view here, so notifyDataChanged does nothing until
		// setAdapter has been called.
		adapter.setOnDataChangedListener(new PortraitMarqueeViewAdapter.OnDataChangedListener() {
			@Override
			public void onChanged() {
				setupItems();
			}
		});
		setupItems();
	}

	/**
	 * 按适配器数据重新生成全部条目
	 */
	private void setupItems() {
		// Flipping is stopped first so the flipper does not advance while its children are being
		// removed and re-added.
		stopFlipping();
		removeAllViews();
		int count = mAdapter.getItemCount();
		for (int i = 0; i < count; i++) {
			View itemView = mAdapter.onCreateView(this);
			mAdapter.onBindView(this, itemView, i);
			addView(itemView);
		}
		// A count of 0 leaves the view empty and stopped.
		if (count > 1) {
			startFlipping();
		}
	}
}
