/*
 * Holds servPosType with page and rows, all as strings rather than numbers.
 */
package com.synelio.yysmy.rpc.model;

public class FindServPosWithType {
    public String servPosType;//服务类型
    public String page;//页码
    public String rows;//行数
}
