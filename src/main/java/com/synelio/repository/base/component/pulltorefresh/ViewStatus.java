/*
 * Four int codes, 0 to 3, for a page's content, loading, empty and error states, plus a
 * source-retained IntDef annotation that lets lint restrict int values to these codes.
 */
package com.synelio.repository.base.component.pulltorefresh;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面状态
 */

public class ViewStatus {

    public static final int CONTENT_STATUS = 0;//正常状态
    public static final int LOADING_STATUS = 1;//加载中状态
    public static final int EMPTY_STATUS = 2;//无数据状态
    public static final int ERROR_STATUS = 3;//错误状态

    @IntDef({CONTENT_STATUS, LOADING_STATUS, EMPTY_STATUS, ERROR_STATUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEW_STATUS {
    }
}
