package com.synelio.yysmy.entity;

import android.text.SpannableString;

/**
 * 应用服务消息详情项
 * content is already styled by the detail screen before it is stored here.
 */
public class MessageDetailBean_AppService {
    public String time;//时间
    public SpannableString content;//内容

    public String getTime() {
        return time;
    }

    public SpannableString getContent() {
        return content;
    }
}
