/*
 * Four public strings holding name, idCard, userId and mobile values.
 */
package com.synelio.yysmy.rpc.model;

public class OperatorVerifyModel {
    public String name;
    public String idCard;
    public String userId;
    public String mobile;
}
