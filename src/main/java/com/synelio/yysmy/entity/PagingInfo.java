package com.synelio.yysmy.entity;

/**
 * 类名描述:分页信息
 * Page numbers start at 1; addPageIndex moves to the next page.
 */
public class PagingInfo {

    private int pageIndex = 1;//当前页
    private int pageSize;//每页条数

    public int getPageIndex() {
        return pageIndex;
    }

    public void addPageIndex() {
        pageIndex++;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
