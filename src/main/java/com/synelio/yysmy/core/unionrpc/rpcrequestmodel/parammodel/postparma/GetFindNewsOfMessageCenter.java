package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 参数实体
 */
public class GetFindNewsOfMessageCenter {

    /**
     * 当前页数（如果传进-1，则取 前一天的所有数据）
     */
    public String page = "-1";


}
