/*
 * Callbacks for delete-icon clears and focus changes of the edit field.
 */
package com.synelio.yysmy.ui.widget.edittext;

public interface EditTextWithTagInterface {

	/**
	 * 点击删除按钮清空内容时回调
	 */
	public void onClearTagObj();
	
	public void onFocusChange(boolean hasFocus);
}
