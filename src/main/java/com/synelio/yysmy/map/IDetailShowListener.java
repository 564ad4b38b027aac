/*
 * Single-method callback passing one untyped object to a detail display.
 */
package com.synelio.yysmy.map;

/**
 * 定义获取poi详细数据的标准
 * 
 * 
 */
public interface IDetailShowListener {

	public abstract void showDetail(Object obj);

}
