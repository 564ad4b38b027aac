/*
 * Wraps one appAtchId string, public and null until assigned.
 */
package com.synelio.yysmy.rpc.model;

public class UpdatePhoto {
    public String appAtchId;//附件id
}
