/*
 * Registers the native handlers that pages in this web view can call over the bridge. They set the
 * title, configure one of two right-hand title-bar buttons, read the current page URL and title,
 * finish the host activity, and fetch temporary upload credentials. registerHanlder must run
 * before the page calls these names, because the bridge ignores names with no registered handler.
 * The title and button handlers answer through callBackResult with success or fail. The page-info
 * and credential handlers reply with their own JSON, and closing the page sends no reply.
 */
package com.synelio.repository.webview.jsapi;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.repository.webview.interfaces.JSBridgeInteractiveInterface;
import com.synelio.repository.webview.jsbridge.BridgeHandler;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.jsbridge.CallBackFunction;
import com.synelio.repository.webview.ui.fragment.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件内部注册的 JS 接口（名称以 framework_ 开头）：
 * 页面标题、标题栏右侧按钮、当前页面信息、关闭页面，以及 OSS 上传用的 stsToken。
 * 标题栏相关的接口需要宿主页面提供 {@link JSBridgeInteractiveInterface}，没有时回复 fail。
 */
public class InnerRegisterHandler {

    private BridgeWebView webView;
    private WebViewFragment webViewFragment;
    /**
     * All three references are set once at construction. jsBridgeInteractiveInterface may be null:
     * the title handler and button handler then reply fail, and page info falls back to the
     * fragment and the web view.
     */
    private JSBridgeInteractiveInterface jsBridgeInteractiveInterface;

    public InnerRegisterHandler(BridgeWebView webView, WebViewFragment webViewFragment, JSBridgeInteractiveInterface jsBridgeInteractiveInterface) {
        this.webView = webView;
        this.webViewFragment = webViewFragment;
        this.jsBridgeInteractiveInterface = jsBridgeInteractiveInterface;
    }

    /**
     * Each call registers the five names again; since the web view keeps only the latest handler
     * per name, a repeat call replaces the earlier ones.
     */
    public void registerHanlder() {

        /**
         * 设置页面标题
         * 参数：{"title":"标题"}
         */
        webView.registerHandler("framework_setPageTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Fails before touching any view when there is no host interface or no title
                    // view.
                    if (jsBridgeInteractiveInterface == null || jsBridgeInteractiveInterface.getPageTitle() == null) {
                        callBackResult(function, "fail");
                        return;
                    }
                    // Empty data is treated as {}, so the title becomes ""; malformed JSON throws
                    // and is answered with fail.
                    JSONObject jsonObject = TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
                    jsBridgeInteractiveInterface.getPageTitle().setText(jsonObject.optString("title", ""));
                    callBackResult(function, "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackResult(function, "fail");
                }
            }
        });

        /**
         * 设置标题栏右侧按钮
         * 参数：{"type":"text"|"image","index":1|2,"text":"文字","imageUrl":"图片地址","visible":true}
         * 点击按钮时调用 H5 注册的 framework_onPageRightButtonClick，参数 {"type":..,"index":..}
         */
        webView.registerHandler("framework_setPageRightButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Empty data fails here, whereas the title handler treats it as {}.
                    if (jsBridgeInteractiveInterface == null || TextUtils.isEmpty(data)) {
                        callBackResult(function, "fail");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(data);
                    // These are final because the click listener captures them. The defaults are
                    // text, index 1 and visible; any index other than 2 selects slot 1, so index 3
                    // uses button 1.
                    final String type = jsonObject.optString("type", "text");
                    final int index = jsonObject.optInt("index", 1);
                    boolean visible = jsonObject.optBoolean("visible", true);

                    View button;
                    // Case-insensitive, so "IMAGE" selects an image button; any other value,
                    // including unknown ones, selects a text button.
                    if ("image".equalsIgnoreCase(type)) {
                        ImageView imageButton = index == 2 ? jsBridgeInteractiveInterface.getPageRightImageButton2() : jsBridgeInteractiveInterface.getPageRightImageButton1();
                        String imageUrl = jsonObject.optString("imageUrl", "");
                        if (imageButton != null && !TextUtils.isEmpty(imageUrl)) {
                            // Glide loads the image asynchronously. An empty imageUrl keeps
                            // whatever image the button already shows.
                            Glide.with(imageButton.getContext()).load(imageUrl).into(imageButton);
                        }
                        button = imageButton;
                    } else {
                        TextView textButton = index == 2 ? jsBridgeInteractiveInterface.getPageRightTextButton2() : jsBridgeInteractiveInterface.getPageRightTextButton1();
                        if (textButton != null) {
                            textButton.setText(jsonObject.optString("text", ""));
                        }
                        button = textButton;
                    }
                    // A missing view for the chosen slot replies fail; nothing was changed,
                    // because the text and image steps skip a null view.
                    if (button == null) {
                        callBackResult(function, "fail");
                        return;
                    }
                    // With visible false the button is GONE, so it also gives up its layout space.
                    button.setVisibility(visible ? View.VISIBLE : View.GONE);
                    // Each call replaces the button's listener, so a click reports the latest type
                    // and index, for example {"type":"text","index":2}, and does not wait for a
                    // reply from the page.
                    button.setOnClickListener(v -> {
                        try {
                            JSONObject clickJSONObj = new JSONObject();
                            clickJSONObj.put("type", type);
                            clickJSONObj.put("index", index);
                            webView.callHandler("framework_onPageRightButtonClick", clickJSONObj.toString(), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                    callBackResult(function, "success");
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackResult(function, "fail");
                }
            }
        });

        /**
         * 获取当前页面的地址和标题
         * 回复：{"url":"..","title":".."}
         */
        webView.registerHandler("framework_getCurrentPageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject resultJSONObj = new JSONObject();
                    // Prefers the host's current URL and title; with no host, the fragment's URL
                    // and the web view's document title are used.
                    if (jsBridgeInteractiveInterface != null) {
                        resultJSONObj.put("url", jsBridgeInteractiveInterface.getCurrentH5Url());
                        resultJSONObj.put("title", jsBridgeInteractiveInterface.getCurrentH5Title());
                    } else {
                        resultJSONObj.put("url", webViewFragment.getCurrentUrl());
                        resultJSONObj.put("title", webView.getTitle());
                    }
                    // The reply is the bare object, not a result wrapper; if an exception occurs
                    // it is only logged, and the page gets no reply.
                    if (function != null) {
                        function.onCallBack(resultJSONObj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 关闭当前页面
         */
        webView.registerHandler("framework_closePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // No reply is sent. getActivity is null once the fragment is detached, and then
                // nothing happens.
                if (webViewFragment.getActivity() != null) {
                    webViewFragment.getActivity().finish();
                }
            }
        });

        /**
         * 获取 OSS 上传用的临时凭证
         * 参数：{"type":"上传类型"}
         * 回复：{"accessKeyId","accessKeySecret","stsToken","objectName","bucket","sourceDomain","region"}
         * （页面 getSTSTokenOfOSS 按后台凭证的顺序交回：令牌、上传后的对象名、bucket、访问域名、区域）
         */
        webView.registerHandler("framework_getSTSTokenOfOSS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Empty data means an empty type string is passed on.
                    JSONObject jsonObject = TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
                    // The reply goes out only when the fragment invokes this callback, which may
                    // be after the handler has returned; each of the seven values is stored under
                    // its own parameter name.
                    webViewFragment.getSTSTokenOfOSS(jsonObject.optString("type", ""), (accessKeyId, accessKeySecret, stsToken, objectName, bucket, sourceDomain, region) -> {
                        try {
                            JSONObject resultJSONObj = new JSONObject();
                            resultJSONObj.put("accessKeyId", accessKeyId);
                            resultJSONObj.put("accessKeySecret", accessKeySecret);
                            resultJSONObj.put("stsToken", stsToken);
                            resultJSONObj.put("objectName", objectName);
                            resultJSONObj.put("bucket", bucket);
                            resultJSONObj.put("sourceDomain", sourceDomain);
                            resultJSONObj.put("region", region);
                            if (function != null) {
                                function.onCallBack(resultJSONObj.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 回复 {"result":"success"|"fail"}
     */
    private void callBackResult(CallBackFunction function, String result) {
        // A null function means the page wants no reply. Otherwise "fail" is sent as
        // {"result":"fail"}.
        if (function == null) {
            return;
        }
        try {
            JSONObject resultJSONObj = new JSONObject();
            resultJSONObj.put("result", result);
            function.onCallBack(resultJSONObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
