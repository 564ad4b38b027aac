package com.synelio.yysmy.rpc.model;

/**
 * Advert position type as a string ("1", "5" ...); it is null until set by the caller.
 */
public class startPage {
    public String type;//广告类型
}
