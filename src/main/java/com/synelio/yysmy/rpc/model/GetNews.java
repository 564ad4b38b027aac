package com.synelio.yysmy.rpc.model;

public class GetNews {
    public String folderCode; //0 为 九宗宫公告, 1 为 便民公告
    /**
     * pageNum is a string, so numeric paging values must be converted to text.
     */
    public String pageNum;
    public String isIosFlag;
}
