/*
 * Groups name, mobile, ID card number and a return page path into one parameter object, and every
 * field starts null.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

public class GetAuthenticationUrl {
    /**
     * 姓名
     */
    public String name;

    /**
     * 电话
     */
    public String mobile;

    /**
     * 身份证号码
     */
    public String idCard;

    /**
     * 页面返回路径
     */
    public String returnUrl;
}
