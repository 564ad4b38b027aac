/*
 * Declares one no-argument callback that a caller triggers through doSomething.
 */
package com.synelio.yysmy.ui.listener;

/**
 * 监听回调
 */
public abstract interface DioLogListener {
    public abstract void doSomething();
}
