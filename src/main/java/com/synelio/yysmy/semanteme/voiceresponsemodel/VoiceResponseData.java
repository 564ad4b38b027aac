/*
 * Data part of a voice reply, made of a session id, a list of content strings and a list of
 * integer style ids.
 */
package com.synelio.yysmy.semanteme.voiceresponsemodel;

import java.util.List;

public class VoiceResponseData {

    /**
     * content : [{"id":null,"title":"大家好","subTitle":"","tail":"","element":""}]
     * sessionId : 70744af6-b95c-4306-bbf2-4844f418ce5c
     * styleId : [1]
     */

    public String sessionId;
    public List<String> content;
    public List<Integer> styleId;

}
