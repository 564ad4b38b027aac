package com.norlalor.stationinfo.constant;

/**
 * 常量
 */

public class Constant {

    /**
     * 接入方 AppId，拼在每个接口地址的末尾（需替换为分配的值）
     */
    public static final String AppId = "YOUR_TRANSIT_APP_ID";

    /**
     * 接口服务地址（测试和本机运行时指向后端替代服务）
     */
    public static String Server = "https://api.transit.example";
}
