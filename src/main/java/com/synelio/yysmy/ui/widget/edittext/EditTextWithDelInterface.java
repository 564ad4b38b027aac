package com.synelio.yysmy.ui.widget.edittext;

/**
 * onTextChanged fires only for non-empty text. onAfterChanged fires for every change.
 */
public interface EditTextWithDelInterface {
	/**
	 * 一旦发生改变，就回调
	 */
	public void onTextChanged();
	
	/**
	 * 改变之后调用
	 * 
	 * @param src
	 *            过滤后的内容，内容为空时为null
	 */
	public void onAfterChanged(String src);
}
