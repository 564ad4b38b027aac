package com.synelio.yysmy.ui.widget.ssj.Listener;

/**
 * Pull to Refresh
 */
public interface OnRefreshListener {
  /**
   * Takes no arguments, so listeners must hold any state they need.
   */
  void onRefresh();
}
