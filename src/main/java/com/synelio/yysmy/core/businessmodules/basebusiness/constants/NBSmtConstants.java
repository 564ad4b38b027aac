/*
 * Collects values shared across pages: intent-extra keys, the addresses of the agreement and
 * transit-card pages, and the unified-city app key. APPOPENADCACHEFILE is the only mutable field;
 * as a plain static it lives only as long as the process, so a restarted process starts with it
 * null until it is set again.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.constants;

import java.io.File;

/**
 * 应用公共常量
 */
public class NBSmtConstants {

    /**
     * 开屏广告图片的本地缓存文件，在打开主页面之前设置；没有广告时为 null
     */
    public static File APPOPENADCACHEFILE;

    /*
     * 页面跳转传递参数的 key
     */
    public static final String REQUESTFRAGMENTPOSITION = "requestFragmentPosition";// 主页面要显示的 tab 位置（int，0 为首页）
    public static final String FORCEEXITAPP = "forceExitApp";// 主页面收到后退出 APP（boolean）
    public static final String INITAPPGROUPNAME = "initAppGroupName";// 更多应用页面初始定位的分组名称

    /*
     * 协议地址
     */
    public static final String USERPOLICY = "https://agreement.example/register.html";// 用户服务协议
    public static final String USERPRIVACYPOLICY = "https://agreement.example/privacy.html";// 用户隐私协议
    public static final String PERSONALPOLICY = "https://agreement.example/personal.html";// 个人信息保护政策

    /*
     * 乘车码
     */
    public static final String DIGITALBUSCARDOPENLINE = "https://static1.vendor.example/cloudcard/kaitongxianlu.html";// 开通线路
    public static final String DIGITALBUSCARDPOLICY = "https://static1.vendor.example/cloudcard/protocol.html";// 市民卡·交通云卡开通及使用协议

    /**
     * 跨区城市（统一城市首页）的 appKey
     */
    public static final String UNIONCITYKEY = "YOUR_CITYLINK_APP_KEY";
}
