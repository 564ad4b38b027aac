/*
 * Two int codes, REFRESH and LOADMORE, plus a source-retained IntDef annotation that lets lint
 * restrict int values to them.
 */
package com.synelio.repository.base.component.pulltorefresh;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 刷新状态
 */
public class State {
    public static final int REFRESH = 10;
    public static final int LOADMORE = 11;

    @IntDef({REFRESH, LOADMORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface REFRESH_STATE {
    }
}
