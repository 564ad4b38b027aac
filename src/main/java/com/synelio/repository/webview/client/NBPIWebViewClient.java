/*
 * Drives page lifecycle and URL routing for a fragment's BridgeWebView. When a page starts, any
 * queued startup bridge messages are dispatched; when it finishes, image long-press JavaScript may
 * be injected and, the first time only, the page's onPageAppear is called. URLs reaching
 * onCustomShouldOverrideUrlLoading are sent either to PDF handling, to scheme-specific handling
 * that opens other apps or the dialer, or to the bridge superclass. SSL errors cancel the load,
 * and a null Config turns off image detection.
 */
package com.synelio.repository.webview.client;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.synelio.repository.base.permission.PermissionHelper;
import com.synelio.repository.webview.Config;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.jsbridge.BridgeWebViewClient;
import com.synelio.repository.webview.jsbridge.Message;
import com.synelio.repository.webview.ui.fragment.WebViewFragment;

import java.util.Arrays;

public class NBPIWebViewClient extends BridgeWebViewClient {

    protected WebViewFragment webViewFragment;
    protected BridgeWebView webView;
    /**
     * Cleared on the first onPageFinished, so onPageAppear runs once per client instance, not once
     * per navigation.
     */
    private boolean isWebViewFirstShow = true;
    private Config config;
    public NBPIWebViewClient(BridgeWebView webView, WebViewFragment webViewFragment, Config config) {
        super(webView);
        this.webView = webView;
        this.webViewFragment = webViewFragment;
        this.config = config;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error aborts the load, with no prompt shown.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Queued messages are sent once, then the queue is set to null so later page starts do not
        // send them again.
        if (webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (config != null && config.isAutoDetectImageElement){
            // Runs on every finished page when enabled, so each navigation registers the touch
            // listeners again.
            addImageLongClickListener();
        }

        if (isWebViewFirstShow) {
            isWebViewFirstShow = false;
            // The try/catch inside the script lets pages that define no onPageAppear ignore the
            // call.
            webView.loadUrl("javascript:try{ onPageAppear(); }catch(e){ }");
        }
    }

    @Override
    protected boolean onCustomShouldOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (url.endsWith(".pdf")) {
                return processUrlWithPDFFile(url);
            }
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            return processUrlWithUnHttpPrefix(url);
        }
        return super.onCustomShouldOverrideUrlLoading(url);
    }

    /**
     * 使用系统浏览器打开 PDF 文件
     * @param url PDF 文件地址
     * @return true
     */
    protected boolean processUrlWithPDFFile(String url){
        // Failures are only logged; true is returned either way, so the WebView never loads the
        // PDF itself.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            webViewFragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 处理非http前缀的URL地址
     *
     * @param url 非http前缀的URL地址
     * @return 是否拦截，始终为 true
     */
    protected boolean processUrlWithUnHttpPrefix(String url) {
        try {
            // Each recognised prefix is opened with a VIEW intent; a non-http URL matching no
            // branch falls through and is still reported as handled, so the WebView drops it.
            if (url.startsWith("bdapp://") || url.startsWith("baidumap://") || url.startsWith("amapuri://") || url.startsWith("androidamap://") || url.startsWith("qqmap://")) {
                openCorrespondingProcessApp(url);
            } else if (url.startsWith("mqqwpa://")) {
                openCorrespondingProcessApp(url);
            } else if (url.startsWith("weixin://")) {
                openCorrespondingProcessApp(url);
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // The inner try lets a failed start for "alipays:" or "alipay…" URLs show an
                // install dialog, whose positive button opens an https address through the same
                // VIEW intent.
                try {
                    openCorrespondingProcessApp(url);
                } catch (Exception e) {
                    new AlertDialog.Builder(webViewFragment.getActivity()).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", (dialog, which) -> openCorrespondingProcessApp("https://d.alipay.com")).setNegativeButton("取消", null).show();
                }
            } else if (url.startsWith("upwrp://")) {
                openCorrespondingProcessApp(url);
            } else if (url.startsWith("tel:")) {
                // The dialer intent is built only in the callback run after the CALL_PHONE request
                // succeeds; the final null passes no handler for the other outcome.
                PermissionHelper.requestPermission(webViewFragment.getActivity(), Arrays.asList(Manifest.permission.CALL_PHONE), () -> {
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Intent intent = new Intent("android.intent.action.DIAL");
                            intent.setData(Uri.parse(url));
                            // startActivity is posted to the UI thread, whatever thread the
                            // permission callback runs on.
                            webViewFragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webViewFragment.getActivity().startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }
        } catch (Exception e) {
            // Catches start failures from every other branch; the method still returns true.
            e.printStackTrace();
        }
        return true;
    }

    private void openCorrespondingProcessApp(String url) {
        // Uses no chooser or handler check, so startActivity throws when no app accepts the URL,
        // and callers catch that.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        webViewFragment.getActivity().startActivity(intent);
    }

    private void addImageLongClickListener() {
        // For each img, touchstart starts a 1000 ms timer that passes the image src to
        // window.imageLongClickListener.saveImageToPhone, and touchend clears it, so only a hold
        // of at least one second saves; each image keeps its own timeout variable.
        webView.loadUrl("javascript:\n" +
                "function saveImage(imageUrl){\n" +
                "    window.imageLongClickListener.saveImageToPhone(imageUrl)\n" +
                "}\n\n" +
                "function detectImageElement(){\n" +
                "    var objs = document.getElementsByTagName(\"img\");\n" +
                "    for(let i=0;i<objs.length;i++){\n" +
                "        let imgSrc=objs[i].src;\n" +
                "        let timeout;\n" +
                "        objs[i].addEventListener('touchstart', function(event) {\n" +
                "            timeout= setTimeout(function(){\n" +
                "                saveImage(imgSrc);\n" +
                "            }, 1000);\n" +
                "            }, false);\n" +
                "        objs[i].addEventListener('touchend', function(event) {\n" +
                "            clearTimeout(timeout);\n" +
                "            }, false);\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "detectImageElement();");
    }
}
