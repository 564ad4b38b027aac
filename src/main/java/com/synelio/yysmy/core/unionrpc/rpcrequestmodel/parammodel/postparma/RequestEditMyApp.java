package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 编辑我的应用调用接口参数
 */
public class RequestEditMyApp {

    /** innerAppIds：如果没有应用的话 传([])而不是null*/
    public String innerAppIds;

}
