/*
 * Holds folderCode and isIosFlag as strings, both null until set.
 */
package com.synelio.yysmy.rpc.model;

public class GetAdvertCarousel {
    /**
     * folderCode :
     * isIosFlag : xxx//1-安卓，2-IOS
     */
    public String folderCode;
    public String isIosFlag;
}
