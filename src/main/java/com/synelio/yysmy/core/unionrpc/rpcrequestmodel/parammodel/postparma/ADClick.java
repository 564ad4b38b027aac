package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 广告点击量
 */
public class ADClick {

    /**主键id */
    public String mId;

    /**
     * @param id 主键id
     */
    public ADClick(String id) {
        // The id is stored as given, so a null id stays null.
        this.mId = id;
    }
}
