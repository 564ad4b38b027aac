/*
 * Callback invoked with the entered payment password once input finishes.
 */
package com.synelio.yysmy.ui.activity.listener;

/**
 * 密码输入完毕的回调
 */
public interface PayPwdInputCallBack {
    void onInputFinishDoSomething(String inputPwd);
}
