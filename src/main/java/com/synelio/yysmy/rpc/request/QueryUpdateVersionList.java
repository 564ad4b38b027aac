package com.synelio.yysmy.rpc.request;

/**
 * Platform code ("A" plus the update type, e.g. "A:2") and the installed version number; both start null.
 */
public class QueryUpdateVersionList {
    public String platType;//平台类型
    public String versionNbr;//当前版本号
}
