/*
 * Pairs servPosType with servPosCode as two public string fields.
 */
package com.synelio.yysmy.rpc.model;

public class IsCollectPos {
    public String servPosType;//服务类型
    public String servPosCode;//服务机构Code
}
