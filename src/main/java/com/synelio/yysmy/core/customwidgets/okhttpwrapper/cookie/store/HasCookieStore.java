/*
 * Marks an object that can hand out its CookieStore.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
