package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 参数实体
 */
public class FindNewsModel {

    /**
     * 页码
     */
    public String page = "1";


    /**
     * 属于那张图
     */
    public String platformKey = "YOUR_PLATFORM_KEY";

    /**
     * 属于哪个栏目
     */
    public String platformColumnKey = "1b984602783fe30710711001902faa48";



}
