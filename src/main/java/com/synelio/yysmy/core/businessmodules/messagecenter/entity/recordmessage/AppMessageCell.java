/*
 * Holds one stored app message: its time, content text and icon URL.
 */
package com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage;

public class AppMessageCell {

    public String time;
    public String content;
    public String iconUrl;
}
