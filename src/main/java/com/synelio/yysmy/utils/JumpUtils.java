package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.synelio.yysmy.ui.activity.WebViewActivity;

/**
 * 外部链接跳转解析
 */
public class JumpUtils {

    /**
     * Intent that opens a link handed to the app from outside, or null when the link names no
     * page. An http(s) link is opened as it is in WebViewActivity; a link of the app's own scheme
     * opens the page given by its "url" query parameter, titled by its "title" parameter.
     *
     * @param extras added to the intent when not null
     */
    public static Intent parseIntent(Context context, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String pageUrl;
        String title = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            pageUrl = url;
        } else if (uri.isHierarchical()) {
            pageUrl = uri.getQueryParameter("url");
            title = uri.getQueryParameter("title");
        } else {
            return null;
        }
        if (StringUtils2.isNull(pageUrl)) {
            return null;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("title", title == null ? "" : title);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
