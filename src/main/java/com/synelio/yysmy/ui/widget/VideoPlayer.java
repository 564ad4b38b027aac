/*
 * Subclass of JzvdStd from the cn.jzvd library that only forwards its two constructors, so it
 * keeps that player's standard controls and behaviour.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 发现页列表中的视频播放器（标准播放器界面）
 */
public class VideoPlayer extends JzvdStd {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
