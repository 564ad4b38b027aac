/*
 * Connects a data list to PortraitMarqueeView: the view asks getItemCount, then calls onCreateView
 * and onBindView once for each position. A null list counts as zero items. The listener is set by
 * the view inside setAdapter, so notifyDataChanged has no effect before that.
 */
package com.synelio.yysmy.portraitmarqueeview;

import android.view.View;

import java.util.List;

/**
 * 竖向跑马灯的数据适配器：每条数据对应一个条目view。
 * 数据列表内容变化后调用 {@link #notifyDataChanged()} 重新生成条目。
 */
public abstract class PortraitMarqueeViewAdapter<T> {

	protected List<T> mDatas;

	private OnDataChangedListener mOnDataChangedListener;

	public PortraitMarqueeViewAdapter(List<T> datas) {
		this.mDatas = datas;
	}

	/**
	 * 创建一个条目view
	 */
	public abstract View onCreateView(PortraitMarqueeView parent);

	/**
	 * 把第 position 条数据显示到条目view上
	 */
	public abstract void onBindView(View parent, View view, int position);

	int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	/**
	 * 数据已变化，通知跑马灯重新生成条目
	 */
	public void notifyDataChanged() {
		if (mOnDataChangedListener != null) {
			mOnDataChangedListener.onChanged();
		}
	}

	/**
	 * Package-private so only PortraitMarqueeView can hook in; a second call replaces the first
	 * listener.
	 */
	void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
		this.mOnDataChangedListener = onDataChangedListener;
	}

	interface OnDataChangedListener {
		void onChanged();
	}
}
