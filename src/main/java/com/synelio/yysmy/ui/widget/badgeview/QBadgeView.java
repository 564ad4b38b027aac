/*
 * Draws a badge on a full-size overlay view. bindTarget wraps the target in a FrameLayout so this
 * view covers it exactly, and onDraw draws a pill or a dot at the corner the gravity picks. Every
 * setter stores its value and invalidates. onDraw works out size and position again from the
 * current fields and view size, so the setters can be called in any order.
 */
package com.synelio.yysmy.ui.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 画在目标view上的角标。
 * bindTarget 时用一个 FrameLayout 在原位置替换目标view，目标view和角标一起放进去，角标画在目标view的一角。
 */
public class QBadgeView extends View implements Badge {

	/**
	 * The text shown for any number above 99.
	 */
	private static final String NUMBER_OVERFLOW = "99+";

	/**
	 * Starts at 0, so onDraw draws nothing until a non-zero number is set, although the view stays
	 * VISIBLE until setBadgeNumber runs.
	 */
	private int badgeNumber = 0;
	private int badgeGravity = Gravity.END | Gravity.TOP;
	private boolean showShadow = true;
	/**
	 * Kept in pixels. For a dot it is the dot's radius; for text it is the gap around the text.
	 */
	private float badgePadding;
	private int badgeBackgroundColor = Color.parseColor("#FF5F5F");

	private final float density;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF badgeRect = new RectF();

	public QBadgeView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		badgePadding = 5 * density;
		textPaint.setColor(Color.WHITE);
		// scaledDensity follows the user's font size setting, so the 11 sp text grows with that
		// setting while the padding stays in dp.
		textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 阴影需要软件绘制
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 把角标绑定到目标view上，目标view需已在布局中
	 */
	public Badge bindTarget(View targetView) {
		// The target must already have a parent ViewGroup; otherwise getParent() is null and this
		// throws.
		ViewGroup parent = (ViewGroup) targetView.getParent();
		// The index is read before the removal, so the container takes the same place among its
		// siblings.
		int index = parent.indexOfChild(targetView);
		ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
		parent.removeView(targetView);

		// 容器占用目标view原来的位置和布局参数
		FrameLayout container = new FrameLayout(getContext());
		// Reusing the target's layout params keeps its size, margins and weights as they were.
		parent.addView(container, index, targetParams);
		container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so the badge is drawn on top of it.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 不参与容器大小的计算，容器大小由目标view决定
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0;
		// An exact spec passes through, e.g. a 120 × 80 px target gives 120 and 80; any other mode
		// gives 0.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
		setMeasuredDimension(width, height);
	}

	@Override
	public Badge setBadgeNumber(int badgeNumber) {
		this.badgeNumber = badgeNumber;
		// 0 为隐藏角标
		setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeGravity(int gravity) {
		this.badgeGravity = gravity;
		invalidate();
		return this;
	}

	@Override
	public Badge setShowShadow(boolean showShadow) {
		this.showShadow = showShadow;
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgePadding(float padding, boolean isDpValue) {
		// For example 4 dp at density 3 becomes 12 px, while false stores the value as pixels
		// unchanged.
		this.badgePadding = isDpValue ? padding * density : padding;
		invalidate();
		return this;
	}

	@Override
	public Badge setBadgeBackgroundColor(int color) {
		this.badgeBackgroundColor = color;
		invalidate();
		return this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Covers the starting state, before setBadgeNumber has hidden the view.
		if (badgeNumber == 0) {
			return;
		}
		String text = null;
		float badgeWidth;
		float badgeHeight;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Any negative value draws the dot, not only -1.
		if (badgeNumber < 0) {
			// 圆点
			badgeWidth = badgeHeight = badgePadding * 2;
		} else {
			text = badgeNumber > 99 ? NUMBER_OVERFLOW : String.valueOf(badgeNumber);
			// Height is the font's ascent-to-descent span plus padding above and below.
			badgeHeight = (fontMetrics.descent - fontMetrics.ascent) + badgePadding * 2;
			// Width is never less than the height, so short text gives a circle and longer text a
			// pill. With 10 px padding, a 20 px font span and a 30 px text width, the badge is 50
			// × 40.
			badgeWidth = Math.max(badgeHeight, textPaint.measureText(text) + badgePadding * 2);
		}

		float left;
		float top;
		// Turns START and END into LEFT or RIGHT for the current layout direction, so the switches
		// below only handle absolute sides.
		int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.LEFT:
				left = 0;
				break;
			case Gravity.CENTER_HORIZONTAL:
				left = (getWidth() - badgeWidth) / 2;
				break;
			default:
				// Any other value, RIGHT or no horizontal gravity at all, puts the badge against
				// the right edge.
				left = getWidth() - badgeWidth;
				break;
		}
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.BOTTOM:
				top = getHeight() - badgeHeight;
				break;
			case Gravity.CENTER_VERTICAL:
				top = (getHeight() - badgeHeight) / 2;
				break;
			default:
				// Any other value, TOP or no vertical gravity at all, puts the badge against the
				// top edge.
				top = 0;
				break;
		}
		badgeRect.set(left, top, left + badgeWidth, top + badgeHeight);

		backgroundPaint.setColor(badgeBackgroundColor);
		if (showShadow) {
			// A 2 dp blur shifted 1 dp down, in translucent black.
			backgroundPaint.setShadowLayer(density * 2, 0, density, Color.parseColor("#33000000"));
		} else {
			backgroundPaint.clearShadowLayer();
		}
		// A corner radius of half the height rounds the ends fully, and for the dot it gives a
		// circle.
		float radius = badgeHeight / 2;
		canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint);

		if (text != null) {
			// Shifts the baseline so the ascent-to-descent box is centred on the badge. Ascent is
			// negative, so the baseline lies below centerY.
			float baseline = badgeRect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2;
			canvas.drawText(text, badgeRect.centerX(), baseline, textPaint);
		}
	}
}
