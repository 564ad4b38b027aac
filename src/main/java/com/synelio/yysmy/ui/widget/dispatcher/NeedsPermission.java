package com.synelio.yysmy.ui.widget.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@link NeedsPermission} annotation must be added to methods that require one or
 * more runtime permissions. Single or multiple {@link android.Manifest.permission}s can be
 * supplied to indicate which permissions are required by the annotated method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NeedsPermission {

    /**
     * The permissions needed by the annotated method.
     */
    String[] value();

    /**
     * The maximum SDK version for which the permissions are needed.
     */
    int maxSdkVersion() default 0;
}
