/*
 * Watches global layout changes of an activity's content view to detect the soft keyboard
 * appearing or disappearing. assistActivity must run first: it stores the listener and activity
 * and attaches onGlobalLayoutListener to the first child of android.R.id.content. On each layout
 * pass the visible window height is compared with the root view height, and a gap over a quarter
 * of the root counts as the keyboard being shown. With isAutoResize false the listener is
 * notified; with it true the child's layout height is changed instead.
 * removeViewTreeGlobalLayoutListener detaches the listener and drops the stored listener and
 * activity.
 */
package com.synelio.repository.base.utils;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftHideKeyBoardUtil {

	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private boolean isAutoResize = false;
	private int statusBarHeight;

	private boolean isfirst = true;
	private int contentHeight; // 整个界面的高

	private SoftkeyboardChangeListener softkeyboardChangeListener = null;
	private AppCompatActivity currentActivity = null;

	/** 监听软键盘显示隐藏事件 */
	public void assistActivity(AppCompatActivity activity, SoftkeyboardChangeListener softkeyboardChangeListener) {
		statusBarHeight = ScreenUtil.getStatusBarHeight(activity); // 状态栏高度
		this.softkeyboardChangeListener = softkeyboardChangeListener;
		this.currentActivity = activity;
		detectedSoftKeyboardChange(activity);
	}

	private void detectedSoftKeyboardChange(AppCompatActivity activity) {
		// 获取到父视图
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// Requires the activity's content view to be set already, since its first child is the
		// view that is measured, resized and observed.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().
				addOnGlobalLayoutListener(onGlobalLayoutListener);
		frameLayoutParams = (android.widget.FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {

			if (isfirst)
			{
				// The first layout's height is kept as the full content height, which is restored
				// when the keyboard hides in auto-resize mode.
				contentHeight = mChildOfContent.getHeight();
				isfirst = false;
			}

			possiblyResizeChildOfContent();
		}

	};

	public  interface SoftkeyboardChangeListener
	{
        /**
         * 键盘显示时回调，方法在主线程中被调用
		 * @param currentFocusView 当前获取焦点的view
		 * @param keyboardHeightInPx 已显示键盘高度
         */
        public void onSoftkeyboardVisible(View currentFocusView, int keyboardHeightInPx);
		/**
		 * 键盘隐藏时回调，方法在主线程中被调用
		 */
		public void onSoftkeyboardHidden();
	}

	private void possiblyResizeChildOfContent() {

		// 匹配布局大小
		int usableHeightNow = computeUsableHeight();

		// usableHeightPrevious starts at 0 and is updated in both branches.
		if (usableHeightNow != usableHeightPrevious)
		{
			// For a 1920 px root and a visible frame of 1000 px the difference is 920, above 480,
			// so the keyboard counts as shown; a visible 1800 px gives 120 and counts as hidden.
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			// 键盘高度如果大1/4屏幕，即显示
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			if (isAutoResize)
			{
				if (heightDifference > (usableHeightSansKeyboard / 4))
				{
					// 根据状态栏不同的高，设置软键盘显示和状态栏显示的高
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					{
						frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
					}
					else
					{
						frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
					}
				}
				else
				{
					// keyboard probably just became hidden
					frameLayoutParams.height = contentHeight;
				}
				mChildOfContent.requestLayout();
				usableHeightPrevious = usableHeightNow;
			}else{
				if (heightDifference > (usableHeightSansKeyboard / 4))
				{
					// Both SDK branches report the same value: the gap minus the status bar and
					// navigation bar heights, for example 920 - 72 - 0 = 848 px with no navigation
					// bar.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					{
						if(softkeyboardChangeListener!=null) {
							// 减去状态栏和虚拟导航栏的高度
							softkeyboardChangeListener.onSoftkeyboardVisible(currentActivity.getCurrentFocus(),heightDifference-statusBarHeight-VirtualNavigationBarUtil.getNavigationBarHeight(currentActivity));
						}
					}
					else
					{
						if(softkeyboardChangeListener!=null) {
							// 减去状态栏和虚拟导航栏的高度
							softkeyboardChangeListener.onSoftkeyboardVisible(currentActivity.getCurrentFocus(),heightDifference-statusBarHeight-VirtualNavigationBarUtil.getNavigationBarHeight(currentActivity));
						}
					}
				}
				else
				{
					// keyboard probably just became hidden
					if(softkeyboardChangeListener!=null)
					{
						softkeyboardChangeListener.onSoftkeyboardHidden();
					}
				}
				// Work happens only when the visible height changes, so repeated layouts with the
				// keyboard unchanged fire no further callbacks.
				usableHeightPrevious = usableHeightNow;
			}
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		// The visible display frame leaves out the area covered by the keyboard, so its height
		// shrinks when the keyboard opens.
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	public void removeViewTreeGlobalLayoutListener() {
		softkeyboardChangeListener=null;
		currentActivity = null;
		// Needs assistActivity to have run, since mChildOfContent is set there; API levels below
		// 16 offer only the older removeGlobalOnLayoutListener name.
		if (Build.VERSION.SDK_INT < 16) {
			mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
		} else {
			mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	public int suggestedDeltaY(View currentFocus, int originalDeltaY,AppCompatActivity activity)
	{
		int[] focusPosition = new int[2];
		currentFocus.getLocationOnScreen(focusPosition);
		// 获取屏幕的height
		int screenHeight = ScreenUtil.getScreentSize(activity).y;
		// Space below the focused view: a 1920 px screen, a view top of 1500 and a height of 100
		// leave 320 px, so a delta of 800 yields a shift of 480, and any delta under 320 yields 0.
		int focusShouldUp = screenHeight - focusPosition[1] - currentFocus.getHeight();
		if (originalDeltaY >= focusShouldUp)
		{
			return originalDeltaY - focusShouldUp;
		}
		return 0;
	}
}
