/*
 * Pairs a tel string with a code string; both start null.
 */
package com.synelio.yysmy.rpc.model;

public class AppShareCode {
    public String tel;//推荐号码
    public String code;//优惠码
}
