/*
 * Hosts a web page in a fragment below the page's title bar. The static factory puts the title and
 * url into the launch Intent. After the views are bound, the title is shown and the whole extras
 * Bundle goes to the fragment. Both the back button and the system back key step back through the
 * web history before finishing, while the close button finishes at once. The JS bridge accessors
 * hand out the title-bar views and the fragment's current url and title, returning null while the
 * fragment or its web view is not ready.
 */
package com.synelio.yysmy.core.businessmodules.webview.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synelio.repository.base.constants.FrameworkWebConstants;
import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.repository.webview.interfaces.JSBridgeInteractiveInterface;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.ui.fragment.WebViewFragment;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.webview.ui.fragment.NBSMTWebViewFragment;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

/**
 * H5 页面容器：标题栏使用默认标题区域，内容区域放 {@link NBSMTWebViewFragment}。
 * 标题栏的标题和右侧按钮通过 {@link JSBridgeInteractiveInterface} 提供给 JS 接口使用。
 */
public class NBSMTWebViewActivity extends NBSMTPageBaseActivity implements JSBridgeInteractiveInterface {

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.pageBack)
    ImageView pageBack;

    /**
     * 关闭按钮：不管网页历史，直接关闭页面
     */
    @BindView(R.id.pageLeftImageButton1)
    ImageView pageLeftImageButton1;

    @BindView(R.id.pageRightTextButton1)
    TextView pageRightTextButton1;

    @BindView(R.id.pageRightImageButton1)
    ImageView pageRightImageButton1;

    @BindView(R.id.pageRightTextButton2)
    TextView pageRightTextButton2;

    @BindView(R.id.pageRightImageButton2)
    ImageView pageRightImageButton2;

    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;

    /**
     * Set in onFinishBindView and null before that, which is why goBackOrFinish and the url and
     * title getters check it.
     */
    private NBSMTWebViewFragment webViewFragment;

    /**
     * 打开 H5 页面
     *
     * @param context 来源页
     * @param title   页面标题
     * @param url     页面地址
     */
    public static Intent getOpenNBSMTWebViewActivityIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, NBSMTWebViewActivity.class);
        intent.putExtra(FrameworkWebConstants.ORIGINALTITLE, title);
        intent.putExtra(FrameworkWebConstants.ORIGINALURL, url);
        return intent;
    }

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_nbsmtwebview);
    }

    @Override
    protected void onFinishBindView() {
        // An Intent without extras gets an empty Bundle, so the title falls back to an empty
        // string and the fragment receives no url.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        pageTitle.setText(args.getString(FrameworkWebConstants.ORIGINALTITLE, ""));
        pageLeftImageButton1.setVisibility(View.VISIBLE);

        // fragment 从参数中读取 ORIGINALURL（以及可选的 ISRAWDATA）加载页面
        webViewFragment = WebViewFragment.createInstance(args, NBSMTWebViewFragment.class, this);
        // replace keeps at most one fragment in the container. commit is asynchronous, so the
        // fragment's web view may not exist right after this line.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, webViewFragment).commit();
    }

    @OnClick({R.id.pageBack, R.id.pageLeftImageButton1})
    public void onClickWithPageBackButton(View view) {
        switch (view.getId()) {
            // 返回：网页有历史时后退，否则关闭页面
            case R.id.pageBack:
                goBackOrFinish();
                break;
            // 关闭
            case R.id.pageLeftImageButton1:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key follows the same history-first rule as the
        // title bar back button.
        goBackOrFinish();
    }

    private void goBackOrFinish() {
        // Example: with no fragment or no web view yet, the page finishes. On a page reached by
        // one link, the first back returns to the start page and the second back finishes.
        BridgeWebView webView = webViewFragment == null ? null : webViewFragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends PageBaseActivity> T getAttachedActivity() {
        // The caller picks T. Asking for a PageBaseActivity subclass that this activity is not
        // fails with ClassCastException where the result is used.
        return (T) this;
    }

    @Override
    public String getCurrentH5Url() {
        return webViewFragment == null || webViewFragment.getWebView() == null ? null : webViewFragment.getCurrentUrl();
    }

    @Override
    public String getCurrentH5Title() {
        // The title comes from the loaded document through the web view, not from the title bar
        // text.
        return webViewFragment == null || webViewFragment.getWebView() == null ? null : webViewFragment.getWebView().getTitle();
    }

    @Override
    public TextView getPageTitle() {
        return pageTitle;
    }

    @Override
    public TextView getPageRightTextButton1() {
        return pageRightTextButton1;
    }

    @Override
    public TextView getPageRightTextButton2() {
        return pageRightTextButton2;
    }

    @Override
    public ImageView getPageRightImageButton1() {
        return pageRightImageButton1;
    }

    @Override
    public ImageView getPageRightImageButton2() {
        return pageRightImageButton2;
    }
}
