package com.synelio.yysmy.rpc.model;

/**
 * Four descriptive strings for platform, scene, action and data name; none defaulted.
 */
public class SaveOperationLog {
    public String operationPlatform; //接入的汽车类型
    public String operationScene;//所在app 名
    public String operationAction;//操作行为 ， 点击app 进入app， 登录app 出现问题。
    public String operationData;//操作相应数据名称
}
