/*
 * Single callback that reports a new page position as an int.
 */
package com.synelio.yysmy.ui.widget.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int position);
}
