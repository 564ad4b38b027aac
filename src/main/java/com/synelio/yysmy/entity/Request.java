/*
 * An interface request made of a header object and an untyped body. It is built either empty or
 * from both parts, and toString joins both parts' own string forms.
 */
package com.synelio.yysmy.entity;

/**
 * 类名描述:接口实体类
 */
public class Request {

    private RequestHead msgHeader;//消息头

    /**
     * Typed as Object so any body can be attached. Callers must cast when reading it back.
     */
    private Object msgBody;//消息体

    public Request() {
    }

    public Request(RequestHead msgHeader, Object msgBody) {
        this.msgHeader = msgHeader;
        this.msgBody = msgBody;
    }

    public RequestHead getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(RequestHead msgHeader) {
        this.msgHeader = msgHeader;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Relies on the header's and body's own toString. A null part prints as null.
     */
    @Override
    public String toString() {
        return "Request{" +
                "msgHeader=" + msgHeader +
                ", msgBody=" + msgBody +
                '}';
    }
}
