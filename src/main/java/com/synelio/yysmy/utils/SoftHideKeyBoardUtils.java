/*
 * Detects the soft keyboard on an AppCompatActivity by listening to global layout passes of the
 * content view's first child and comparing the window's visible height with the root view's
 * height. assistActivity must run after the layout is set, and it installs the listener; each
 * later pass calls possiblyResizeChildOfContent, which either resizes that child or reports to a
 * SoftkeyboardChangeListener. removeViewTreeGlobalLayoutListener detaches the listener and drops
 * the activity and listener references. suggestedDeltaY is a separate helper a listener can call
 * to find how far to shift content above the keyboard.
 */
package com.synelio.yysmy.utils;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.VirtualNavigationBarUtil;

/**
 * 处理键盘遮挡输入框的问题
 */
public class SoftHideKeyBoardUtils {
	/**当contentView被键盘压缩的时候记录的高度用于键盘隐藏的时候恢复原样*/
	private int contentHeight;
	/**是否是第一次触发布局监听*/
	private boolean isfirst = true;
	/**是否自动调整内容布局高度*/
	private boolean isAutoResize = false;
	/**内容View的布局参数*/
	private FrameLayout.LayoutParams frameLayoutParams;
	/**布局发生改变之前用户可见高度*/
	private int usableHeightPrevious;
	/**解析出来的状态栏高度*/
	private int statusBarHeight;
	/**用户处理键盘出现或者隐藏的行为*/
	private SoftkeyboardChangeListener softkeyboardChangeListener = null;
	/**表示当前处理键盘行为的Activity*/
	private AppCompatActivity currentActivity = null;
	/**
	 * First child of android.R.id.content; listener registration and every layout measurement go
	 * through it.
	 */
	private View mChildOfContent;

	public void assistActivity(AppCompatActivity activity, SoftkeyboardChangeListener softkeyboardChangeListener) {
		statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
		this.softkeyboardChangeListener = softkeyboardChangeListener;
		this.currentActivity = activity;
		detectedSoftKeyboardChange(activity);
	}

	/** 将监听器添加到Activity中 */
	private void detectedSoftKeyboardChange(AppCompatActivity activity) {
	    // Requires setContentView to have run already: with no child, getChildAt(0) returns null
	    // and the next line throws.
	    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	/** 布局监听 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			if (isfirst) {
				// Captures the height on the first pass, before any keyboard squeezes it, so auto
				// resize can later restore it.
				contentHeight = mChildOfContent.getHeight();
				isfirst = false;
			}
			possiblyResizeChildOfContent();
		}
	};

	/** 处理布局发生变化的时候 */
	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// usableHeightPrevious starts at 0, so the first pass always counts as a change and, with
		// no keyboard up, reports onSoftkeyboardHidden.
		if (usableHeightNow != usableHeightPrevious) {
			int screenHeight = mChildOfContent.getRootView().getHeight();
			int heightDifference = screenHeight - (usableHeightNow);
			if (isAutoResize) {
				// A gap above a quarter of the screen counts as a keyboard: a root of 1920 and
				// usable 1000 give 920, above 480, so the keyboard is open, while a 60 px
				// status-bar gap is not.
				if (heightDifference > (screenHeight / 4)) {
					if (Build.VERSION.SDK_INT >= 19) {// android4.4及以上
						// Sets the height to usable height plus status bar height; 1000 usable
						// with a 60 px bar makes the child 1060.
						frameLayoutParams.height = screenHeight - heightDifference + statusBarHeight;

					} else {
						frameLayoutParams.height = screenHeight - heightDifference;
					}
				} else {
					frameLayoutParams.height = contentHeight;
				}
				mChildOfContent.requestLayout();
				usableHeightPrevious = usableHeightNow;
			} else {
				if (heightDifference > (screenHeight / 4)) {
					if (Build.VERSION.SDK_INT >= 19) {// android4.4及以上
						// Takes the status bar height, and below the navigation bar height, off
						// the gap; 920 with a 60 px bar and no navigation bar reports 860.
						int softkeyboardHeight = (heightDifference) - statusBarHeight;
						if (softkeyboardChangeListener != null) {
							int virtualNavigationBarHeight = VirtualNavigationBarUtil.getNavigationBarHeight(currentActivity);
							softkeyboardChangeListener.onSoftkeyboardVisible(currentActivity.getCurrentFocus(), softkeyboardHeight - virtualNavigationBarHeight);
						}

					} else {
						int softkeyboardHeight = (heightDifference) - statusBarHeight;
						if (softkeyboardChangeListener != null) {
							int virtualNavigationBarHeight = VirtualNavigationBarUtil.getNavigationBarHeight(currentActivity);
							softkeyboardChangeListener.onSoftkeyboardVisible(currentActivity.getCurrentFocus(), softkeyboardHeight - virtualNavigationBarHeight);
						}
					}

				} else {
					if (softkeyboardChangeListener != null) {
						softkeyboardChangeListener.onSoftkeyboardHidden();
					}
				}
				// Recorded here too, so only a change of the visible height is reported; the
				// listeners change layout params, which would otherwise report again on every pass.
				usableHeightPrevious = usableHeightNow;
			}
		}
	}

	/** 重新计算可见的视图高度 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	/** 移除监听器 */
	public void removeViewTreeGlobalLayoutListener() {
		softkeyboardChangeListener = null;
		currentActivity = null;
		// removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
		// name; mChildOfContent must be set, so call this only after assistActivity.
		if (Build.VERSION.SDK_INT < 16) {
			mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
		} else {
			mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	/**
	 * 软键盘状态处理接口
	 * */
	public interface SoftkeyboardChangeListener {
		void onSoftkeyboardVisible(View focusView, int softkeyboardHeight);

		void onSoftkeyboardHidden();

	}

	/**
	 * 
	 * @param focusView
	 *            当前获得焦点的View
	 * @param softkeyboardHeight
	 *            系统默认弹出键盘的高度
	 * @param activity
	 *            当前的activity,必须传入要调整位置的view 所在的Activity
	 * @return 返回你要调整的界面的移动的距离
	 * */
	public int suggestedDeltaY(View focusView, int softkeyboardHeight, AppCompatActivity activity) {
		int[] temp = new int[2];
		focusView.getLocationOnScreen(temp);
		int screentHeight = ScreenUtil.getScreentSize(activity).y;
		// Space left below the focused view: on a 1920 screen, a view at y 1500 and 100 high
		// leaves 320, so an 860 keyboard gives 540 and a 300 one gives 0.
		int focusViewBottomHeight = screentHeight - temp[1] - focusView.getHeight();
		return softkeyboardHeight >= focusViewBottomHeight ? softkeyboardHeight - focusViewBottomHeight : 0;
	}

}
