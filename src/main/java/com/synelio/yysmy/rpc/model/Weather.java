/*
 * Wraps one cityName string; no other fields or behavior.
 */
package com.synelio.yysmy.rpc.model;

public class Weather {
    public String cityName;
}
