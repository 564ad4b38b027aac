/*
 * Holds userId, folderKey and isIosFlag as three public strings.
 */
package com.synelio.yysmy.rpc.model;

public class UserFolderQuery {
    public String userId; //ID
    public String folderKey;//应用Key
    public String isIosFlag;//是否IOS标识：0-Android，1-IOS
}
