/*
 * A vertical LinearLayout panel that slides by animating its own bottom margin between 0 and a
 * negative limit, using a handle button added as its child. The constructor fixes the limit from
 * the requested height. The handle click, expanded and shrink each start an AsynMove task. That
 * task steps the margin on the UI thread, firing the opened callback at 0 and the closed callback
 * at the limit. The gesture callbacks only log.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * GroupView
 */
public class GroupView extends LinearLayout implements GestureDetector.OnGestureListener {

	private static final String TAG = "GroupView";
	private static final int MOVE_HEIGHT = 100;
	/**
	 * Static and rewritten by the constructor on 480 or 320 pixel tall screens, so the value
	 * persists for later instances.
	 */
	private static int HANDLE_HEIGHT = 50;
	private int mBottomMargin = 0;
	private GroupViewClosedEvent groupViewClosedEvent = null;// 收缩
	private GroupViewOpenedEvent groupViewOpenedEvent = null;// 放大
	private float lastX;
	private float lastY;
	private float deltaY;
	private ImageButton btnHandle;
	private int mExpandedImage = 0;
	private int mCollapsedImage = 0;
	private Context mContext;
	private boolean isExpand = false;
	private boolean mIsAbleExpand = false;// 是否能弹出
	
	public GroupView(Context context, View otherView, int width, int height,
			ImageButton handle, int expandedImage, int collapsedImage,
			boolean isAbleExpand) {
		super(context);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (dm.heightPixels == 480) {
			HANDLE_HEIGHT = 30;
		}else if (dm.heightPixels == 320) {
			HANDLE_HEIGHT = 20;
		}
		mContext = context;
		mExpandedImage = expandedImage;
		mCollapsedImage = collapsedImage;
		mIsAbleExpand = isAbleExpand;
		// otherView must already carry LinearLayout.LayoutParams or the cast fails; weight 1 lets
		// it fill the space this panel leaves.
		LinearLayout.LayoutParams mbody_group_layoutparam = (LinearLayout.LayoutParams) otherView
				.getLayoutParams();
		mbody_group_layoutparam.weight = 1;
		otherView.setLayoutParams(mbody_group_layoutparam);
		// 新建自己的参数
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width, height);
		lp.bottomMargin = 0;
		// Slide distance is the height minus the handle height, e.g. height 300 with handle 50
		// gives 250; a margin of -250 then marks the closed end.
		mBottomMargin = Math.abs(-lp.height + HANDLE_HEIGHT);
		setLayoutParams(lp);

		setOrientation(LinearLayout.VERTICAL);

		if (handle == null) {
			btnHandle = new ImageButton(context);
			LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, HANDLE_HEIGHT);
			lpButton.gravity = Gravity.CENTER;
			btnHandle.setLayoutParams(lpButton);
		} else {
			btnHandle = handle;
		}

		if (mExpandedImage != 0) {
			btnHandle.setBackgroundResource(mExpandedImage);// 弹开
		}

		btnHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
				
				// A negative margin moves up toward 0 in +100 steps; a margin of 0 or more moves
				// down toward the negative limit.
				if (lp.bottomMargin < 0) {
					btnHandle.setBackgroundResource(mExpandedImage);
					isExpand = false;
					AsynMove move = new AsynMove();
					move.execute(MOVE_HEIGHT);
				} else if (lp.bottomMargin >= 0) {
					btnHandle.setBackgroundResource(mCollapsedImage );
					isExpand = true;
					AsynMove move = new AsynMove();
					move.execute(-MOVE_HEIGHT);
				}
			}
		});

		/**
		 * 添加GroupView手柄
		 */
		addView(btnHandle);

	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Tick count is the distance divided by the step, rounded up: 250 with step 100 gives
			// 3 ticks; a zero distance gives none.
			if (mBottomMargin % Math.abs(params[0]) == 0)
				times = mBottomMargin / Math.abs(params[0]);
			else
				times = mBottomMargin / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				// Every tick sends the same signed step, with 30 ms between ticks; the clamping
				// happens in onProgressUpdate on the UI thread.
				publishProgress(params);
				try {
					Thread.sleep(Math.abs(30));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();

			if (values[0] < 0) {
				// Clamped at the limit, so from 0 with -100 and limit 250 the margins go -100,
				// -200, -250.
				lp.bottomMargin = Math.max(lp.bottomMargin + values[0],
						-mBottomMargin);
			} else {
				lp.bottomMargin = Math.min(lp.bottomMargin + values[0], 0);
			}

			// A callback fires on each tick that leaves the margin at an end, not only on the
			// first such tick.
			if (lp.bottomMargin == 0 && groupViewOpenedEvent != null) {
				groupViewOpenedEvent.onGroupViewOpened(GroupView.this);
			} else if (lp.bottomMargin == -mBottomMargin
					&& groupViewClosedEvent != null)
				groupViewClosedEvent.onGroupViewClosed(GroupView.this);
			setLayoutParams(lp);
		}

	}
	
	/**
	 * 打开
	 */
	public void expanded(){
		Log.d(TAG, "开始打开详细信息::"+isExpand);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		
		if (lp.bottomMargin >= 0) {
			Log.d(TAG, "打开详细信息");
			btnHandle.setBackgroundResource(mCollapsedImage );
			AsynMove move = new AsynMove();
			move.execute(-MOVE_HEIGHT);
		}
	}
	
	/**
	 * 关闭
	 */
	public void shrink(){
		Log.d(TAG, "开始关闭详细信息");
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		if (lp.bottomMargin < 0) {
			Log.d(TAG, "关闭详细信息");
			btnHandle.setBackgroundResource(mExpandedImage);
			AsynMove move = new AsynMove();
			move.execute(MOVE_HEIGHT);
		}
	}

	public interface GroupViewClosedEvent {
		public void onGroupViewClosed(View view);
	}

	public interface GroupViewOpenedEvent {
		public void onGroupViewOpened(View view);
	}

	public void setGroupViewClosedEvent(GroupViewClosedEvent event) {
		groupViewClosedEvent = event;
	}

	public void setgroupViewOpenedEvent(GroupViewOpenedEvent event) {
		groupViewOpenedEvent = event;
	}

	/**
	 * Every gesture callback only logs, and those returning boolean return false, consuming
	 * nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		Log.d(TAG, "onDown");
		return false;
	}

	/**
	 * 手指按下触摸时
	 */
	@Override
	public void onShowPress(MotionEvent e) {
		Log.d(TAG, "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d(TAG, "onSingleTapUp");
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d(TAG, "onScroll");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d(TAG, "onLongPress");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d(TAG, "onFling");
		return false;
	}

}
