/*
 * Received push wrapper holding a type, detail text, one app message payload and a phone number.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity.receivemessage;

//用于接收的对象
public class ReceiveMessage {

    public String type;
    public String detail;
    public ReceiveAppCategoryCell data;

    public String phoneNumber;
}
