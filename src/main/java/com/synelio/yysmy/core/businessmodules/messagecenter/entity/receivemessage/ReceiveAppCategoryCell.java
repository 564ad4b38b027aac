/*
 * Incoming app message payload. MessagePushGroup files it under a category by its name field.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity.receivemessage;

public class ReceiveAppCategoryCell {

    public String name;
    public String time;
    public String content;
    public String iconUrl;
}
