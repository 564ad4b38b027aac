/*
 * Pairs userId with folderInfo, a single packed string; nothing here parses it.
 */
package com.synelio.yysmy.rpc.model;

public class UserFolderSave {
    public String userId;
    public String folderInfo; //folderId1#pageNum1#isHome1#sequence1;folderId2#pageNum2#isHome2#sequence2
}
