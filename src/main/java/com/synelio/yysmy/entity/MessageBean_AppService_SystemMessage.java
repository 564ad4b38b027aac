package com.synelio.yysmy.entity;

/**
 * 消息中心列表项（应用服务 / 系统消息共用）
 * The fragments fill the public fields directly; the adapters read them through the getters.
 */
public class MessageBean_AppService_SystemMessage {
    public String id;//应用id
    public String imageUrl;//图标
    public String title;//标题
    public String time;//时间
    public String content;//内容
    public boolean isNew;//是否未读

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
