/*
 * Drives the home screen. It fires asynchronous RPCs for apps, banners, notices, content blocks,
 * activity info, weather, district lists, version, policy and prize checks, and tags each with its
 * own Message.what code so that one Handler can turn every reply into view updates or dialogs.
 * Location updates and follow-up steps also flow through that handler. Several startup steps post
 * ProcessForwardAllDialogEvent with step numbers 1, 2 and 3 over EventBus, which lets a subscriber
 * run the startup dialogs one after another. Block views, both carousels and the list adapters are
 * built once and then reused or updated in place.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.synelio.repository.baidulocation.manager.BaiduLocationManager;
import com.synelio.repository.base.component.banner.MZBannerView;
import com.synelio.repository.base.component.banner.holder.MZViewHolder;
import com.synelio.repository.base.component.container.ScrollListeneredScrollView;
import com.synelio.repository.base.component.imageview.RoundAngleImageView;
import com.synelio.repository.base.component.portraitmarqueeview.PortraitMarqueeView;
import com.synelio.repository.base.component.portraitmarqueeview.PortraitMarqueeViewAdapter;
import com.synelio.repository.base.page.manager.PageManager;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.repository.base.utils.ClipBoardUtil;
import com.synelio.repository.base.utils.LogUtil;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.NullStringVerifyUtil;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.adreporter.ADReportHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.appforward.InnerAppForwardHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.AppList;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.BannerInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.CommercialPublicityDialogInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.InnerApp;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PrimaryBigPlayCell;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PrimaryInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PrimaryMoreBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.PrimaryPlayListCell;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.ProcessForwardAllDialogEvent;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.VersionUpdateInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.main.MainActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.adapter.PrimaryPageActivitiesRecyclerViewAdapter;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.adapter.PrimaryPageAppsRecylerViewAdpter;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.view.MarqueeTextView;
import com.synelio.yysmy.core.businessmodules.basebusiness.utils.BDTownFetcherUtil;
import com.synelio.yysmy.core.businessmodules.basebusiness.utils.DateFormatUtil;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.AppMessageCategory;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.AppMessageCell;
import com.synelio.yysmy.core.businessmodules.messagecenter.entity.recordmessage.MessagePushGroup;
import com.synelio.yysmy.core.businessmodules.messagecenter.ui.activity.MessageCenterActivity;
import com.synelio.yysmy.core.businessmodules.messagecenter.util.MessagePushProcessor;
import com.synelio.yysmy.core.businessmodules.position.entity.Subregion;
import com.synelio.yysmy.core.businessmodules.position.ui.activity.PositionActivity;
import com.synelio.yysmy.core.businessmodules.scan.scanresultparser.ScanResultParser;
import com.synelio.yysmy.core.businessmodules.scan.scanwidget.ScanHelper;
import com.synelio.yysmy.core.businessmodules.search.ui.activity.SearchActivity;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.pagebase.fragment.NBSMTPageBaseFragment;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.CheckPrizes;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestAppType;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestBannerType;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.VersionSearchType;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the SimpleDateFormat that messageSimpleDateFormat builds without
 * a Locale.
 */
@SuppressLint("SimpleDateFormat")
public class PrimaryFragment extends NBSMTPageBaseFragment {

    /**
     * Bundle argument key. When the fragment's arguments hold true under it, onFinishBindView
     * starts the startup user policy check once the views are bound.
     */
    public static String CHECKUSERPOLICYAGREEMENT = "checkUserPolicyAgreement";

    MZBannerView mzBannerView1;
    CardView firstBannerContainer;
    MZBannerView mzBannerView2;
    CardView secondBannerContainer;

    ImageView weatherIcon;
    TextView temperature, weatherDes;
    LinearLayout weatherArea;

    LinearLayout blockContainer;
    LinearLayout activityBlockContainer;

    private PrimaryPageAppsRecylerViewAdpter primaryPageAppsRecylerViewAdpter;
    private PrimaryPageActivitiesRecyclerViewAdapter primaryPageActivitiesRecyclerViewAdapter;

    ScrollListeneredScrollView scroll;
    View headPlaceHolder;
    LinearLayout messageContainer;

    RecyclerView appsRecyclerView;
    RecyclerView playRecyclerView;
    LinearLayout landmarkArea;
    TextView landmarkTV;
    CardView playBigBannerContainer;
    ImageView playBigBanner;
    TextView bigPlayTitle, playBigBannerLabel;
    MarqueeTextView bigPlayDesc;

    PortraitMarqueeView marqueeView;
    PortraitMarqueeView marqueeView_weather;
    private MarqueeViewAdapter marqueeViewAdapter;
    private WeatherMarqueeViewAdapter weatherMarqueeViewAdapter;

    /**
     * Single callback target for every RPC reply and location message, dispatched on msg.what. The
     * base handler's handleMessage runs first for every message. The whole switch sits inside one
     * try, so a malformed payload in any case is printed and dropped instead of escaping
     * handleMessage.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler((NBSMTPageBaseActivity) getActivity()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // -1 is also the what code of requestUserAgreeNewPolicy, so that RPC's reply
                    // lands here too. In either case, if getLocationAndUnionCities was waiting for
                    // a location, the district lookup now goes ahead.
                    case -1:
                        if (isRequestGetUnionCities) {
                            getUnionCities();
                        }
                        break;
                    // A what of 0 does the first-open work once. onFinishBindView sets the
                    // first-open flag, and the first 0 clears it before it fills in the place name
                    // and requests weather, so later 0 messages skip this part. Both branches
                    // still resume a pending district lookup.
                    case 0:
                        if (AppSpecializedInfoStoreManager.isFirstOpenHomePage()) {
                            AppSpecializedInfoStoreManager.setFirstOpenHomePage(false);
                            setLocationName();
                            getWeather();
                        }
                        if (isRequestGetUnionCities) {
                            getUnionCities();
                        }
                        break;
                    // Weather reply. It fills the icon, the temperature and the description, then
                    // builds three marquee lines for temperature, wind and humidity. Tildes become
                    // hyphens, so a temperature of 12~20 is shown as 12-20 after the label prefix.
                    // An empty icon URL hides the icon instead of leaving a stale image.
                    case WEATHERINFO:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONObject weatherData = RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class);
                                String weatherCoin = weatherData.optString("weatherCoin", "");
                                if (!TextUtils.isEmpty(weatherCoin)) {
                                    weatherIcon.setVisibility(View.VISIBLE);
                                    Glide.with(PrimaryFragment.this.getActivity()).load(weatherCoin).dontAnimate().into(weatherIcon);
                                } else {
                                    weatherIcon.setVisibility(View.GONE);
                                }
                                String temperatureValue = weatherData.optString("temperature", "");
                                temperature.setText("气温" + temperatureValue.replace("~", "-"));
                                String weather = weatherData.optString("weather", "");
                                weatherDes.setText(weather);
                                String rh = weatherData.optString("rh", "");
                                String windDir = weatherData.optString("windDir", "");
                                String wcDay = weatherData.optString("wcDay", "");
                                List<String> weatherInfos = new ArrayList<String>();
                                weatherInfos.add("气温" + temperatureValue.replace("~", "-"));
                                // The wind line joins the direction and the wcDay value with
                                // nothing between them, after the same tilde-to-hyphen
                                // replacement.
                                weatherInfos.add("风速风向：" + windDir + wcDay.replace("~", "-"));
                                weatherInfos.add("湿度：" + rh);
                                showWeather(weatherInfos);
                            }
                        }
                        break;
                    // District reply. The street and town arrays are merged into one Subregion
                    // list, streets first, and stored; an absent or empty array adds nothing.
                    // refreshCurrentLocation also runs when the message is invalid or the result
                    // is not a success, so the location step and its step-3 event still follow.
                    case REQUESTSUBREGIONINFO:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONObject subregionData = RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class);
                                JSONArray streetArray = subregionData.optJSONArray("street");
                                JSONArray townArray = subregionData.optJSONArray("town");
                                List<Subregion> subregions = new ArrayList<Subregion>();
                                if (streetArray != null && streetArray.length() > 0) {
                                    subregions.addAll(JSON.parseArray(streetArray.toString(), Subregion.class));
                                }
                                if (townArray != null && townArray.length() > 0) {
                                    subregions.addAll(JSON.parseArray(townArray.toString(), Subregion.class));
                                }
                                AppSpecializedInfoStoreManager.setSubregionList(subregions);
                            }
                        }
                        refreshCurrentLocation();
                        break;
                    case REFRESHMESSAGETIP:
                        // The list was built on a background thread, and this copies it into
                        // notificationDatas and shows it on the handler's thread.
                        if (msg.obj instanceof List) {
                            notificationDatas.clear();
                            notificationDatas.addAll((List<String>) msg.obj);
                        }
                        showNotificationInner(notificationDatas);
                        break;
                    // Both prize codes are handled alike. A non-empty imageUrl shows the prize
                    // dialog, and a click reports the ad id and then forwards to the inner app,
                    // parsing h5Info as JSON only when it is non-empty. A missing image URL or
                    // null data shows nothing.
                    case REQUESTPRIZESWITHOUTCHECKNEXTDIALOG:
                    case REQUESTPRIZES:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            try {
                                JSONObject result = (JSONObject) msg.obj;
                                if (RPCResultHelper.isSuccess(result)) {
                                    final JSONObject prizesData = RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class);
                                    if (prizesData != null) {
                                        String imageUrl = prizesData.optString("imageUrl", "");
                                        if (!TextUtils.isEmpty(imageUrl)) {
                                            DialogsHelper.showPrizesDialog(PrimaryFragment.this.getActivity(), new DialogsHelper.PrizesDialogInterface() {
                                                @Override
                                                public void onClick() {
                                                    try {
                                                        // If h5Info is not valid JSON, the click is reported
                                                        // but the forward is dropped by the catch below it.
                                                        ADReportHelper.getInstance().reportADClickEvent(prizesData.optString("mId"), PrimaryFragment.this.getActivity());
                                                        InnerAppForwardHelper.getInstance().requestForwardApp(prizesData.optString("innerAppId"),
                                                                !TextUtils.isEmpty(prizesData.optString("h5Info")) ? new JSONObject(prizesData.optString("h5Info")) : null, PrimaryFragment.this.getActivity());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onClose() {
                                                }
                                            }, imageUrl);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Version reply. A valid message ends in the update dialog when the server
                    // version is newer. Otherwise it ends in step event 2, and that includes a
                    // failed result or any exception while parsing, which the catch handles. An
                    // invalid message does neither.
                    case REQUESTVERSIONQUERY:
                        try {
                            if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                                JSONObject result = (JSONObject) msg.obj;
                                if (RPCResultHelper.isSuccess(result)) {
                                    VersionUpdateInfoBean versionBean = JSON.parseObject(RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class).toString(), VersionUpdateInfoBean.class);
                                    // The version check compares the two version names part by
                                    // part, numerically where both parts are numbers. The update
                                    // dialog appears only when the server's version is newer.
                                    if (versionBean != null && !TextUtils.isEmpty(versionBean.getVersionNumber())
                                            && AppStatusUtil.compareVersionNames(versionBean.getVersionNumber(), AppStatusUtil.getVersionName(PrimaryFragment.this.getActivity())) > 0) {
                                        DialogsHelper.showVersionUpdateDialog(PrimaryFragment.this.getActivity(), versionBean, true);
                                    } else {
                                        EventBus.getDefault().post(new ProcessForwardAllDialogEvent(2));
                                    }
                                } else {
                                    EventBus.getDefault().post(new ProcessForwardAllDialogEvent(2));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(2));
                        }
                        break;
                    // Publicity reply. The data array is parsed into beans, and the whole list
                    // goes to the dialog helper, which is given the hosting activity.
                    case REQUESTCOMMERCIALPUBLICITY:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                List<CommercialPublicityDialogInfoBean> publicityList = JSON.parseObject(RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class).toString(),
                                        new TypeReference<List<CommercialPublicityDialogInfoBean>>() {
                                        });
                                DialogsHelper.showCommercialPublicityDialog((NBSMTPageBaseActivity) PrimaryFragment.this.getActivity(), publicityList);
                            }
                        }
                        break;
                    // Policy check reply. latestVersion defaults to true, so a reply without the
                    // flag counts as up to date. When it is outdated, the startup variant shows
                    // the dialog inside the dialog chain and the post-login variant shows it with
                    // the prize follow-up. When it is current, the startup variant posts step 1
                    // and the post-login variant goes straight to the prize request.
                    case REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED:
                    case REQUESTUSERPOLICYAGREEMENTCHECK:
                        try {
                            if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                                JSONObject result = (JSONObject) msg.obj;
                                if (RPCResultHelper.isSuccess(result)) {
                                    if (!RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class).optBoolean("latestVersion", true)) {
                                        if (REQUESTUSERPOLICYAGREEMENTCHECK == msg.what) {
                                            showNewUserPolicyAgreementDialog(true, false);
                                        } else if (REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED == msg.what) {
                                            showNewUserPolicyAgreementDialog(false, true);
                                        }
                                    } else {
                                        if (REQUESTUSERPOLICYAGREEMENTCHECK == msg.what) {
                                            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(1));
                                        } else if (REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED == msg.what) {
                                            requestPrizesWithoutCheckNextDialog();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 校验失败时按已是最新协议继续后续流程
                            if (REQUESTUSERPOLICYAGREEMENTCHECK == msg.what) {
                                EventBus.getDefault().post(new ProcessForwardAllDialogEvent(1));
                            } else if (REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED == msg.what) {
                                requestPrizesWithoutCheckNextDialog();
                            }
                        }
                        break;
                    // Sent by getUnionCities. It starts the district list request, whose reply
                    // comes back as REQUESTSUBREGIONINFO.
                    case REQUESTUNIONCITIES:
                        getSubregionInfo();
                        break;
                    // Activity info reply. Null data hides the whole activity block. Otherwise the
                    // big banner is shown only with an image URL, and its label and description
                    // are each hidden when empty. An empty or missing play list leaves the rows
                    // shown before unchanged.
                    case REQUESTPLAYINFO:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONObject playData = RPCResultHelper.getRPCResultDataJSON(result, JSONObject.class);
                                if (playData != null) {
                                    activityBlockContainer.setVisibility(View.VISIBLE);
                                    bigPlayTitle.setText(playData.optString("title", ""));
                                    // The play field is a JSON string nested in the data, so it
                                    // gets a second fastjson parse into PrimaryBigPlayCell.
                                    final PrimaryBigPlayCell bigPlayCell = JSON.parseObject(playData.optString("play", ""), PrimaryBigPlayCell.class);
                                    if (bigPlayCell != null && !TextUtils.isEmpty(bigPlayCell.imageUrl)) {
                                        playBigBannerContainer.setVisibility(View.VISIBLE);
                                        Glide.with(PrimaryFragment.this).load(bigPlayCell.imageUrl).dontAnimate().into(playBigBanner);
                                        if (!TextUtils.isEmpty(bigPlayCell.label)) {
                                            playBigBannerLabel.setVisibility(View.VISIBLE);
                                            playBigBannerLabel.setText(bigPlayCell.label);
                                        } else {
                                            playBigBannerLabel.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(bigPlayCell.title)) {
                                            bigPlayDesc.setVisibility(View.VISIBLE);
                                            bigPlayDesc.setText(bigPlayCell.title);
                                        } else {
                                            bigPlayDesc.setVisibility(View.GONE);
                                        }
                                        playBigBanner.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openPlayDetail(bigPlayCell.innerAppId, bigPlayCell.h5Info);
                                            }
                                        });
                                    } else {
                                        playBigBannerContainer.setVisibility(View.GONE);
                                    }
                                    List<PrimaryPlayListCell> playList = JSON.parseArray(playData.optString("playList", ""), PrimaryPlayListCell.class);
                                    if (playList != null && playList.size() > 0) {
                                        primaryPlayListCells.clear();
                                        primaryPlayListCells.addAll(playList);
                                        showPlayInfoRecyclerView(primaryPlayListCells);
                                    }
                                } else {
                                    activityBlockContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    // Module reply. Each module's style integer, 0 when missing, is appended to a
                    // signature string, so styles 1, 2 and 1 give 121. A signature equal to the
                    // last one reuses the views built before, in the same order. Any other
                    // signature clears the stored views and the container and builds from scratch.
                    // An empty module list hides the container.
                    case REQUESTFUNCTIONMODULES:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONArray modules = RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class);
                                if (modules != null && modules.length() > 0) {
                                    blockContainer.setVisibility(View.VISIBLE);
                                    // 各Block的style拼接一致时复用已有的View
                                    String style = "";
                                    for (int i = 0; i < modules.length(); i++) {
                                        style = style + modules.getJSONObject(i).optInt("style", 0);
                                    }
                                    if (style.equalsIgnoreCase(blockContentStyle)) {
                                        blockContentViewCanReUsed = true;
                                    } else {
                                        blockContentViewCanReUsed = false;
                                        blockContentReUsedView.clear();
                                        blockContainer.removeAllViews();
                                        blockContentStyle = style;
                                    }
                                    // The reuse index goes back to 0 before drawing, so during
                                    // reuse the heads and rows are handed out from the start of
                                    // blockContentReUsedView in the order they were created.
                                    blockContentReUsedViewIndex = 0;
                                    for (int i = 0; i < modules.length(); i++) {
                                        showBlockContent(modules.getJSONObject(i));
                                    }
                                } else {
                                    blockContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    // Only the first AppList's members are shown. The field keeps that list, so
                    // the grid's click lambda indexes the same data the grid displays.
                    case REQUESTAPPS:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                List<AppList> appLists = JSON.parseObject(RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class).toString(),
                                        new TypeReference<List<AppList>>() {
                                        });
                                if (appLists != null && appLists.size() > 0) {
                                    appsRecyclerViewDataList = appLists.get(0).members;
                                    showAppsRecyclerView(appsRecyclerViewDataList);
                                }
                            }
                        }
                        break;
                    // Notice reply. showNotification merges these notices with the user's stored
                    // messages on a new thread and reports back through REFRESHMESSAGETIP.
                    case REQUESTMESSAGE:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONArray notices = RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class);
                                showNotification(notices);
                            }
                        }
                        break;
                    // The parsed banner list is kept in secnondBannerDatas and passed to
                    // showSecondBanner, which builds the carousel or hides its card.
                    case REQUESTSECONDBANNER:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONArray banners = RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class);
                                secnondBannerDatas = JSON.parseObject(banners.toString(), new TypeReference<List<BannerInfoBean>>() {
                                });
                                showSecondBanner(secnondBannerDatas);
                            }
                        }
                        break;
                    // The parsed list is kept and passed to showFirstBanner, which ignores it once
                    // a first carousel exists.
                    case REQUESTFIRSTBANNER:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject result = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(result)) {
                                JSONArray banners = RPCResultHelper.getRPCResultDataJSON(result, JSONArray.class);
                                firstBannerDatas = JSON.parseObject(banners.toString(), new TypeReference<List<BannerInfoBean>>() {
                                });
                                showFirstBanner(firstBannerDatas);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each constant is a distinct Message.what code passed with an RPC, so the reply reaches the
     * matching handler case. REQUESTPOSITIONACTIVITY is instead the startActivityForResult request
     * code checked in onActivityResult.
     */
    private final int WEATHERINFO = 0x61;
    private final int REQUESTPOSITIONACTIVITY = 0x60;

    private final int REQUESTFIRSTBANNER = 0x5f;
    private final int REQUESTSECONDBANNER = 0x5e;
    private final int REQUESTMESSAGE = 0x5d;
    private final int REQUESTAPPS = 0x5c;
    private final int REQUESTFUNCTIONMODULES = 0x5a;
    private final int REQUESTPLAYINFO = 0x59;

    private final int REQUESTUNIONCITIES = 0x58;
    private final int REQUESTUSERPOLICYAGREEMENTCHECK = 0x57;
    private final int REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED = 0x56;

    private final int REQUESTCOMMERCIALPUBLICITY = 0x55;

    private final int REQUESTPRIZES = 0x54;
    private final int REQUESTVERSIONQUERY = 0x53;

    private final int REQUESTPRIZESWITHOUTCHECKNEXTDIALOG = 0x52;

    private final int REFRESHMESSAGETIP = 0x51;
    private final int REQUESTSUBREGIONINFO = 0x50;
    private int statusBarHeight;

    private int headpopupWindowTrigerValue = -1;

    //记录Block中间位置内容的实际展示Style
    private String blockContentStyle = "";
    /**
     * True when the current module signature equals the previous one. showItemBlockHead and the
     * row methods then take views from blockContentReUsedView instead of inflating new ones.
     */
    private boolean blockContentViewCanReUsed = false;
    /**
     * Every head and row view in the order it was added to blockContainer.
     * blockContentReUsedViewIndex walks through it during a reuse pass.
     */
    private List<LinearLayout> blockContentReUsedView = new ArrayList<LinearLayout>();
    private int blockContentReUsedViewIndex = 0;
    private List<InnerApp> appsRecyclerViewDataList = new ArrayList<InnerApp>();

    @Override
    protected ViewGroup onInitContentView(LayoutInflater inflater,
                                          ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateViewGroup(inflater, R.layout.fragment_homepage);
        return root;
    }

    /**
     * After the views are bound, it pads the header placeholder for the status bar, asks for a
     * location, and marks this as the first home-page open so that the first what-0 message fills
     * in the place name and weather. The policy check starts only when the argument flag is true.
     */
    @Override
    protected void onFinishBindView() {
        statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
        ((NBSMTPageBaseActivity) getActivity()).mockStatusBar(headPlaceHolder);
        requestLocation();
        AppSpecializedInfoStoreManager.setFirstOpenHomePage(true);
        if (getArguments() != null && getArguments().getBoolean(CHECKUSERPOLICYAGREEMENT, false)) {
            requestCheckUserPolicyAgreement();
        }
    }

    /**
     * The first call creates a 5-column grid and its adapter; later calls only swap the data. The
     * click lambda reads appsRecyclerViewDataList, not the list passed in, so it follows whatever
     * the handler stored last.
     */
    private void showAppsRecyclerView(List<InnerApp> list) {
        if (primaryPageAppsRecylerViewAdpter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
            appsRecyclerView.setLayoutManager(layoutManager);
            primaryPageAppsRecylerViewAdpter = new PrimaryPageAppsRecylerViewAdpter(getActivity(), list, (view, position) -> {
                InnerApp bean = appsRecyclerViewDataList.get(position);
                InnerAppForwardHelper.getInstance().requestForwardApp(bean.innerAppId, null, getActivity());
            });
            appsRecyclerView.setAdapter(primaryPageAppsRecylerViewAdpter);
        } else {
            primaryPageAppsRecylerViewAdpter.updateDatas(list);
        }

    }

    /**
     * 轮播图集合
     */
    private List<BannerInfoBean> firstBannerDatas = new ArrayList<BannerInfoBean>();
    private List<BannerInfoBean> secnondBannerDatas = new ArrayList<BannerInfoBean>();

    private List<PrimaryPlayListCell> primaryPlayListCells = new ArrayList<PrimaryPlayListCell>();

    /**
     * mzBanner1自定义图标数组
     */
    private int[] mIndicatorRes1 = new int[]{R.drawable.primary_dot_unselect_image
            , R.drawable.primary_dot_select_image};
    /**
     * Dot views of the first carousel. initBannerIndicator rebuilds them and onPageSelected
     * recolours them. mCurrentItem1 remembers the last selected page so a rebuild selects the same
     * dot.
     */
    private ArrayList<ImageView> mIndicators1 = new ArrayList<>();
    private int mCurrentItem1 = 0;

    /**
     * mzBanner2自定义图标数组
     */
    private int[] mIndicatorRes2 = new int[]{R.drawable.primary_dot_unselect_image
            , R.drawable.primary_dot_select_image};
    /**
     * Dots and the remembered page for the second carousel, used the same way as the first
     * carousel's pair.
     */
    private ArrayList<ImageView> mIndicators2 = new ArrayList<>();
    private int mCurrentItem2 = 0;
    /**
     * List read by the notice marquee adapter. REFRESHMESSAGETIP clears and refills this same list
     * object, so the adapter sees the new items when it is notified.
     */
    private List<String> notificationDatas = new ArrayList<String>();

    /**
     * Requests the home app grid with type home. The reply arrives as REQUESTAPPS.
     */
    private void requestApps() {
        RequestAppType appType = new RequestAppType();
        appType.type = "home";
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.application.innerAppList",
                appType, getActivity(), REQUESTAPPS, handler);
    }

    /**
     * Hands the handler to the location manager so location messages reach it. Any exception is
     * printed and swallowed.
     */
    public void requestLocation() {
        try {
            BaiduLocationManager.getInstance().requestLocationUpdates(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSubregionInfo() {
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.districtList", null, getActivity(), REQUESTSUBREGIONINFO, handler);
    }

    /**
     * Set when a district lookup is wanted but no city is known yet. The -1 and 0 cases check it,
     * and getUnionCities clears it.
     */
    boolean isRequestGetUnionCities = false;

    /**
     * Starts the district lookup at once if the location manager already has a city. Otherwise it
     * flags the lookup and asks for a location, so the handler can resume it later.
     */
    public void getLocationAndUnionCities() {
        String currentCity = BaiduLocationManager.getInstance().getCity();
        if (!TextUtils.isEmpty(currentCity)) {
            getUnionCities();
        } else {
            isRequestGetUnionCities = true;
            requestLocation();
        }
    }

    /**
     * The pending flag is cleared first, so later location messages do not start the lookup a
     * second time. The work is then posted as REQUESTUNIONCITIES instead of running here.
     */
    public void getUnionCities() {
        isRequestGetUnionCities = false;
        handler.sendEmptyMessage(REQUESTUNIONCITIES);
    }

    /**
     * Startup policy check. A logged-out user has no agreement to check, so step 1 of the dialog
     * chain is posted at once.
     */
    public void requestCheckUserPolicyAgreement() {
        if (AppSpecializedInfoStoreManager.isUserLogin()) {
            //发送rpc请求
            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.agreementCheck", null, getActivity(), REQUESTUSERPOLICYAGREEMENTCHECK, handler);
        } else {
            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(1));
        }
    }

    /**
     * Post-login variant. It does nothing while logged out, so no prize request follows in that
     * case either.
     */
    public void requestCheckUserPolicyAgreementOnLoginFinished() {
        if (!AppSpecializedInfoStoreManager.isUserLogin()) {
            return;
        }
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.agreementCheck", null, getActivity(), REQUESTUSERPOLICYAGREEMENTCHECKONLOGINFINISHED, handler);
    }

    /**
     * Reports that the user accepted. Its reply is tagged -1, which the handler treats like a
     * location message.
     */
    public void requestUserAgreeNewPolicy() {
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.agreementUpdate", null, getActivity(), -1, handler);
    }

    /**
     * Shows the new policy dialog on the top activity. Closing it resets the stored user data and
     * reopens MainActivity at fragment position 0. Agreeing reports acceptance. The first flag
     * decides whether step 1 of the dialog chain is posted; the second decides whether the prize
     * check follows agreement.
     */
    public void showNewUserPolicyAgreementDialog(final boolean isProcessAllWindowDialogEvent,
                                                 final boolean isOnLoginFinished) {
        DialogsHelper.showUserPolicyAgreementDialog(PageManager.getInstance().getTopActivity(),
                new DialogsHelper.PolicyAgreementDialogInterface() {
                    @Override
                    public void onClose() {
                        AppSpecializedInfoStoreManager.resetStoredUserRelatedInfo(getActivity());
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra(NBSmtConstants.REQUESTFRAGMENTPOSITION, 0);
                        getActivity().startActivity(intent);
                        if (isProcessAllWindowDialogEvent) {
                            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(1));
                        }
                    }

                    @Override
                    public void onAgreement() {
                        requestUserAgreeNewPolicy();
                        if (isProcessAllWindowDialogEvent) {
                            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(1));
                        }
                        if (isOnLoginFinished) {
                            requestPrizesWithoutCheckNextDialog();
                        }
                    }
                });
    }

    /**
     * Same request as requestPrizes, but tagged with its own code for the post-login path.
     * Clipboard text, when present, is sent as the code, together with the stored phone number.
     */
    public void requestPrizesWithoutCheckNextDialog() {
        CheckPrizes tempCheckPrizes = new CheckPrizes();
        CharSequence clipBoardTextContent = ClipBoardUtil.getClipBoardTextContent(getActivity());
        if (clipBoardTextContent != null)
            tempCheckPrizes.code = clipBoardTextContent.toString();
        tempCheckPrizes.tel = AppSpecializedInfoStoreManager.getUserMobileNumber();
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.share.appShare", tempCheckPrizes, getActivity(), REQUESTPRIZESWITHOUTCHECKNEXTDIALOG, handler);
    }

    /**
     * Startup prize check. With no clipboard text, the code field keeps whatever value CheckPrizes
     * starts with.
     */
    public void requestPrizes() {
        CheckPrizes tempCheckPrizes = new CheckPrizes();
        CharSequence clipBoardTextContent = ClipBoardUtil.getClipBoardTextContent(getActivity());
        if (clipBoardTextContent != null)
            tempCheckPrizes.code = clipBoardTextContent.toString();
        tempCheckPrizes.tel = AppSpecializedInfoStoreManager.getUserMobileNumber();
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.share.appShare", tempCheckPrizes, getActivity(), REQUESTPRIZES, handler);
    }

    /**
     * Asks for optional update info. The handler then shows the update dialog or posts step 2.
     */
    public void requestCheckVersion() {
        VersionSearchType versionSearchType = new VersionSearchType();
        versionSearchType.type = "optional";
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.versionSearch", versionSearchType, getActivity(), REQUESTVERSIONQUERY, handler);
    }

    /**
     * Skipped entirely when home-page popups are disabled in the stored settings.
     */
    public void requestCommercialPublicityInfo() {
        if (!AppSpecializedInfoStoreManager.isEnablePopWindowOnHomePage()) {
            return;
        }
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.advert.getPopupBanner", null, getActivity(), REQUESTCOMMERCIALPUBLICITY, handler);
    }

    /**
     * Runs on every show. It restarts both carousels and refreshes the apps, first banner,
     * notices, modules and activity info. The first banner request is skipped once that carousel
     * exists, and the second banner is not requested from here.
     */
    @Override
    protected void onPageShow() {
        super.onPageShow();
        mzBannerView1.start();
        mzBannerView2.start();

        requestApps();
        requestFirstBannerData();
        requestMessageData();
        requestFunctionModulesData();
        requestPlayInfoData();
    }

    private void requestPlayInfoData() {
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.yuyao.home.getInformation", null, getActivity(), REQUESTPLAYINFO, handler);
    }

    private void requestFunctionModulesData() {
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.home.homePage", null, getActivity(), REQUESTFUNCTIONMODULES, handler);
    }

    /**
     * Stops carousel auto-scroll while the page is paused; onPageShow restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mzBannerView1.pause();
        mzBannerView2.pause();
    }

    public void setLocationName(CharSequence value) {
        landmarkTV.setText(value);
    }

    /**
     * Shows the located town mapped through BDTownFetcherUtil, or the fixed default place name
     * when the location manager has no town yet.
     */
    private void setLocationName() {
        String value = BaiduLocationManager.getInstance().getTown();
        if (!TextUtils.isEmpty(value)) {
            setLocationName(BDTownFetcherUtil.getLiZhouStreetOrOther(value));
        } else {
            setLocationName("余姚市");
        }
    }

    private boolean canExhibition = true;

    /**
     * Runs after each district reply. With a mapped town it requests weather and shows the name.
     * Then, if no district has been chosen and a stored list exists, each subregion whose name
     * matches and has a URL gets a dialog offering to switch. Every path that shows no dialog
     * posts step 3 at once, and both dialog buttons post it too.
     */
    private void refreshCurrentLocation() {

        String value = BDTownFetcherUtil.getLiZhouStreetOrOther(BaiduLocationManager.getInstance().getTown());
        if (!TextUtils.isEmpty(value)) {
            getWeather();
            setLocationName(value);
            List<Subregion> streetList = AppSpecializedInfoStoreManager.getSubregionList(Subregion.class);
            if (NullStringVerifyUtil.isNullString(AppSpecializedInfoStoreManager.getSelectedDistrict()) && streetList != null) {
                boolean hasSearch = false;
                for (int i = 0; i < streetList.size(); i++) {
                    final String name = streetList.get(i).name;
                    final String url = streetList.get(i).url;
                    if (name.equals(value) && !NullStringVerifyUtil.isNullString(url)) {
                        hasSearch = true;
                        DialogsHelper.showEnsureDialog(getActivity(), "当前定位为" + landmarkTV.getText().toString() + "\n是否切换为当前区域？", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new ProcessForwardAllDialogEvent(3));
                                    }
                                }, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stored as the name and URL joined by a semicolon. The
                                        // prompt above runs only while the stored district is
                                        // empty.
                                        AppSpecializedInfoStoreManager.setSelectedDistrict(name + ";" + url);
                                        startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(
                                                getActivity(), name, url));
                                        EventBus.getDefault().post(new ProcessForwardAllDialogEvent(3));
                                    }
                                });
                    }
                }
                if (!hasSearch) {
                    EventBus.getDefault().post(new ProcessForwardAllDialogEvent(3));
                }
            } else {
                if (!TextUtils.isEmpty(AppSpecializedInfoStoreManager.getSelectedDistrict()) && canExhibition) {
                    canExhibition = false;
                }
                EventBus.getDefault().post(new ProcessForwardAllDialogEvent(3));
            }
        } else {
            // No usable town. It falls back to the default name and, when location services are
            // off, shows a toast that explains why.
            setLocationName("余姚市");
            if (!AppStatusUtil.isLocationServiceEnable(getActivity())) {
                ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.no_location_service));
            }
            EventBus.getDefault().post(new ProcessForwardAllDialogEvent(3));
        }
    }

    private void getWeather() {
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.system.weather", null, getActivity(), WEATHERINFO, handler);
    }

    /**
     * Dispatches header and block clicks by view id. The landmark opens the position picker for a
     * result, which onActivityResult handles, and logs an analytics event. The more button of the
     * activity block switches MainActivity to its find page.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messageContainer:
                openMessageCenter();
                break;
            case R.id.headScan:
                scan();
                break;
            case R.id.headSearch:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.landmarkTV:
                startActivityForResult(new Intent(getActivity(), PositionActivity.class), REQUESTPOSITIONACTIVITY);
                MobclickAgent.onEvent(getActivity(), "index-location");
                break;
            case R.id.weatherArea:
                InnerAppForwardHelper.getInstance().requestForwardApp("-6", null, getActivity());
                break;
            case R.id.activityBlockMoreButton:
                ((MainActivity) getActivity()).showFindPage();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner. A scan result goes to the parser, whose QR-code callback passes the code
     * to the forwarding helper for parsing.
     */
    private void scan() {
        ScanHelper.getInstance().scan(getActivity(), (result, intent) ->
                ScanResultParser.getInstance().parseQRCode(getActivity(), result, intent, "nbpi",
                        qrcode -> InnerAppForwardHelper.getInstance().requestParseQRCode("nbpi", qrcode, null, getActivity())),
                "二维码/条码", "请将需要扫描的二维码置于扫描区内", false, false);
    }

    /**
     * The message center needs a login, so logged-out users get the login prompt instead.
     */
    private void openMessageCenter() {
        if (!AppSpecializedInfoStoreManager.isUserLogin()) {
            DialogsHelper.showNeedLoginDialog(getActivity(), null);
        } else {
            Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Position picker result. Weather is refreshed for every OK result, while the shown name
     * changes only when a district extra came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTPOSITIONACTIVITY && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("district");
            getWeather();
            if (!TextUtils.isEmpty(result)) {
                setLocationName(result);
            }
        }
    }


    /**
     * Block填充
     *
     * @param object
     */
    public void showBlockContent(JSONObject object) {
        // Each module gets a head view. Rows follow only for 2, 3 or 4 data items: two or four
        // become one or two double rows taken in pairs (0 and 1, then 2 and 3), and three become
        // one three-image row. Any other count shows the head alone. A pair that fails to parse is
        // printed and skipped.
        String title = object.optString("title", "");
        JSONArray array = object.optJSONArray("data");

        JSONObject moreObject = object.optJSONObject("more");
        showItemBlockHead(blockContainer, title, moreObject);
        if (array != null && (array.length() == 2 || array.length() == 4)) {
            for (int i = 0; i < array.length(); i += 2) {
                try {
                    JSONObject obj1 = array.optJSONObject(i);
                    JSONObject obj2 = array.optJSONObject(i + 1);
                    PrimaryInfoBean bean1 = JSON.parseObject(obj1.toString(), PrimaryInfoBean.class);
                    PrimaryInfoBean bean2 = JSON.parseObject(obj2.toString(), PrimaryInfoBean.class);
                    showItemBlockDoubleType(blockContainer, bean1, bean2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (array != null && array.length() == 3) {
            try {
                JSONObject obj1 = array.optJSONObject(0);
                JSONObject obj2 = array.optJSONObject(1);
                JSONObject obj3 = array.optJSONObject(2);
                showItemBlockThreeType(blockContainer, JSON.parseObject(obj1.toString(), PrimaryInfoBean.class),
                        JSON.parseObject(obj2.toString(), PrimaryInfoBean.class),
                        JSON.parseObject(obj3.toString(), PrimaryInfoBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * During a reuse pass it takes the next stored view. Otherwise it inflates a new head, appends
     * it and records it. The more button is configured only on a fresh inflate, while the title is
     * set in both cases.
     */
    public void showItemBlockHead(LinearLayout parent,
                                  String title,
                                  JSONObject moreObject) {
        final LinearLayout headView;
        if (blockContentViewCanReUsed) {
            headView = blockContentReUsedView.get(blockContentReUsedViewIndex++);
        } else {
            headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockhead, null);
            TextView tempMoreButton = (TextView) headView.findViewById(R.id.moreButton);
            moreButtonConfig(moreObject, tempMoreButton);
            parent.addView(headView);
            blockContentReUsedView.add(headView);
        }
        TextView titleTV = (TextView) headView.findViewById(R.id.title);
        titleTV.setText(title);
    }

    private void moreButtonConfig(final JSONObject object, TextView view) {
        if (object != null) {
            try {
                final PrimaryMoreBean temp = JSON.parseObject(object.toString(), PrimaryMoreBean.class);
                view.setText(temp.text);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(temp.innerAppId)
                                    && temp.innerAppId.startsWith("app://MoreApps")) {
                                JSONObject nativeObj = new JSONObject();
                                nativeObj.put("type", "Native");
                                nativeObj.put("url", temp.innerAppId);
                                InnerAppForwardHelper.getInstance().processForwardApp(nativeObj);
                            } else {
                                InnerAppForwardHelper.getInstance().requestForwardApp(object.optString("innerAppId"),
                                        !TextUtils.isEmpty(object.optString("h5Info")) ? new JSONObject(object.optString("h5Info")) : null, getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Three-image row: the left image takes bean1, the right top bean2 and the right bottom bean3.
     * Views follow the same take-or-inflate rule as the head.
     */
    public void showItemBlockThreeType(LinearLayout parent, PrimaryInfoBean bean1,
                                       PrimaryInfoBean bean2, PrimaryInfoBean bean3) {

        LinearLayout itemView;
        if (blockContentViewCanReUsed) {
            itemView = blockContentReUsedView.get(blockContentReUsedViewIndex++);
        } else {
            itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockcontent_three, null);
            parent.addView(itemView);
            blockContentReUsedView.add(itemView);
        }
        RoundAngleImageView leftImageView = (RoundAngleImageView) itemView.findViewById(R.id.leftImage);
        RoundAngleImageView rightTopImageView = (RoundAngleImageView) itemView.findViewById(R.id.rightTopImage);
        RoundAngleImageView rightBottomImageView = (RoundAngleImageView) itemView.findViewById(R.id.rightBottomImage);

        Glide.with(PrimaryFragment.this).load(bean1.imageUrl).dontAnimate().into(leftImageView);
        Glide.with(PrimaryFragment.this).load(bean2.imageUrl).dontAnimate().into(rightTopImageView);
        Glide.with(PrimaryFragment.this).load(bean3.imageUrl).dontAnimate().into(rightBottomImageView);

        setClickEvent(leftImageView, bean1);
        setClickEvent(rightTopImageView, bean2);
        setClickEvent(rightBottomImageView, bean3);
    }

    /**
     * Two-image row: the left image takes bean1 and the right image bean2. Views follow the same
     * take-or-inflate rule as the head.
     */
    public void showItemBlockDoubleType(LinearLayout parent, PrimaryInfoBean bean1, final PrimaryInfoBean bean2) {
        LinearLayout itemView;
        if (blockContentViewCanReUsed) {
            itemView = blockContentReUsedView.get(blockContentReUsedViewIndex++);
        } else {
            itemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_primarypage_blockcontent_double, null);
            parent.addView(itemView);
            blockContentReUsedView.add(itemView);
        }
        RoundAngleImageView leftImageView = (RoundAngleImageView) itemView.findViewById(R.id.leftImage);
        RoundAngleImageView rightImageView = (RoundAngleImageView) itemView.findViewById(R.id.rightImage);

        Glide.with(PrimaryFragment.this).load(bean1.imageUrl).dontAnimate().into(leftImageView);
        Glide.with(PrimaryFragment.this).load(bean2.imageUrl).dontAnimate().into(rightImageView);

        setClickEvent(leftImageView, bean1);
        setClickEvent(rightImageView, bean2);
    }

    /**
     * Forwards to the bean's inner app. A non-empty h5Info must be valid JSON, or the click is
     * printed and dropped.
     */
    public void setClickEvent(View view, final PrimaryInfoBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InnerAppForwardHelper.getInstance().requestForwardApp(bean.innerAppId,
                            !TextUtils.isEmpty(bean.h5Info) ? new JSONObject(bean.h5Info) : null, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Vertical manager with auto-measure, so the list measures to its content.
     * showPlayInfoRecyclerView uses it with nested scrolling turned off.
     */
    public LinearLayoutManager generateLayoutManager() {
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getActivity());
        tempLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tempLayoutManager.setSmoothScrollbarEnabled(true);
        tempLayoutManager.setAutoMeasureEnabled(true);
        return tempLayoutManager;
    }

    /**
     * The first call sets up the layout and adapter; later calls only update the data. The click
     * lambda reads the list captured on the first call, which from the handler is
     * primaryPlayListCells, refilled in place.
     */
    public void showPlayInfoRecyclerView(final List<PrimaryPlayListCell> playList) {
        if (primaryPageActivitiesRecyclerViewAdapter == null) {
            playRecyclerView.setLayoutManager(generateLayoutManager());
            playRecyclerView.setHasFixedSize(true);
            playRecyclerView.setNestedScrollingEnabled(false);
            primaryPageActivitiesRecyclerViewAdapter = new PrimaryPageActivitiesRecyclerViewAdapter(getActivity(), playList, (position, view, extra) -> {
                PrimaryPlayListCell temp = playList.get(position);
                openPlayDetail(temp.innerAppId, temp.h5Info);
            });
            playRecyclerView.setAdapter(primaryPageActivitiesRecyclerViewAdapter);
        } else {
            primaryPageActivitiesRecyclerViewAdapter.updateDatas(playList);
        }
    }

    /**
     * Shared by the big banner and the list rows. Malformed h5Info stops the forward.
     */
    public void openPlayDetail(String innerAppId, String h5Info) {
        try {
            InnerAppForwardHelper.getInstance().requestForwardApp(innerAppId,
                    !TextUtils.isEmpty(h5Info) ? new JSONObject(h5Info) : null, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示Banner
     */
    public void showBannerInner(MZBannerView bannerView, ViewPagerHolder holder, List<BannerInfoBean> datas) {
        // The built-in indicator is hidden, and initBannerIndicator draws the dots instead.
        // Looping needs at least two pages, so a single banner stays still.
        bannerView.setIndicatorVisible(false);
        if (datas.size() < 2) {
            bannerView.setCanLoop(false);
        } else {
            bannerView.setCanLoop(true);
        }
        // The provider returns the same holder instance on every call.
        bannerView.setPages(datas, () -> holder);
        bannerView.start();
    }

    /**
     * Wires page clicks to ad reporting plus forwarding, and page selection to the dot row.
     * Selection stores the page in mCurrentItem1 or mCurrentItem2, chosen by the banner's view id.
     */
    public void MZBannerViewListenerConfig(final MZBannerView mzBannerView, final List<BannerInfoBean> datas, final List<ImageView> indicators, final int[] indicatorStyles) {
        // 设置页面点击监听
        mzBannerView.setBannerPageClickListener((view, i) -> {
            try {
                BannerInfoBean temp = datas.get(i);
                ADReportHelper.getInstance().reportADClickEvent(temp.mId, getActivity());
                InnerAppForwardHelper.getInstance().requestForwardApp(temp.innerAppId,
                        !TextUtils.isEmpty(temp.h5Info) ? new JSONObject(temp.h5Info) : null, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // 设置页面滚动监听
        mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mzBannerView.getId() == R.id.mzBannerView1) {
                    mCurrentItem1 = position;
                } else if (mzBannerView.getId() == R.id.mzBannerView2) {
                    mCurrentItem2 = position;
                }
                // Looping positions are folded onto the dots: with three dots, position 7 maps to
                // dot 1, which gets the selected image while the rest get the unselected one.
                int realPosition = position % indicators.size();
                for (int i = 0; i < datas.size(); i++) {
                    if (i == realPosition) {
                        indicators.get(i).setImageResource(indicatorStyles[1]);
                    } else {
                        indicators.get(i).setImageResource(indicatorStyles[0]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Page binder shared by a carousel. createView keeps references to the newest view's image and
     * label. onBind loads the picture when its URL is not null and shows the label only when it is
     * non-empty.
     */
    public class ViewPagerHolder implements MZViewHolder<BannerInfoBean> {
        private ImageView pageImage;
        private TextView adFlag;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            pageImage = (ImageView) view.findViewById(R.id.pageImage);
            adFlag = (TextView) view.findViewById(R.id.adFlag);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerInfoBean data) {
            // 数据绑定
            if (!NullStringVerifyUtil.isNullString(data.picUrl))
                try {
                    Glide.with(getActivity()).load(data.picUrl)
                            .dontAnimate().into(pageImage);
                } catch (Exception e) {
                    LogUtil.e("ImageURL_Exception", e.toString());
                }
            if (!TextUtils.isEmpty(data.label)) {
                adFlag.setVisibility(View.VISIBLE);
                adFlag.setText(data.label);
            } else {
                adFlag.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Rebuilds the dot row from scratch, and draws nothing for a single page. The dot at
     * currentItem modulo size is selected, so currentItem 5 with 3 pages selects dot 2. Each dot
     * gets 6 px of side padding and is centred.
     */
    private void initBannerIndicator(LinearLayout container, List<ImageView> indicators,
                                     int[] indicatorStyles, int currentItem, int size) {
        container.removeAllViews();
        indicators.clear();
        if (size > 1)
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getActivity());
                if (i == currentItem % size) {
                    imageView.setImageResource(indicatorStyles[1]);
                } else {
                    imageView.setImageResource(indicatorStyles[0]);
                }
                imageView.setPadding(6, 0, 6, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(params);
                indicators.add(imageView);
                container.addView(imageView);
            }
    }

    /**
     * Set when a carousel is built. viewPagerHolder1 also makes showFirstBanner and
     * requestFirstBannerData build the first carousel only once.
     */
    private ViewPagerHolder viewPagerHolder1;
    private ViewPagerHolder viewPagerHolder2;

    /**
     * Builds the first carousel at most once. It returns early if the carousel exists and hides
     * the card on empty or null data; otherwise it sets up listeners, then pages, then dots. An
     * empty reply leaves the holder null, so the next page show requests again.
     */
    private synchronized void showFirstBanner(List<BannerInfoBean> datas) {
        if (viewPagerHolder1 != null) {
            return;
        }
        if (datas == null || datas.size() == 0) {
            firstBannerContainer.setVisibility(View.GONE);
            return;
        } else {
            firstBannerContainer.setVisibility(View.VISIBLE);
        }
        viewPagerHolder1 = new ViewPagerHolder();
        MZBannerViewListenerConfig(mzBannerView1, datas, mIndicators1, mIndicatorRes1);

        showBannerInner(mzBannerView1, viewPagerHolder1, datas);

        initBannerIndicator(bannerIndicatorContainer1, mIndicators1, mIndicatorRes1, mCurrentItem1, datas.size());
    }

    /**
     * Builds the second carousel, setting up listeners, pages and dots on each call. The card is
     * hidden only when no second carousel exists yet and the data is empty or null.
     */
    private synchronized void showSecondBanner(List<BannerInfoBean> datas) {
        if (viewPagerHolder2 == null && (datas == null || datas.size() == 0)) {
            secondBannerContainer.setVisibility(View.GONE);
            return;
        } else {
            secondBannerContainer.setVisibility(View.VISIBLE);
        }
        viewPagerHolder2 = new ViewPagerHolder();
        MZBannerViewListenerConfig(mzBannerView2, datas, mIndicators2, mIndicatorRes2);

        showBannerInner(mzBannerView2, viewPagerHolder2, datas);

        initBannerIndicator(bannerIndicatorContainer2, mIndicators2, mIndicatorRes2, mCurrentItem2, datas.size());
    }

    LinearLayout bannerIndicatorContainer1, bannerIndicatorContainer2;

    /**
     * Skipped once the first carousel exists. Otherwise it asks for the primaryPageUp banner set.
     */
    public void requestFirstBannerData() {
        if (viewPagerHolder1 == null) {
            //发送rpc请求
            RequestBannerType requestBannerType = new RequestBannerType();
            requestBannerType.type = "primaryPageUp";
            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.advert.getBanner", requestBannerType, getActivity(), REQUESTFIRSTBANNER, handler);
        }
    }

    /**
     * Skipped once the second carousel exists. Otherwise it asks for the primaryPageCenter banner
     * set.
     */
    public void requestSecondBannerData() {
        if (viewPagerHolder2 == null) {
            //发送rpc请求
            RequestBannerType requestBannerType = new RequestBannerType();
            requestBannerType.type = "primaryPageCenter";
            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.advert.getBanner", requestBannerType, getActivity(), REQUESTSECONDBANNER, handler);
        }

    }


    /**
     * 展示预告信息
     */
    private void showNotificationInner(List<String> infos) {

        // Hides the notice bar when there is nothing to show. The adapter is created once over the
        // list passed in, which from the handler is notificationDatas, and later calls only notify
        // it.
        if (infos.size() > 0) {
            messageContainer.setVisibility(View.VISIBLE);
        } else {
            messageContainer.setVisibility(View.GONE);
        }
        if (marqueeViewAdapter == null) {
            marqueeViewAdapter = new MarqueeViewAdapter(infos, getActivity());
            marqueeView.setAdapter(marqueeViewAdapter);
        } else {
            marqueeViewAdapter.notifyDataChanged();
        }
    }

    /**
     * The first call creates the weather adapter over that list; later calls only call
     * notifyDataChanged on the existing adapter.
     */
    private void showWeather(List<String> infos) {
        if (weatherMarqueeViewAdapter == null) {
            weatherMarqueeViewAdapter = new WeatherMarqueeViewAdapter(infos, getActivity());
            marqueeView_weather.setAdapter(weatherMarqueeViewAdapter);
        } else {
            weatherMarqueeViewAdapter.notifyDataChanged();
        }
    }

    /**
     * Notice rows. Each entry must hold a caret between text and time, so content^09:30 splits
     * into the title content and the hour 09:30. An entry without a caret makes texts[1] throw.
     */
    class MarqueeViewAdapter extends PortraitMarqueeViewAdapter<String> {
        private Context mContext;

        public MarqueeViewAdapter(List<String> mDatas, Context mContext) {
            super(mDatas);
            this.mContext = mContext;
        }

        @Override
        @SuppressLint("InflateParams")
        public View onCreateView(PortraitMarqueeView parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item_view, null);
        }

        @Override
        public void onBindView(View parent, View view, int position) {
            TextView tittle = (TextView) view.findViewById(R.id.title);
            TextView hour = (TextView) view.findViewById(R.id.hour);
            String[] texts = mDatas.get(position).split("\\^");
            tittle.setText(texts[0]);
            hour.setText(texts[1]);
        }
    }

    /**
     * Weather rows show each string as it is, one per marquee item.
     */
    class WeatherMarqueeViewAdapter extends PortraitMarqueeViewAdapter<String> {
        private Context mContext;

        public WeatherMarqueeViewAdapter(List<String> mDatas, Context mContext) {
            super(mDatas);
            this.mContext = mContext;
        }

        @Override
        @SuppressLint("InflateParams")
        public View onCreateView(PortraitMarqueeView parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item_view_weather, null);
        }

        @Override
        public void onBindView(View parent, View view, int position) {
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(mDatas.get(position));
        }
    }

    /**
     * Parses stored message times. showNotification threads can overlap, so each parse locks on
     * this formatter.
     */
    SimpleDateFormat messageSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * Requests the home notices. The reply arrives as REQUESTMESSAGE.
     */
    public void requestMessageData() {
        //发送rpc请求
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.notice.getHomeNotice", null, getActivity(), REQUESTMESSAGE, handler);
    }


    /**
     * Merges notices on a new thread. For a logged-in user, stored push messages come first, each
     * as content^relative time, and a time that fails to parse ends that category's loop through
     * its catch. The server notices are then added, and the finished list goes back to the
     * handler.
     */
    public void showNotification(final JSONArray array) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> datas = new ArrayList<String>();
                try {
                    if (AppSpecializedInfoStoreManager.isUserLogin()) {
                        MessagePushGroup temp = MessagePushProcessor.getInstance().readUserMessage(AppSpecializedInfoStoreManager.getUserMobileNumber());
                        if (temp != null && temp.group != null && !temp.group.isEmpty()) {
                            try {
                                for (AppMessageCategory category : temp.group) {
                                    try {
                                        for (AppMessageCell message : category.message) {
                                            // The cap is checked before each add, so collection
                                            // stops once three messages exist, and later
                                            // categories stop at once.
                                            if (datas.size() > 2) {
                                                break;
                                            }
                                            long time;
                                            synchronized (messageSimpleDateFormat) {
                                                time = messageSimpleDateFormat.parse(message.time).getTime();
                                            }
                                            datas.add(message.content + "^" + DateFormatUtil.convertTimeToFormat(time));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Server notices are added only while fewer than two items exist, and at most
                    // the first two entries are read, each as content^timeDate.
                    if (array != null && array.length() > 0 && datas.size() < 2) {
                        if (array.length() == 1) {
                            datas.add(array.getJSONObject(0).optString("content", "") + "^" + array.getJSONObject(0).optString("timeDate", ""));
                        } else if (array.length() >= 2) {
                            datas.add(array.getJSONObject(0).optString("content", "") + "^" + array.getJSONObject(0).optString("timeDate", ""));
                            datas.add(array.getJSONObject(1).optString("content", "") + "^" + array.getJSONObject(1).optString("timeDate", ""));
                        }
                    }
                    if (datas.size() > 2) {
                        String firstData = datas.remove(0);
                        String secondData = datas.remove(1);
                        datas.clear();
                        datas.add(firstData);
                        datas.add(secondData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // This runs in finally, so REFRESHMESSAGETIP is posted even when parsing
                    // fails. The visible marquee is then refreshed from whatever the list built
                    // here holds at that point.
                    Message groupMessage = handler.obtainMessage();
                    groupMessage.what = REFRESHMESSAGETIP;
                    groupMessage.obj = datas;
                    handler.sendMessage(groupMessage);
                }

            }
        }).start();
    }
}
