/*
 * Top-level envelope of a voice semantic reply, with code and msg strings and the payload nested
 * under data.
 */
package com.synelio.yysmy.semanteme.voiceresponsemodel;

/**
 * 语音助手 语义
 */

public class VoiceResponseModel {

    /**
     * msg :
     * data : {"content":[{"id":null,"title":"大家好","subTitle":"","tail":"","element":""}],"sessionId":"70744af6-b95c-4306-bbf2-4844f418ce5c","styleId":[1]}
     * code : 1
     */

    public String msg;
    public VoiceResponseData data;
    public String code;
}
