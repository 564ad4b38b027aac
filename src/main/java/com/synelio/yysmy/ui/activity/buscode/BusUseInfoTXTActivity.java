/*
 * Shows a titled web page chosen by the "tag" intent extra. Tag 1 loads a bundled HTML agreement
 * from the app's assets. Tag 2 loads an ad page whose title and address come from the "adtitle"
 * and "adurl" extras. The web view is configured before initView runs, so the settings apply to
 * the first load, and ad addresses are loaded only when their scheme is http or https.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;

public class BusUseInfoTXTActivity extends BaseNBPIActivity {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.topLay)
    RelativeLayout topLay;
    @Bind(R.id.detailWebview)
    WebView detailWebview;

    private int tag;//1 云卡协议页 2 广告详情
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bususeinfotxt);
        ButterKnife.bind(this);
        // A missing extra yields 0, which falls to the default branch and leaves the web view
        // empty with no title set.
        tag = getIntent().getIntExtra("tag",0);
        WebSettings webSettings = detailWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小，wideviewport：设置webvuew渲染的模式
        // The initial scale is a percentage, so pages open at 39% zoom; users can change it with
        // the built-in zoom controls enabled below.
        detailWebview.setInitialScale(39);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        initView();



    }

    private void initView() {
        switch (tag) {
            case 1:

                tvTitle.setText("市民卡交通云卡开通及使用协议");
                detailWebview.loadUrl("file:///android_asset/trade_cloudcard.html");
                break;
            case 2://广告详情

                String adtitle = getIntent().getStringExtra("adtitle");
                String adurl = getIntent().getStringExtra("adurl");
                tvTitle.setText(adtitle);
                // Any other scheme, such as file or javascript, or a missing extra, skips loading,
                // so only the title is shown.
                if (isWebUrl(adurl)) {
                    detailWebview.loadUrl(adurl);
                }
                break;
            default:
                break;
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    @OnClick(R.id.backBtn)
    public void onClick() {
        finish();
    }
}
