package com.synelio.repository.base.component.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 真正实现的Holder接口
 */
public interface MZViewHolder<T> {

    /**
     * 创建View,对应xml中的<layout></>标签
     *
     * @param context
     */
    public View createView(Context context);

    /**
     * 绑定数据
     *
     * @param context
     * @param position
     * @param data
     */
    public void onBind(Context context, int position, T data);
}
