/*
 * Two public strings, folderKey and platform; platform is text, not a number.
 */
package com.synelio.yysmy.rpc.model;

public class FolderSelectById {
    public String folderKey;//应用Key
    public String platform;//平台：1-安卓，2-IOS
}
