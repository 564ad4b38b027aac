package com.synelio.repository.base.component.pulltorefresh.view;

import android.view.View;

/**
 * 上拉加载布局
 */
public interface FooterView {

    /**
     * The returned View is the footer that the pull container lays out. The other callbacks update
     * it as the drag state changes.
     */
    View getView();

    /**
     * 开始上拉
     */
    void begin();

    /**
     * 上拉中
     *
     * @param currentDragHeight 当前拖拽的距离
     * @param targetDragHeight  触发刷新的目标距离
     */
    void progress(float currentDragHeight, float targetDragHeight);

    /**
     * 上拉正在加载
     */
    void loading();

    /**
     * 上拉正常状态
     */
    void normal();

    /**
     * 上拉释放
     *
     * @param currentDragHeight 当前拖拽的距离
     * @param footViewHeight    拖拽刷新布局的高度
     */
    void finishing(float currentDragHeight, float footViewHeight);


}
