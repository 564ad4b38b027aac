package com.synelio.repository.base.component.recycleviewdrag.interfaces;

/**
 * 拖拽监听
 */
public interface OnItemMoveListener {

    /**
     * 拖拽进度的回调
     *
     * @param fromPosition 开始位置
     * @param toPosition   目标位置
     */
    void onItemMove(int fromPosition, int toPosition);

}
