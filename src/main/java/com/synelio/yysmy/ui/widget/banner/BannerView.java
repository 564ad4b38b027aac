/*
 * FrameLayout subclass with only the two standard constructors; it stacks its children exactly as
 * FrameLayout does.
 */
package com.synelio.yysmy.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告条的容器视图
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
