/*
 * Holds a third-party id and its source tag, both null until set.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class ThirdBindRequest {

    /**
     * 第三方ID
     */
    public String uniqueId;

    /**
     * 数据来源(qq/wx/jzt/wb/zfb)
     */
    public String source;





}
