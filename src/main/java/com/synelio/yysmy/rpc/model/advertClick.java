package com.synelio.yysmy.rpc.model;

/**
 * Id of the advert that was clicked; it is null until set by the caller.
 */
public class advertClick {
    public String advertId;//广告id
}
