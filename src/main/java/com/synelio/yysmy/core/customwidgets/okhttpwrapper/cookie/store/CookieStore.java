/*
 * Storage contract for okhttp cookies keyed by HttpUrl: add or look up per URL, list all, and
 * remove one or all, with a boolean result.
 */
package com.synelio.yysmy.core.customwidgets.okhttpwrapper.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
