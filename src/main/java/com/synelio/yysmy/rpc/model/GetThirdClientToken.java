/*
 * Wraps one folderId string; no constructor, so it starts null.
 */
package com.synelio.yysmy.rpc.model;

public class GetThirdClientToken {
    public String folderId;//应用folderCode
}
