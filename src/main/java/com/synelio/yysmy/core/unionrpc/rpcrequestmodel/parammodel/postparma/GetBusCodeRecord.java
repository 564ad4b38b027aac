package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

import java.io.Serializable;

/**
 * Description:公交码乘车记录
 */

public class GetBusCodeRecord implements Serializable  {

    /**
     * 开始时间
     */
    public String startdate;
    /**
     * 结束时间
     */
    public String enddate;
    /**
     * 页码
     */
    public Integer pageindex;
    /**
     * 每页条数
     */
    public Integer pagesize;
    /**
     * 账户类型
     */
    public String acctype="Y";

    /**
     * 线路名称
     */
    public String busline;
}
