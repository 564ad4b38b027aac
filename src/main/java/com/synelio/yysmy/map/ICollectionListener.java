/*
 * Single-method callback that receives one untyped item for collection.
 */
package com.synelio.yysmy.map;

/**
 * 定义获取收藏数据的标准
 * 
 * 
 */
public interface ICollectionListener {

	public abstract void collection(Object item);

}
