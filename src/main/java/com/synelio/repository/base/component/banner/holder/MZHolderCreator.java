/*
 * Supplies MZViewHolder instances of type VH through its single createViewHolder method.
 */
package com.synelio.repository.base.component.banner.holder;

/**
 * 创建MZViewHolder 接口类
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    public VH createViewHolder();
}
