/*
 * Draws a vertical picker wheel from a WheelAdapter and lets the user drag it row by row. Touch
 * moves go to doScroll. It adds the finger delta to scrollingOffset, turns each whole itemHeight
 * passed into a change of currentItem through setCurrentItem, and keeps the leftover pixels for
 * onDraw to shift the rows by. On release the offset snaps to the nearest row and is cleared.
 * Changing listeners hear every item change, including each step made while dragging; scrolling
 * listeners hear when a drag starts and when it ends.
 */
package com.synelio.yysmy.ui.widget.dateView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 visibleItems 行，居中一行为当前项，上下拖动切换，松手对齐到整行。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#AAAAAA");

    private WheelAdapter adapter;
    /**
     * Index of the row drawn in the centre; setCurrentItem only ever stores a value inside
     * 0..count-1.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /** 单行高度（像素） */
    private final int itemHeight;
    /** 拖动中相对整行位置的偏移（像素），向下为正 */
    private int scrollingOffset = 0;
    private float lastTouchY;
    private boolean isScrolling = false;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Row height is 40dp, e.g. 120 px at density 3; every drag, snap and draw position is
        // measured in these rows.
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 是否循环滚动：循环时第一项之前接最后一项
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps round when the wheel is cyclic and is ignored otherwise.
     * Changing listeners are told of a real change.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Floor modulo, so negative indexes wrap too: with 12 items, -1 gives (-1 % 12 + 12) %
            // 12 = 11 and 12 gives 0.
            index = ((index % count) + count) % count;
        }
        // An unchanged index does nothing, so listeners never get a call where old equals new.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for exactly visibleItems rows plus padding; resolveSize lets an exact spec, or a
        // smaller at-most spec, override it. Width takes the spec size in every mode.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 当前项上下的分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = adapter.getItemsCount();
        // One row beyond the visible half on each side: for 5 visible items half is 3, so 7 rows
        // are drawn and the edge rows can slide into view during a drag.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text's ascent-to-descent box is centred on each row's y.
        float textOffset = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Rows sit itemHeight apart around the centre, and all of them move together by the
            // leftover drag offset.
            float y = centerY + i * itemHeight + scrollingOffset;
            // The dark colour marks the centre row only when the wheel is exactly at rest.
            textPaint.setColor(i == 0 && scrollingOffset == 0 ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(text, centerX, y + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps an enclosing scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels; lastTouchY only moves on when delta is non-zero, so
                // small moves add up until they make a pixel.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    if (!isScrolling) {
                        isScrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    lastTouchY = event.getY();
                    doScroll(delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 对齐到最近的整行
                if (scrollingOffset > itemHeight / 2) {
                    // More than half a row down: add the rest of the row so doScroll steps one
                    // item back. E.g. itemHeight 120 and offset 70 > 60 gives doScroll(50), so the
                    // offset becomes 120, which is one row, and currentItem drops by 1.
                    doScroll(itemHeight - scrollingOffset);
                } else if (scrollingOffset < -itemHeight / 2) {
                    // The same snap upward: more than half a row up completes the row and steps
                    // one item forward.
                    doScroll(-itemHeight - scrollingOffset);
                }
                // Anything at or under half a row is dropped; this also clears any remainder
                // doScroll left.
                scrollingOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the wheel by delta pixels; every whole row passed changes the current item. Without
     * cycling the wheel stops at the first and last item.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = adapter.getItemsCount();
        // Integer division truncates toward zero, so only whole rows count in either direction; a
        // positive (downward) offset moves to earlier items.
        int rows = scrollingOffset / itemHeight;
        int newItem = currentItem - rows;
        if (isCyclic) {
            newItem = ((newItem % count) + count) % count;
        } else if (newItem < 0) {
            rows = currentItem;
            newItem = 0;
        } else if (newItem >= count) {
            rows = currentItem - count + 1;
            newItem = count - 1;
        }
        // Keeps only the part of a row not yet used: 130 px over one row leaves 10.
        scrollingOffset -= rows * itemHeight;
        if (!isCyclic) {
            // 到头后不再继续拖出空白
            if (newItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (newItem == count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        // Goes through setCurrentItem so changing listeners hear each step of the drag.
        setCurrentItem(newItem);
        invalidate();
    }
}
