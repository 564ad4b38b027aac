package com.synelio.repository.webview.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synelio.repository.webview.R;
import com.synelio.repository.webview.jsbridge.BridgeWebView;

/**
 * Binds the fragment's webView from fragment_nbpiwebviewlayout. Subclasses without bindings of
 * their own (NBSMTWebViewFragment) are bound through this class.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
