/*
 * A TextView that shows a single line and, while selected, scrolls text that does not fit,
 * repeating without end.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字。文字超出宽度时，setSelected(true) 后开始循环滚动。
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor calls this, so the view gets the same single-line marquee settings whether
	 * built in code or from XML, overriding those attributes from XML.
	 */
	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 表示无限循环
		setMarqueeRepeatLimit(-1);
	}
}
