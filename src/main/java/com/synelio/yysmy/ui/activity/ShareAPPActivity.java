/*
 * Shows a three-page swipeable image carousel with a dot indicator, plus a share button that opens
 * the Umeng share board. onCreate builds the pages, attaches them to the pager, keeps the
 * indicator image in step with the scroll position, and prepares a board limited to WeChat, WeChat
 * Moments and QQ. When a platform is picked, a new ShareAction sends a web link card to it and
 * reports the result to a CustomShareListener. A Handler created with the activity can dismiss the
 * progress view and show an error dialog.
 */
package com.synelio.yysmy.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.listener.CustomShareListener;
import com.synelio.yysmy.ui.adpter.SharePagerAdapter;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分享界面
 */
public class ShareAPPActivity extends BaseNBPIActivity {


    @Bind(R.id.share_btn)
    TextView share_btn;
    @Bind(R.id.app_title_textview)
    TextView app_title_textview;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.vp_share)
    ViewPager vp_share;
    @Bind(R.id.img_share_dot)
    ImageView img_share_dot;

    /**
     * Holds the page views from getAllGuidePages; it is created once in onCreate before being set
     * on the pager.
     */
    private SharePagerAdapter sharePagerAdapter;

    /**友盟SDK**/
    private UMShareListener mShareListener;
    /**
     * Built once in onCreate and only used to open the board from onClick; the actual sharing uses
     * a separate ShareAction.
     */
    private ShareAction mShareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareapp);
        ButterKnife.bind(this);


        sharePagerAdapter = new SharePagerAdapter(getAllGuidePages());

        vp_share.setAdapter(sharePagerAdapter);
        vp_share.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the position reported while scrolling, not only the
                // selected page. Any index above 1 shows the third dot, which matches the three
                // pages built below.
                if (position == 0) {
                    img_share_dot.setImageResource(R.mipmap.share_dot);
                } else if (position == 1) {
                    img_share_dot.setImageResource(R.mipmap.share_dot2);
                } else {
                    img_share_dot.setImageResource(R.mipmap.share_dot3);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // One listener instance is reused for every share made from the board.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            UMWeb web = new UMWeb("http://www.share-app.example/");

                            // WeChat and QQ get a short title plus a description, while Moments
                            // gets a single longer title and no description.
                            if (share_media != SHARE_MEDIA.WEIXIN_CIRCLE) {
                                web.setTitle("一个APP畅享各类服务！");
                                web.setDescription("9折扫码坐公交、实时公交、地铁查询、在线挂号、公共自行车、社保、公积金、驾照…各项民生事务，一个APP全搞定！解放你的手机。");
                            } else {
                                web.setTitle("一个APP畅享各类服务！9折扫码坐公交、实时公交、地铁查询、在线挂号、公共自行车、社保、公积金、驾照…各项民生事务，一个APP全搞定！");
                            }
                            web.setThumb(new UMImage(ShareAPPActivity.this, R.mipmap.share_icon));
                            // A new action is built for each pick, aimed at the chosen platform,
                            // with the link card as its media.
                            new ShareAction(ShareAPPActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                    }
                });

    }

    /**
     * 生成整个滑动容器
     */
    private List<View> getAllGuidePages() {
        List<View> views = new ArrayList<View>();
        // The count of three must match the three indicator images chosen in onPageScrolled and
        // the three cases in getGuidePage.
        for (int i = 0; i < 3; i++) {
            views.add(getGuidePage(i));
        }
        return views;
    }

    /**
     * 生成单个滑动页面
     */
    private View getGuidePage(int i) {
        View content = View.inflate(this, R.layout.include_gushare_page, null);
        ImageView ivshare = (ImageView) content.findViewById(R.id.iv_share_page);
        switch (i) {
            case 0: {
                // Images are assigned in reverse order: pager index 0 shows share_page_03 and
                // index 2 shows share_page_01.
                ivshare.setImageResource(R.mipmap.share_page_03);
                break;
            }
            case 1: {
                ivshare.setImageResource(R.mipmap.share_page_02);
                break;
            }
            case 2: {

                ivshare.setImageResource(R.mipmap.share_page_01);
                break;
            }
        }
        return ivshare;
    }


    @OnClick({R.id.share_btn,R.id.app_left_textview})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.share_btn:
                ShareBoardConfig config=new ShareBoardConfig();
                // Sets the board's platform items to be drawn with no background shape.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);
                break;
            case R.id.app_left_textview:
                finish();
                break;

        }
    }

    /** Message 0 hides the progress view and shows its error text in a dialog */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    dismissProgressView();
                    // obj must be a String or this cast throws; messages with other what codes
                    // fall through and are ignored.
                    String errMsg = (String) msg.obj;
                    showEnsureDialog(errMsg);
                    break;
                }

            }
        }
    };

}
