package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * Description: 版本查询参数
 */
public class VersionSearchType {

    /**
     * 查询类型
     */
    public String type;
}
