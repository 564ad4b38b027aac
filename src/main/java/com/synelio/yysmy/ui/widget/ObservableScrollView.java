/*
 * ScrollView subclass that only forwards the code and XML constructors, so it behaves exactly like
 * ScrollView.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 更多服务页的滚动容器
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
