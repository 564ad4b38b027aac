/*
 * Self-drawn two-state switch. A click goes through toggle to setChecked, which stores the state,
 * asks for a redraw and tells the listener. onDraw reads only the current state and the view size,
 * so every change shows after the invalidate. With no layout constraints it measures 50 × 30 dp.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换。Checked shows a blue track with the knob on the
 * right, unchecked a grey track with the knob on the left.
 */
public class SwitchButton extends View implements Checkable {

    private static final int COLOR_CHECKED = Color.parseColor("#1E88E5");
    private static final int COLOR_UNCHECKED = Color.parseColor("#DDDDDD");

    private boolean checked = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        // Delegates so the click handler is set up whichever constructor is used.
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The view is its own click listener. A later setOnClickListener from outside replaces
        // this one, and clicks then stop toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 50 × 30 dp unless the spec forces or caps it, e.g. density 2 gives 100
        // × 60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height makes both ends of the track fully round and centres the knob
        // vertically.
        float radius = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob is inset by a fifteenth of the height, e.g. h = 60 gives 30 - 4 = 26, which
        // leaves a 4 px ring of track colour.
        float knobRadius = radius - h / 15;
        // The knob's centre sits one radius in from the right end when checked and from the left
        // end when not.
        float cx = checked ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    /**
     * The listener is told only when the state really changes.
     */
    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again neither redraws nor calls the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so a click notifies the listener the same way a change made in
        // code does.
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        onCheckedChangeListener = l;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
