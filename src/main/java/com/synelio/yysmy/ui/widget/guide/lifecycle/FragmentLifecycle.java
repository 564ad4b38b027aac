/*
 * Four lifecycle callbacks: start, stop, view destruction and destruction.
 */
package com.synelio.yysmy.ui.widget.guide.lifecycle;

/**
 * 生命周期监听类
 */
public interface FragmentLifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();

}
