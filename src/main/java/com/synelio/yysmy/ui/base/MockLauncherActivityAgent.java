package com.synelio.yysmy.ui.base;

/**
 * mPaaS 启动页代理的全局开关。
 */
public class MockLauncherActivityAgent {

    /**
     * 是否使用新版界面。Callers pick the login screen by it; both branches now open NewLoginActivity.
     */
    public static boolean isUseNewVersion = true;
}
