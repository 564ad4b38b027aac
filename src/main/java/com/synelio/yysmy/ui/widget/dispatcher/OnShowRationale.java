/*
 * Method annotation listing permission strings; CLASS retention means it exists in class files but
 * is invisible to runtime reflection.
 */
package com.synelio.yysmy.ui.widget.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnShowRationale {

    /**
     * The permissions related to this annotation.
     */
    String[] value();
}
