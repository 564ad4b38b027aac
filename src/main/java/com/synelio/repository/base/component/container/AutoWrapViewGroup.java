/*
 * Arranges children in fixed-size rows of wrapnum children each, left to right, wrapping to a new
 * row at every index that is a multiple of wrapnum. onMeasure sizes the group to the widest row
 * and the summed heights of each row's tallest child, unless a dimension is EXACTLY. onLayout
 * walks the children in the same order, placing each one after the previous and moving down by the
 * previous row's tallest height at each wrap. Padding and margins play no part in the sizes or
 * positions.
 */
package com.synelio.repository.base.component.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.repository.base.R;

public class AutoWrapViewGroup extends ViewGroup {

    /**
     * Number of children per row; read by both onMeasure and onLayout.
     */
    private int wrapnum;

    public AutoWrapViewGroup(Context context) {
        super(context);
        this.wrapnum = 4;
    }

    public AutoWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    private void readAttrs(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.autowrap);
        // Defaults to 4 when the attribute is absent. wrapnum must stay above zero because rows
        // are found with i % wrapnum; the one-argument constructor also starts it at 4.
        this.wrapnum = a.getInt(R.styleable.autowrap_wrapnum, 4);
        a.recycle();
    }

    public int getWrapnum() {
        return wrapnum;
    }

    /**
     * Does not request a new layout; the value takes effect at the next measure and layout pass.
     */
    public void setWrapnum(int wrapnum) {
        this.wrapnum = wrapnum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size that setMeasuredDimension below replaces whenever the group has
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 自身宽高
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 自身宽高模式
        int modeWidth = MeasureSpec.getMode((widthMeasureSpec));
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 获取子view数量,使用子view去测量宽高

        int childCount = getChildCount();
        if (childCount == 0) { //无子view时 非精确模式下测量高度给0
            if (modeHeight == MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, 0);
            }
            return;
        }
        // Each child is measured against the group's own specs, so the per-row sums below use
        // those measured sizes.
        for (int i = 0; i < childCount; i++)
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);

        int totalWidth = 0; // 总宽度
        int eachIndexMaxWidth = 0; //每行最大宽度
        int totalHeight = 0; //总高度
        int eachViewMaxHeight = 0; //每行最大高度

        //计算真正宽度
        for (int i = 0; i < childCount; i++) {
            // Example with wrapnum 3 and widths 10, 20, 30, 40, 50: the first row sums to 60,
            // index 3 stores 60 and restarts, and the second row sums to 90.
            if (i == 0 || i % wrapnum != 0) { //非换行 累加宽度
                totalWidth += getChildAt(i).getMeasuredWidth();
            } else { //换行的子view 换行之前取每行最大宽度,然后置零 计算子view宽度
                eachIndexMaxWidth = Math.max(eachIndexMaxWidth, totalWidth);
                totalWidth = 0;
                totalWidth += getChildAt(i).getMeasuredWidth();
            }
        }
        // Counts the last row, which no wrap index closes; the example above ends with 90.
        eachIndexMaxWidth = Math.max(eachIndexMaxWidth, totalWidth);
        //计算真正高度
        for (int i = 0; i < childCount; i++) {
            // Tracks the tallest child of the current row; at each wrap index that height is added
            // to the total before a new row starts.
            if (i == 0 || i % wrapnum != 0) {
                eachViewMaxHeight = Math.max(eachViewMaxHeight, getChildAt(i).getMeasuredHeight());
            } else {
                totalHeight += eachViewMaxHeight;
                eachViewMaxHeight = 0;
                eachViewMaxHeight = Math.max(eachViewMaxHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        // Adds the last row's tallest child, so with one row the total height is just that row's
        // maximum.
        totalHeight += eachViewMaxHeight;

        // AT_MOST and UNSPECIFIED both take the content size, even if it exceeds an AT_MOST limit.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? selfWidth : eachIndexMaxWidth,
                (modeHeight == MeasureSpec.EXACTLY) ? selfHeight : totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 获取子view数量,按行依次摆放
        int childCount = getChildCount();

        // Cursor for the next child's left and top edge; t1 changes only at a wrap.
        int l1 = 0;
        int t1 = 0;
        int childViewMaxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            // The layout parameters are reused as scratch values for each child's bounds; the
            // group's own position is not used.
            l = l1;
            t = t1;

            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            r = l + width;
            b = t + height;
            if (i == 0 || i % wrapnum != 0) {
                l1 = r;
                childViewMaxHeight = Math.max(childViewMaxHeight, height);
            } else {
                // 换行: 从新一行的左侧开始摆放
                l = 0;
                // Moves down by the tallest child of the previous row. Example: heights 30 and 50
                // in row one put row two's top at 50.
                t = t + childViewMaxHeight;
                r = 0 + width;
                b = t + height;
                l1 = r;
                t1 = t;
                // The new row's maximum starts from its first child, so earlier rows cannot raise
                // the next row's offset.
                childViewMaxHeight = height;
            }
            childView.layout(l, t, r, b);
        }
    }
}
