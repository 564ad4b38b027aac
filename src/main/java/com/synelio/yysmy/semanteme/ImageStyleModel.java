/*
 * Image style model that adds an image link plus a target app and that app's forward link.
 */
package com.synelio.yysmy.semanteme;

public class ImageStyleModel extends BaseStyleModel<ImageStyleModel> {
    /**
     * 插播广告图片链接
     */
    public  String imageUrl;

    /**
     * 指定转发的app
     */
    public  String forwardType;
    /**
     * 所指定app的转发链接
     */
    public  String forwardUrl;
}
