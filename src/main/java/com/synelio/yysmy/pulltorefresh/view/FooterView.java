/*
 * Callbacks a custom pull-to-refresh footer implements: switching to normal or loading state, drag
 * start, drag progress, finger release, and supplying its view.
 */
package com.synelio.yysmy.pulltorefresh.view;

import android.view.View;

/**
 * 可用于自定义Header Footer view时继承
 */
public interface FooterView {
	// 正常状态
	public abstract void normal();

	// 加载中的状态
	public abstract void loading();

	// 手指开始移动时
	public abstract void begin();

	// 持续拖动时
	public abstract void progress(float curY, float percent);

	// 手指离开屏幕
	public abstract void finishing(float curY, float percent);

	public abstract View getView();
}
