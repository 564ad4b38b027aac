/*
 * Normalizes a town or street name from location: any name containing 梨洲 becomes the fixed 梨洲街道,
 * and any other name is returned as it is.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.utils;

import android.text.TextUtils;

/**
 * 定位得到的乡镇（街道）名称处理
 */
public class BDTownFetcherUtil {

    private static final String LIZHOUSTREET = "梨洲街道";

    /**
     * 梨洲街道的各种写法统一为 "梨洲街道"，其他乡镇（街道）名称原样返回
     *
     * @param fullTown 定位得到的乡镇名称，可能为空
     * @return 空名称原样返回（null 仍为 null）
     */
    public static String getLiZhouStreetOrOther(String fullTown) {
        if (TextUtils.isEmpty(fullTown)) {
            return fullTown;
        }
        // contains matches anywhere in the name, so both "梨洲" and a longer "梨洲街道…" map to 梨洲街道.
        if (fullTown.contains("梨洲")) {
            return LIZHOUSTREET;
        }
        return fullTown;
    }
}
