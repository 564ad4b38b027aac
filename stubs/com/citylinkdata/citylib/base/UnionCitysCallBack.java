// Stand-in for the citylinkdata union-city SDK: receives the union city list.
package com.citylinkdata.citylib.base;

public interface UnionCitysCallBack {

    void success(String json);

    void fail(int code, Exception e);
}
