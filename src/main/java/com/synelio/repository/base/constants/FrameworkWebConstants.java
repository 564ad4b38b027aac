package com.synelio.repository.base.constants;

/**
 * <b>原生与 H5 相互调用的常量</b>
 */

public class FrameworkWebConstants {
    /**
     * 当前页面标题
     */
    public static String ORIGINALTITLE = "originalTitle";

    /**
     * 当前页面加载地址
     */
    public static String ORIGINALURL = "originalUrl";


    /**
     * 是否是源数据显示(true=源数据；false=非源数据)
     */
    public static String ISRAWDATA = "isRawData";
}
