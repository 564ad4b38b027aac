/*
 * Three public strings for folderId, advertId and channel, all null until set.
 */
package com.synelio.yysmy.rpc.model;

public class ShareFolderAndAdvert {

    /**
     * folderId：folderid
     * advertId：广告id
     * channel:1
     */

    public String folderId;
    public String advertId;
    public String channel;
}
