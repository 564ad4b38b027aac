/*
 * EditText subclass that forwards its two constructors and otherwise behaves exactly as EditText.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框；输入变化由页面自己的 TextWatcher 处理。
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
