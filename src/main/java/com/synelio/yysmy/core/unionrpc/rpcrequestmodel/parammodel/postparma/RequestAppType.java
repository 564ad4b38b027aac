package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: APP分类参数
 */
public class RequestAppType {


    /**
     * 分类字段,0代表便民分类，1代表我的应用分类
     */
    public String type;

}
