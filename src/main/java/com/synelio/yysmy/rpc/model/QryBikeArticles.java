/*
 * Holds pageSize and pageIndex as strings, so numeric paging values travel as text.
 */
package com.synelio.yysmy.rpc.model;

public class QryBikeArticles {
    public String pageSize;
    public String pageIndex;
}
