package com.synelio.yysmy.ui.widget.badgeview;

/**
 * 角标。各设置方法返回自身，可连续调用。
 */
public interface Badge {

	/**
	 * 设置角标数字：0 隐藏角标，-1 只显示圆点，大于0 显示数字(超过99显示"99+")
	 */
	Badge setBadgeNumber(int badgeNumber);

	/**
	 * 角标在目标view上的位置，如 Gravity.END | Gravity.TOP
	 */
	Badge setBadgeGravity(int gravity);

	/**
	 * 是否给角标加阴影
	 */
	Badge setShowShadow(boolean showShadow);

	/**
	 * 角标文字与边缘的间距；圆点时为圆点半径
	 *
	 * @param padding   间距
	 * @param isDpValue true 表示 padding 以dp为单位，false 为px
	 */
	Badge setBadgePadding(float padding, boolean isDpValue);

	/**
	 * 角标底色
	 */
	Badge setBadgeBackgroundColor(int color);
}
