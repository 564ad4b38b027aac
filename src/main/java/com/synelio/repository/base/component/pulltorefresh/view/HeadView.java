package com.synelio.repository.base.component.pulltorefresh.view;

import android.view.View;

/**
 * 下拉刷新布局
 */

public interface HeadView {

    /**
     * The returned View is the header that the pull container lays out. The other callbacks update
     * it as the drag state changes.
     */
    View getView();

    /**
     * 开始下拉
     */
    void begin();

    /**
     * 下拉中
     *
     * @param currentDragHeight 当前拖拽的距离
     * @param targetDragHeight  触发刷新的目标距离
     */
    void progress(float currentDragHeight, float targetDragHeight);

    /**
     * 下拉正在刷新
     */
    void loading();

    /**
     * 下拉正常状态
     */
    void normal();

    /**
     * 下拉释放
     *
     * @param currentDragHeight 当前拖拽的距离
     * @param headViewHeight    拖拽刷新布局的高度
     */
    void finishing(float currentDragHeight, float headViewHeight);


}
