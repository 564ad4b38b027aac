package com.synelio.repository.webview;

/**
 * Web View 配置
 */

public class Config {
    /**
     * 是否自动检测图片元素，检测到后可以自动进行保存操作
     */
    public boolean isAutoDetectImageElement;

    /**
     * 是否拦截H5 alert 弹窗，拦截后会直接自动关闭弹窗
     */
    public boolean isInterceptJsAlertDialog;
}
