// Stand-in for the Baidu Map search SDK: base of every search result.
package com.baidu.mapapi.search.core;

/**
 * error tells whether the result holds data.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
