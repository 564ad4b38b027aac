/*
 * Wraps one platType string; the platform code is text, not int.
 */
package com.synelio.yysmy.rpc.model;

public class QryVersionList {
    public String platType;//平台类型：1-安卓，2-IOS
}
