/*
 * Shows a help page in an embedded WebView with a share option. onCreate binds the views, styles
 * the title bar, loads the help address, keeps later link loads inside the WebView, and prepares a
 * share board for three platforms. The board's callback builds a web card for the same address.
 * Tapping the right title image opens that board, and the back button finishes the screen. The
 * back key first steps back through the WebView history.
 */
package com.synelio.yysmy.ui.activity.buscode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.listener.CustomShareListener;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class BusInfoDetailActivity extends BaseNBPIActivity {
    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.tv_toptitle)
    TextView tv_toptitle;
    @Bind(R.id.topLay)
    RelativeLayout topLay;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.app_title_right_img)
    ImageView app_title_right_img;

    private ShareAction mShareAction;//友盟分享.
    private UMShareListener mShareListener;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_content);
        ButterKnife.bind(this);
        tv_toptitle.setText("使用帮助");
        tv_toptitle.setTextColor(Color.parseColor("#ffffff"));
        topLay.setBackgroundResource(R.drawable.title_background_gridient);
        // Links followed after this load are kept inside the WebView by the client set next.
        webView.loadUrl("http://cloudcard.vendor.example/help");
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this same view and returns true, so the system does
                // not hand the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        mShareListener = new CustomShareListener(this);
        // mShareAction is built once here with three platforms and reused each time the title
        // image is tapped.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb("http://cloudcard.vendor.example/help");

                        // WEIXIN_CIRCLE gets only a longer title. The other targets get a shorter
                        // title plus a description.
                        if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE){//朋友圈单独处理
                            web.setTitle("交通云卡，码上9折坐公交。畅行余姚，尽在余姚市民云APP。");
                        }else{
                            web.setTitle("“交通云卡” 使用说明");
                            web.setDescription("开通交通云卡，实现9折扫码坐公交，尽享公交出行移动支付的便利。");
                        }

                        UMImage image = new UMImage(BusInfoDetailActivity.this, R.mipmap.share_icon);
                        web.setThumb(image);
                        // A fresh ShareAction performs the actual share for the chosen platform
                        // and reports results to mShareListener.
                        new ShareAction(BusInfoDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }
                });

        app_title_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareBoardConfig config = new ShareBoardConfig();
                // Item backgrounds are turned off for the board opened here.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
            }
        });
    }

    @OnClick(R.id.backBtn)
    public void onClick() {
        finish();
    }

    //设置返回键动作
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Webview返回上一页面
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            // The back key first steps through WebView history and consumes the key. With no
            // history left, the screen finishes.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
