package com.synelio.yysmy.rpc.model;

/**
 * Identity details for certification; all five fields are plain strings, default null.
 */
public class Certification {
    public String idumber;//证件号
    public String idtype;//证件类型
    public String name;//姓名
    public String cardno;//卡号
    public String mobile;//手机号
}
