/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view. The radius is a
 * fixed 6 dp, converted to pixels once at construction. Each onDraw rebuilds the clip path from
 * the current size, so a resize needs no extra handling.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按四角圆角裁剪后再绘制图片。
 */
public class RoundAngleImageView extends ImageView {

	/** 圆角半径(dp) */
	private static final int DEFAULT_RADIUS_DP = 6;

	private float radius;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundAngleImageView(Context context) {
		super(context);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Converts dp to pixels, e.g. density 3.0 gives 6 × 3 = 18 px.
		radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// The save and the restore limit the clip to this image. Without the restore the clip
		// would stay on the canvas for whatever draws after this view.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
