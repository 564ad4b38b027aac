package com.synelio.yysmy.core.businessmodules.basebusiness.entity;

/**
 * EventBus 事件：APP 在后台停留足够长时间后回到前台，需要重新检查开屏广告
 */
public class ADCheckRequest {
}
