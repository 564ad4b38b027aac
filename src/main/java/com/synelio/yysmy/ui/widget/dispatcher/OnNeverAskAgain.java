/*
 * Method annotation carrying an array of permission strings; CLASS retention keeps it in class
 * files but out of runtime reflection.
 */
package com.synelio.yysmy.ui.widget.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnNeverAskAgain {

    /**
     * The permissions related to this annotation.
     */
    String[] value();
}
