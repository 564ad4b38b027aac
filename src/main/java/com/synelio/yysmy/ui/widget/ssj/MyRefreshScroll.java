/*
 * A refresh layout whose scrolling content is a plain ScrollView, created in the setContentView
 * hook and reported as always at its top.
 */
package com.synelio.yysmy.ui.widget.ssj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 内部滚动视图是ScrollView的SRL
 */
public class MyRefreshScroll extends RefreshLayoutBase<ScrollView> {

  // default constructor
  public MyRefreshScroll(Context context) {
    super(context);
  }

  // constructor for XML setting
  public MyRefreshScroll(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void setContentView(Context context) {
    // Assigns the base class's shared content field instead of returning the view.
    mContentView = new ScrollView(context);
  }

  @Override
  protected boolean isTop() {
    // Returns true regardless of the ScrollView's scroll position.
    return true;
  }

}
