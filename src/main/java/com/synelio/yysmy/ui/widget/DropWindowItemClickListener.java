/*
 * Receives the item picked in a DropSelectionWindow list, untyped.
 */
package com.synelio.yysmy.ui.widget;

public interface DropWindowItemClickListener {
	/**
	 * 选框点击监听
	 * @param obj
	 */
	public void windowItemClickListener(Object obj);
}
