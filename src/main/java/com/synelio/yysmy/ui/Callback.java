/*
 * General callback with separate paths for a result and an error.
 */
package com.synelio.yysmy.ui;

/**
 * 描述:通用回调
 */
public interface Callback {
    void handle(Object args);

    void error(Object error);
}
