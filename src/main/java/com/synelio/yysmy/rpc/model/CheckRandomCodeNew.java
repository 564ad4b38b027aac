package com.synelio.yysmy.rpc.model;

public class CheckRandomCodeNew {

    /**
     * inputCode : 缺省
     * reqeustType : 缺省
     * inputPhone : 缺省
     */

    public String inputCode;
    public String reqeustType;
    public String inputPhone;
    /**
     * checkType is absent from the list above; like the rest, it starts null.
     */
    public String checkType;
}
