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
     * 接口服务地址：设置项 stationinfo.server，StationInfo 创建时读取
     */
    public static String Server;
}
