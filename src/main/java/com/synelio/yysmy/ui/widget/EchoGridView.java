/*
 * A GridView that measures tall enough to show every row at once, for use inside another scrolling
 * container.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开高度的 GridView，用于嵌在 ScrollView 或其他列表中。
 */
public class EchoGridView extends GridView {

    public EchoGridView(Context context) {
        super(context);
    }

    public EchoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大可用值，使所有行都被测量
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold. With
        // AT_MOST, the GridView reports the full height of all its rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
