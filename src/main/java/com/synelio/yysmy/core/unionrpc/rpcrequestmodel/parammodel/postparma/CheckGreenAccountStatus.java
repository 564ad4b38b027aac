package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 检查用户绿通状态实体
 */
public class CheckGreenAccountStatus {
    /**
     * 内部应用id
     */
    public String innerAppId="";

}
