/*
 * Method annotation holding permission strings; with CLASS retention it is recorded in class files
 * but not readable through runtime reflection.
 */
package com.synelio.yysmy.ui.widget.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {

    /**
     * The permissions related to this annotation.
     */
    String[] value();
}
