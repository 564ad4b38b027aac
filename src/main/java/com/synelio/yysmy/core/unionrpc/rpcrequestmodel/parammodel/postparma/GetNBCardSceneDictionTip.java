/*
 * Wraps one scene string, and the sole constructor requires it, so there is no no-argument form.
 */
package com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma;

/**
 * @Title: 获取置顶提示消息数据实体
 */
public class GetNBCardSceneDictionTip {
    /**
     * 应用场景
     */
    public String scene;

    public GetNBCardSceneDictionTip(String mScene) {
        this.scene = mScene;
    }
}
