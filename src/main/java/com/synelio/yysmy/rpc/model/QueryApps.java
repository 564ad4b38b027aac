/*
 * Pairs folderKey with a keyword string, both public and null by default.
 */
package com.synelio.yysmy.rpc.model;

public class QueryApps {
    public String folderKey;
    public String keyword;
}
