package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 搜索咨询的参数实体类
 */
public class SearchNewsModel {

    /**
     * 页码
     */
    public String page = "1";


    /**
     * 域（标题Title、短标题shortTitle、关键字keyWords、描述digest、内容content、作者author、发布日期、本日、昨日、近一周、近一个月）
     */
    public String fields;



    /**
     * 属于那张图
     */
    public String platformKey = "YOUR_PLATFORM_KEY";


}
