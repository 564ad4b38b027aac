package com.synelio.yysmy.entity;

public class PrimaryInfoBean {

    /**
     * imgUrl : string
     * type : 0
     * newsType : 0
     * mId : string
     * linkUrl : string
     * status : 0
     * title : string
     */

    public String imgUrl;
    /**
     * Int fields default to 0, the same as the sample values in the comment above.
     */
    public int type;
    public int newsType;
    public String mId;
    public String linkUrl;
    public int status;
    public String title;
}
