package com.synelio.yysmy.semanteme.voiceresponsemodel;

/**
 * id is Integer, not int, because the sample payload sends null.
 */
public class VoiceResponseContent {

    /**
     * id : null
     * title : 大家好
     * subTitle :
     * tail :
     * element :
     */

    public Integer id;
    public String title;
    public String subTitle;
    public String tail;
    public String element;
}
