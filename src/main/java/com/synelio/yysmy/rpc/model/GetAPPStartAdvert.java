/*
 * Wraps one public folderCode string; no defaults are assigned here.
 */
package com.synelio.yysmy.rpc.model;

public class GetAPPStartAdvert {
    public String folderCode;
}
