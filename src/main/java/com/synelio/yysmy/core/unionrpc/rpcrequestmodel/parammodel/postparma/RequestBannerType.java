package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: Banner的参数
 */
public class RequestBannerType {

    /** 查询类型 1：启动页 2：首页 3：精彩推荐*/
    public String type;

}
