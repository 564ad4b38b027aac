package com.synelio.repository.base.component.recycleviewdrag.interfaces;

/**
 * 拖拽过程中的交互监听
 */
public interface OnDragVHListener {

    /**
     * Item被选中时候回调
     */
    void onItemSelected();


    /**
     * 拖拽结束后回调
     */
    void onItemFinish();

}
