/*
 * Carries the public values for entering an online 120 session: app and channel ids, user identity
 * and signature data, patient and hospital details, the role, and a waiting tip. Both interval
 * fields start at -1, and no method in the class reads or changes them.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.entity;

public class Online120EnterParams {
    /**
     * 应用ID
     */
    public String appId;

    /**
     * 通道ID
     */
    public String channelId;

    /**
     * 接管时长,默认无接管时间
     */
    public long autoInterruptTime = -1;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 用户昵称
     */
    public String userName;

    /**
     * 用户签名
     */
    public String token;

    /**
     * 签名有效期
     */
    public long timestamp;

    /**
     * 签名随机数
     */
    public String nonce;

    public String gslb;

    /**
     * 自动上报患者位置信息时间间隔
     */
    public long autoReportPatientLocationTime = -1;

    /**
     * 患者用户ID
     */
    public String patientUserId;

    /**
     * 患者位置信息
     */
    public String patientLocation;

    /**
     * 医院用户ID
     */
    public String hospitalUserId;

    /**
     * 身份标示
     */
    public String role;

    public String waitingLoadingTip = "";
}
