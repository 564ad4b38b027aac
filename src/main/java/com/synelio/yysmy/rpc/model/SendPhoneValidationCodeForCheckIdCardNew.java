/*
 * Wraps one tel string, identical in shape to SendPhoneValidationCodeForCheckIdCard.
 */
package com.synelio.yysmy.rpc.model;

public class SendPhoneValidationCodeForCheckIdCardNew {
    public String tel;
}
