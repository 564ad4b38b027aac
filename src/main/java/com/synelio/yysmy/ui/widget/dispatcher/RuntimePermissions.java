package com.synelio.yysmy.ui.widget.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@link RuntimePermissions} annotation must be added to an {@link android.app.Activity} or
 * class that contains at least one method annotated with
 * {@link NeedsPermission}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
