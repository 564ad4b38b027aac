/*
 * Text style model that adds a content string to the shared fields.
 */
package com.synelio.yysmy.semanteme;

public class TextStyleModel extends BaseStyleModel<TextStyleModel> {
    /**
     * 文字类的
     */
    public String content;
}
