/*
 * Both callbacks receive the Controller; removal also passes an int position.
 */
package com.synelio.yysmy.ui.widget.guide.listener;

import com.synelio.yysmy.ui.widget.guide.core.Controller;

public interface OnGuideChangedListener {
    /**
     * 引导层显示的回调
     */
    void onShowed(Controller controller);

    /**
     * 引导层消失的回调
     */
    void onRemoved(Controller controller, int position);
}
