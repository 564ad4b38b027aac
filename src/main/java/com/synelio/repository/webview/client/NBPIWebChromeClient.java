/*
 * Handles WebChromeClient events for a fragment-hosted BridgeWebView: location prompts become a
 * two-button dialog, file chooser requests go to the fragment, and JS alerts are confirmed
 * silently when the Config asks for it. HTML5 full-screen content is shown by adding the custom
 * view over the web view's parent FrameLayout, hiding the web view and the activity header, and
 * forcing landscape; hiding it reverses each step and forces portrait. h5FullScreenView and
 * h5FullScreenViewCallback are shared by onShowCustomView and onHideCustomView, so a show has to
 * come before the matching hide.
 */
package com.synelio.repository.webview.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.repository.webview.Config;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.ui.fragment.WebViewFragment;

public class NBPIWebChromeClient extends WebChromeClient {
    protected WebViewFragment webViewFragment;
    protected BridgeWebView webView;

    /**
     * Kept from onShowCustomView so onHideCustomView can tell the page its full-screen view is
     * gone.
     */
    private CustomViewCallback h5FullScreenViewCallback;
    /**
     * Non-null only while full screen; it doubles as the flag that makes a second onShowCustomView
     * refuse its view.
     */
    private View h5FullScreenView;
    private Config config;
    public NBPIWebChromeClient(BridgeWebView webView, WebViewFragment webViewFragment, Config config){
        this.webView = webView;
        this.webViewFragment = webViewFragment;
        this.config = config;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        askForLocation(webViewFragment.getActivity(), origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Asks the user whether the page at origin may have the location; the app's other web views
     * ask the same way.
     */
    public static void askForLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be cancelled, so one of the two buttons always invokes the callback;
        // the last argument false means the answer is not retained for later requests from that
        // origin.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                .setCancelable(false)
                .show();
    }

    /**
     * 当我们去访问网页的时候，网页会自动的获取网页的title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        webViewFragment.openFileChooser(filePathCallback, fileChooserParams);
        // Returning true tells the WebView the request is taken, so the fragment's openFileChooser
        // is then responsible for eventually calling filePathCallback.
        return true;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // if a view already exists then immediately terminate the new one
        if (h5FullScreenView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The web view's parent is cast to FrameLayout, so this assumes that layout; MATCH_PARENT
        // makes the custom view cover the whole container.
        h5FullScreenView = view;
        ((FrameLayout) webView.getParent()).addView(h5FullScreenView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        h5FullScreenViewCallback = callback;
        webView.setVisibility(View.GONE);
        switchFullScreenStatus(true);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onHideCustomView() {
        // Visibility is restored before the null check, so the web view shows again even if no
        // custom view was ever added.
        webView.setVisibility(View.VISIBLE);
        if (h5FullScreenView == null) {
            return;
        }
        h5FullScreenView.setVisibility(View.GONE);
        ((FrameLayout) webView.getParent()).removeView(h5FullScreenView);
        // The page is notified only after the view has been removed from the layout, and the field
        // is cleared afterwards so a new show is accepted again.
        h5FullScreenViewCallback.onCustomViewHidden();
        h5FullScreenView = null;
        switchFullScreenStatus(false);
        super.onHideCustomView();
    }

    /**
     * The header is toggled only when the activity does not already hide its default head, so a
     * hidden header stays hidden on exit; orientation is forced to landscape on entry and to
     * portrait on exit, whatever it was before.
     */
    public void switchFullScreenStatus(boolean isFullScreen) {
        // Requires the fragment's activity to be a PageBaseActivity; any other activity makes this
        // cast throw.
        PageBaseActivity pageBaseActivity = ((PageBaseActivity) webViewFragment.getActivity());
        View containerView = pageBaseActivity.getHeadContainer();
        if (isFullScreen) {
            if (!pageBaseActivity.isHiddenDefaultHead()){
                containerView.setVisibility(View.GONE);
            }
            pageBaseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (!pageBaseActivity.isHiddenDefaultHead()){
                containerView.setVisibility(View.VISIBLE);
            }
            pageBaseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // A null config means default alert handling.
        if (config != null && config.isInterceptJsAlertDialog){
            // Confirming the result closes the alert without showing it, and returning true marks
            // it as handled.
            jsResult.confirm();
            return true;
        }
        return super.onJsAlert(webView, s, s1, jsResult);
    }
}
