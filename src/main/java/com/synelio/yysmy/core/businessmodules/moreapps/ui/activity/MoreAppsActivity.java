/*
 * Shows the "more apps" page: a "my apps" area above a list of every other app group fetched from
 * the server, with an edit mode for choosing and ordering the user's own apps. Data enters through
 * requestApps, whose asynchronous result reaches handler; the group named "index" fills
 * myInnerApps and every other group fills allInnerApps and is rendered as tiles, with a "最近使用"
 * group built from the local database placed first when the user is logged in. In edit mode,
 * tapping tiles below or entries in the RecyclerView changes myInnerApps, and
 * updateMyInnerAppsView and updateAllInnerAppsView redraw both areas from that list. Saving sends
 * the ordered ids to the server, and only a successful reply moves lastConfirmedInnerAppIds, which
 * isMyInnerAppsChanged compares against when the user leaves or cancels.
 */
package com.synelio.yysmy.core.businessmodules.moreapps.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.factory.greendao.utils.GreendaoUtils;
import com.factory.greendao.utils.UserRecents;
import com.synelio.repository.base.component.container.AutoWrapViewGroup;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.appforward.InnerAppForwardHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.AppList;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.InnerApp;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.adapter.MyInnerAppRecycleViewAdapter;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.callback.MoreAppsItemDragHelperCallback;
import com.synelio.yysmy.ui.activity.SearchActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestAppType;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestEditMyApp;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * All state lives on the UI thread: RPC results arrive through handler, and tile, grid and dialog
 * callbacks all change the same lists and flags that every render method reads.
 */
public class MoreAppsActivity extends NBSMTPageBaseActivity {
    /**
     * True while the user is editing "my apps"; it decides what tile taps do, whether the grid is
     * shown, and whether onResume may reload.
     */
    private boolean isEditStatus = false;

    @BindView(R.id.searchTypeHeadArea)
    LinearLayout searchTypeHeadArea;
    @BindView(R.id.editTypeHeadArea)
    RelativeLayout editTypeHeadArea;

    @BindView(R.id.searchTypeSearchArea)
    TextView searchTypeSearchArea;

    @BindView(R.id.myAppInfoArea)
    LinearLayout myAppInfoArea;
    @BindView(R.id.allAppsContainer)
    LinearLayout allAppsContainer;
    @BindView(R.id.mySelectedAppRecyclerView)
    RecyclerView mySelectedAppRecyclerView;

    //请求对应的消息标识
    private final int REQUESTAPPS = 99;
    /**
     * Both codes are passed with each RPC and come back as msg.what, so handler can tell which
     * call a reply belongs to.
     */
    private final int REQUESTSAVESELECTEDMYAPPS = 98;
    /**
     * Group name passed by the caller; when it matches a fetched group exactly,
     * resortAllInnerAppGroup moves that group to the top of the list.
     */
    private String initAppGroupName;

    @Override
    protected ViewGroup onInitContentView() {
        // Read before the layout is inflated so it is set before the first reply reaches handler.
        initAppGroupName = getIntent().getStringExtra(NBSmtConstants.INITAPPGROUPNAME);
        return inflateViewGroup(MoreAppsActivity.this, R.layout.activity_moreapp);
    }

    @Override
    protected void onFinishBindView() {
        modifySearchAreaSearchIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在编辑态中不需要因为登录切换而刷新数据
        if(!isEditStatus) {
            // isLoginStatusChanged holds the login state seen at the last load, or null before the
            // first one, so this reloads on first entry and after a login or logout, e.g.
            // returning from NewLoginActivity logged in when the last load was logged out.
            boolean isLoginNow = AppSpecializedInfoStoreManager.isUserLogin();
            //首次进入或登录状态变化时刷新数据
            if (isLoginStatusChanged == null
                    || isLoginStatusChanged != isLoginNow) {
                requestAppInner();
            }
        }
    }


    /**
     * 刷新编辑区和内置服务区
     */
    private void requestAppInner(){
        requestApps();
        // Forces the next reply to rebuild the whole tile list even if the apps are unchanged,
        // because the recents group depends on who is logged in.
        isRefreshRecents = true;
        // Recorded when the request is sent, not when it answers, so a second onResume before the
        // reply does not send another request.
        isLoginStatusChanged = AppSpecializedInfoStoreManager.isUserLogin();
    }

    /**
     * 查询所有内置应用
     */
    private void requestApps() {
        RequestAppType requestAppType = new RequestAppType();
        // Asks the server for the app list used by this page; the reply is handled under
        // REQUESTAPPS.
        requestAppType.type = "more";
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.application.innerAppList",
                requestAppType,
                this,
                REQUESTAPPS,
                handler);
    }


    private List<AppList> allInnerAppGroups;
    private MyInnerAppRecycleViewAdapter myInnerAppRecycleViewAdapter;
    private int fixedInnerAppNum = 0;//已渲染的不可移除的固定应用数量

    /**
     * 除“我的组”以外的所有内置应用
     */
    private List<InnerApp> allInnerApps = new ArrayList<>();
    /**
     * The user's chosen apps in display order; it starts as the "index" group and is then edited
     * in place until saved or reloaded.
     */
    private List<InnerApp> myInnerApps = new ArrayList<>();
    /**
     * One entry per rendered tile (its clickable area), used by updateAllInnerAppsView; an app
     * shown both in recents and in its own group has two entries.
     */
    private List<RelativeLayout> allInnerAppViewList = new ArrayList<>();
    /**
     * 上次已确认的添加的服务
     */
    private List<String> lastConfirmedInnerAppIds = new ArrayList<>();
    /**
     * Login state at the last load, or null before any; compared in onResume.
     */
    private Boolean isLoginStatusChanged = null;
    private Boolean isRefreshRecents = false;
    /**
     * Handles replies to both RPCs on the main thread; any exception inside is printed and
     * dropped, so a bad reply leaves the page as it was.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // The base handler sees every message first, before this class reads its payload.
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case REQUESTAPPS:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(jsonObject)) {
                                JSONArray jsonArr = RPCResultHelper.getRPCResultDataJSON(jsonObject, JSONArray.class);
                                // The whole reply replaces allInnerAppGroups, including the
                                // "index" group that becomes myInnerApps.
                                allInnerAppGroups = JSON.parseObject(jsonArr.toString(), new TypeReference<List<AppList>>() {
                                });
                                //将初始指定的应用分组移到最前
                                resortAllInnerAppGroup();
                                // An empty or missing list leaves both areas as they were rather
                                // than clearing them.
                                if (allInnerAppGroups != null && allInnerAppGroups.size() > 0) {
                                    //刷新我的组的数据，清空已有数据，以处理用户登录切换等其他因素导致的变更场景
                                    myInnerApps.clear();
                                    mySelectedAppRecyclerView.removeAllViews();
                                    mySelectedAppRecyclerView.setAdapter(null);
                                    myInnerAppRecycleViewAdapter = null;    //这里需要置为null，否则数据源的new了但是没用上导致显示的更多服务栏位是最后切换状态时的数据
                                    List<InnerApp> allInnerAppList = new ArrayList<>();
                                    for (AppList appList : allInnerAppGroups) {
                                        //如果是“我的组”，则加入到myInnerApps，否则加入到allInnerApps
                                        if ("index".equalsIgnoreCase(appList.groupName)) {
                                            // The server's order for the "index" group becomes
                                            // both the working list and the confirmed baseline, so
                                            // right after a load isMyInnerAppsChanged is false.
                                            myInnerApps.addAll(appList.members);
                                            //确认添加的内置应用列表
                                            recordConfirmedMyInnerApps(appList.members);
                                        } else {
                                            allInnerAppList.addAll(appList.members);
                                        }
                                    }

                                    //渲染我的组
                                    renderMyAppArea();

                                    //全局应用发生变更或需要刷新最近使用时重新渲染更多应用UI，否则只刷新状态
                                    if (shouldReRenderAllInnerAppsUI(allInnerApps, allInnerAppList) || isRefreshRecents) {
                                        isRefreshRecents = false;
                                        allInnerApps.clear();
                                        allInnerAppViewList.clear();
                                        // renderAppItem adds one to fixedInnerAppNum for every
                                        // rendered item outside the recents group whose canDel
                                        // is false. It has to start
                                        // from zero before each full render, or the count grows
                                        // with every re-render and shrinks the 9-slot limit.
                                        fixedInnerAppNum = 0;
                                        allInnerApps.addAll(allInnerAppList);
                                        inflateAppsGroupUI(allInnerAppGroups);
                                    } else {
                                        // Same apps in the same order: the tiles stay, but
                                        // selection marks may differ because myInnerApps was just
                                        // reloaded.
                                        updateAllInnerAppsView();
                                    }
                                }
                            }
                        }
                        break;
                    case REQUESTSAVESELECTEDMYAPPS:
                        if (MessageNullVerifyUtil.isEffectiveMessage(msg)) {
                            JSONObject jsonObject = (JSONObject) msg.obj;
                            if (RPCResultHelper.isSuccess(jsonObject)) {
                                ToastUtil.showToast(MoreAppsActivity.this, RPCResultHelper.getRPCResultMsgString(jsonObject));
                                //保存我选择的内置应用ID
                                recordConfirmedMyInnerApps(myInnerApps);
                            } else {
                                // A failed save shows the server's message in a dialog, while
                                // success only shows a toast.
                                DialogsHelper.showEnsureDialog(MoreAppsActivity.this, RPCResultHelper.getRPCResultMsgString(jsonObject), null, null);
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
                // Parsing or view errors are swallowed here, so a partial render can remain on
                // screen.
                ex.printStackTrace();
            }
        }
    };


    /**
     * 将初始指定的应用分组移到所有应用分组的最前面
     */
    private void resortAllInnerAppGroup() {
        // Nothing to reorder without a requested name or without groups.
        if (TextUtils.isEmpty(initAppGroupName) || allInnerAppGroups == null || allInnerAppGroups.size() <= 0) {
            return;
        }

        AppList initAppGroup = null;
        Iterator<AppList> iterator = allInnerAppGroups.iterator();
        while (iterator.hasNext()) {
            AppList app = iterator.next();
            // Exact, case-sensitive match; only the first matching group is moved.
            if (initAppGroupName.equals(app.groupName)) {
                iterator.remove();
                initAppGroup = app;
                break;
            }
        }

        if (initAppGroup != null) {
            // Example: groups [A, B, C] with initAppGroupName "C" become [C, A, B]; with an
            // unknown name the order is untouched.
            allInnerAppGroups.add(0, initAppGroup);
        }
    }


    /**
     * @param allInnerAppList new
     * @param allInnerApps    old
     * @return 变更则重新渲染更多应用UI, 否则只需要刷新选中状态显示
     */
    private boolean shouldReRenderAllInnerAppsUI(List<InnerApp> allInnerApps, List<InnerApp> allInnerAppList) {
        // Defaults to true, so an empty list on either side or a change in size forces a rebuild.
        boolean shouldReRender = true;
        // An empty old list means nothing has been rendered yet, so the first load always renders.
        if (allInnerApps.size() == 0 || allInnerAppList.size() == 0) {
            return shouldReRender;
        }

        //应用个数相同则比较uniqueCode是否变更
        if (allInnerApps.size() == allInnerAppList.size()) {
            // Same size: rebuild only if some position holds a different app.
            shouldReRender = false;
            for (int i = 0; i < allInnerApps.size(); i++) {
                InnerApp oldInnerApp = allInnerApps.get(i);
                InnerApp innerApp = allInnerAppList.get(i);
                // Compares by position, so a reorder counts as a change: old [A, B, C] against new
                // [A, C, B] differs at index 1 and returns true; the comparison ignores case.
                if (!oldInnerApp.getUniqueCode().equalsIgnoreCase(innerApp.getUniqueCode())) {
                    shouldReRender = true;
                    break;
                }
            }
        }

        return shouldReRender;
    }


    /**
     * 更多应用里的服务是否已经添加到我的应用
     *
     * @param innerAppId
     * @return true:已添加到我的应用
     */
    public boolean isIncluedInMyInnerApps(String innerAppId) {
        if (TextUtils.isEmpty(innerAppId)) {
            return false;
        }

        // Linear scan by innerAppId; used to mark tiles as added and to block adding the same app
        // twice.
        for (InnerApp myInnerApp : myInnerApps) {
            if (innerAppId.equals(myInnerApp.innerAppId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除已选中的内置服务
     * @param innerAppId
     * @return true:已删除或innerAppId为空
     */
    public boolean deleteFromMyInnerApps(String innerAppId){
        // An empty or null id counts as removed, so the caller still refreshes both views even
        // though nothing changed.
        if (TextUtils.isEmpty(innerAppId)) {
            return true;
        }

        Iterator<InnerApp> iterator = myInnerApps.iterator();
        while (iterator.hasNext()){
            InnerApp innerApp = iterator.next();
            if (innerAppId.equals(innerApp.innerAppId)){
                // Only the first entry with this id is removed.
                iterator.remove();
                return true;
            }
        }

        return false;
    }


    /**
     * Callbacks from the grid adapter; both change myInnerApps directly, which the save and change
     * checks later read.
     */
    private MyInnerAppRecycleViewAdapter.MyInnerAppItemActionListener myInnerAppItemActionListener = new MyInnerAppRecycleViewAdapter.MyInnerAppItemActionListener() {

        @Override
        public void onItemClick(String innerAppId) {
            if (isEditStatus) {
                //已选中的，则删除；已删除的，同步到更多应用处状态
                if (deleteFromMyInnerApps(innerAppId)) {
                    updateMyInnerAppsView(myInnerApps);

                    //同步到更多里
                    updateAllInnerAppsView();
                }
            }
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            try {
                // Moves are applied only when both positions fall inside the real list, so
                // dragging onto or from a placeholder slot beyond myInnerApps leaves it unchanged;
                // a thrown index error is printed and ignored.
                if(fromPosition <= (myInnerApps.size() - 1) && toPosition <= myInnerApps.size() - 1) {
                    InnerApp innerApp = myInnerApps.get(fromPosition);
                    myInnerApps.remove(fromPosition);
                    myInnerApps.add(toPosition, innerApp);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };


    /**
     * 设置搜索框左侧的搜索图标
     */
    private void modifySearchAreaSearchIcon() {
        Drawable img_search = this.getResources().getDrawable(R.drawable.icon_page_unionsearch);
        // setCompoundDrawables uses the drawable's bounds, so they must be set first; the icon is
        // sized to 16dp square.
        img_search.setBounds(0, 0, ScreenUtil.dp2px(this, 16), ScreenUtil.dp2px(this, 16));
        searchTypeSearchArea.setCompoundDrawables(img_search, null, null, null);
    }

    /**
     * 刷新UI，更新最近使用
     */
    public void refreshRecents() {
        // Rebuilds every group so the recents group reflects the latest tap; the tile list and
        // fixed count are reset first because rendering adds to both.
        allInnerAppViewList.clear();
        fixedInnerAppNum = 0;
        inflateAppsGroupUI(allInnerAppGroups);
    }

    /**
     * 在ContentView中添加所有组
     *
     * @param allInnerAppGroups
     */
    public void inflateAppsGroupUI(List<AppList> allInnerAppGroups) {
        if (allInnerAppGroups == null || allInnerAppGroups.size() == 0) {
            return;
        }

        //循环添加组
        Point point = ScreenUtil.getScreentSize(this);
        // Usable width is the screen width less 34dp; each tile then gets one fifth of it.
        int appWidth = point.x - ScreenUtil.dp2px(this, 34);
        allAppsContainer.removeAllViews();
        List<AppList> allAppGroupList = new ArrayList<>();
        //最近使用
        if (AppSpecializedInfoStoreManager.isUserLogin()) {
            //提取最近使用中已登录用户的服务
            AppList recentAppList = new AppList();
            // This exact title is also how renderAllAppGroup shows the hint and how renderAppItem
            // skips these tiles when counting fixed apps.
            recentAppList.groupName = "最近使用";
            String mobile = AppSpecializedInfoStoreManager.getUserMobileNumber();
            List<UserRecents> userRecentList = GreendaoUtils.getInstance().queryUserAll(mobile);
            if (userRecentList != null && userRecentList.size() > 0) {
                recentAppList.members = new ArrayList<>();
                for (int index = 0; index < userRecentList.size(); index++) {
                    UserRecents userRecent = userRecentList.get(index);
                    // A stored recent is shown only if its id still matches an app in the current
                    // list, so apps no longer returned by the server are skipped; order follows
                    // the query result.
                    for (InnerApp innerApp : allInnerApps) {
                        if (userRecent.getInnerAppId().equals(innerApp.innerAppId)) {
                            recentAppList.members.add(innerApp);
                            break;
                        }
                    }

                    //最近使用至多记录5个
                    if (recentAppList.members.size() >= 5) {
                        // Stops after five matched apps, whatever the number of stored records.
                        break;
                    }
                }
            }

            //存在最近使用的服务则加入到appGroup中
            if (recentAppList.members != null && recentAppList.members.size() > 0) {
                allAppGroupList.add(recentAppList);
            }

        }

        // The recents group, when present, comes first, followed by the server's groups in their
        // resorted order.
        allAppGroupList.addAll(allInnerAppGroups);

        for (AppList appList : allAppGroupList) {
            // The "index" group is shown in the "my apps" area, not as tiles.
            if ("index".equalsIgnoreCase(appList.groupName)) {
                continue;
            }

            renderAllAppGroup(appWidth, appList);
        }

    }

    private void renderAllAppGroup(int appWidth, AppList appList) {
        //添加一整个组
        LinearLayout contentViewGroup = (LinearLayout) inflateViewGroup(this, R.layout.item_moreapp_group);
        TextView groupName = contentViewGroup.findViewById(R.id.groupName);
        TextView tvHint = contentViewGroup.findViewById(R.id.tv_hint);
        // Hidden by default because group views are inflated fresh; only the recents group shows
        // the hint.
        tvHint.setVisibility(View.GONE);
        if("最近使用".equals(appList.groupName)){
            tvHint.setVisibility(View.VISIBLE);
        }
        AutoWrapViewGroup appContailer = contentViewGroup.findViewById(R.id.autoWrapViewGroup);
        groupName.setText(appList.groupName);
        //添加一组中的所有应用
        for (int i = 0; i < appList.members.size(); i++) {
            // Each tile is added to the group's wrapping container and to allInnerAppViewList, and
            // may raise fixedInnerAppNum.
            renderAppItem(appWidth, appList, appContailer, appList.members.get(i));
        }

        //向appsLinearLayoutContainer容器中加入一排应用集合和一个区标题
        LinearLayout.LayoutParams appsContainer_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appsContainer_lp.bottomMargin = ScreenUtil.dp2px(this, 8);
        contentViewGroup.setLayoutParams(appsContainer_lp);
        allAppsContainer.addView(contentViewGroup);
    }

    /**
     * Tile width is an integer fifth of appWidth; e.g. if the screen is 1080px and 34dp is 102px,
     * appWidth is 978 and each tile is 195px wide.
     */
    private void renderAppItem(int appWidth, AppList appList, AutoWrapViewGroup appContailer, final InnerApp app) {
        // Apps that cannot be removed always occupy a slot among the nine in "my apps"; recents
        // tiles are skipped so an app is not counted twice.
        if (!app.canDel && !"最近使用".equals(appList.groupName)) {
            fixedInnerAppNum++;
        }

        //单个应用的布局参数
        ViewGroup.LayoutParams appArea_lp = new ViewGroup.LayoutParams(appWidth / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载单个应用的布局
        final RelativeLayout appArea = (RelativeLayout) inflateViewGroup(this, R.layout.item_app_moreapp);
        //设置布局参数
        appArea.setLayoutParams(appArea_lp);
        ImageView appIcon = appArea.findViewById(R.id.appIcon);
        Glide.with(this).load(app.picUrl).dontAnimate().into(appIcon);
        //设置应用标题
        TextView appName = appArea.findViewById(R.id.appName);
        appName.setText(app.title);
        //应用点击区域，保存对应的应用信息
        final RelativeLayout realAppArea = appArea.findViewById(R.id.appArea);
        // The tag carries the app to the click listener and to updateAllInnerAppsView.
        realAppArea.setTag(app);

        appContailer.addView(appArea);

        //添加所有的应用，
        allInnerAppViewList.add(realAppArea);

        //所有应用的点击事件，
        realAppArea.setOnClickListener(allInnerAppItemClickListener);
    }

    /**
     * One shared listener for every tile; the tag decides which app was tapped.
     */
    private View.OnClickListener allInnerAppItemClickListener = view -> {
        InnerApp innerApp = (InnerApp) view.getTag();
        if (isEditStatus) {
            //不能移除的应用点击无效
            if (!innerApp.canDel) {
                // Fixed apps cannot be toggled, and tapping a tile already in the list adds
                // nothing.
                return;
            }

            if (!isIncluedInMyInnerApps(innerApp.innerAppId)) {
                // Nine slots hold fixed apps plus chosen apps; e.g. with 2 fixed and 6 chosen, 9 -
                // 2 - 6 = 1 so one more fits, and a further tap shows a toast saying at most 7 can
                // be added.
                if ((9 - fixedInnerAppNum - myInnerApps.size()) > 0) {
                    myInnerApps.add(innerApp);

                    updateMyInnerAppsView(myInnerApps);
                    updateAllInnerAppsView();
                } else {
                    ToastUtil.showToast(MoreAppsActivity.this, String.format("最多可以添加%d个服务", 9 - fixedInnerAppNum));
                }
            }
        } else {
            // Outside edit mode a tap opens the app; a visit is recorded only for a logged-in
            // user, keyed by the phone number.
            InnerAppForwardHelper.getInstance().requestForwardApp(innerApp.innerAppId, null, this);

            if(AppSpecializedInfoStoreManager.isUserLogin()) {
                String mobile = AppSpecializedInfoStoreManager.getUserMobileNumber();
                UserRecents userRecent = new UserRecents();
                userRecent.setId(null);
                userRecent.setUserId(mobile);
                userRecent.setTitle(innerApp.title);
                userRecent.setSubTitle(innerApp.subTitle);
                userRecent.setPicUrl(innerApp.picUrl);
                userRecent.setInnerAppId(innerApp.innerAppId);
                userRecent.setLabelUrl(innerApp.labelUrl);
                userRecent.setCanDel(innerApp.canDel);
                userRecent.setTime(System.currentTimeMillis());
                // Upsert: if a matching record exists its id is reused so the update overwrites it
                // with the new time, otherwise a new row is inserted.
                List<UserRecents> queryOne = GreendaoUtils.getInstance().queryOne(userRecent);
                if (queryOne != null && queryOne.size() > 0) {
                    userRecent.setId(queryOne.get(0).getId());
                    GreendaoUtils.getInstance().updateUserRecents(userRecent);
                } else {
                    GreendaoUtils.getInstance().insertUserRecents(userRecent);
                }
                // Rebuilds every group right away so the recents group shows this visit.
                refreshRecents();
            }
        }
    };

    /**
     * Rebuilds the "my apps" header from scratch each time, so it can be called on every state
     * switch.
     */
    private void renderMyAppArea() {
        myAppInfoArea.removeAllViews();
        LinearLayout.LayoutParams myAppInfoArea_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout myAppContentViewGroup = (LinearLayout) inflateViewGroup(this, R.layout.item_myappinfo_editstatus);
        myAppContentViewGroup.setLayoutParams(myAppInfoArea_lp);
        TextView textTip = myAppContentViewGroup.findViewById(R.id.textTip);
        TextView editButton = myAppContentViewGroup.findViewById(R.id.editButton);
        LinearLayout myAppThumbnailContainer = myAppContentViewGroup.findViewById(R.id.myAppThumbnailContainer);
        View placeHolder = myAppContentViewGroup.findViewById(R.id.placeHolder);

        // All four parts of the header lead to the same action, so a tap anywhere in it starts
        // editing or asks for login.
        editButton.setOnClickListener(v -> onEditButtonClick());
        textTip.setOnClickListener(v -> onEditButtonClick());
        myAppThumbnailContainer.setOnClickListener(v -> onEditButtonClick());
        placeHolder.setOnClickListener(v -> onEditButtonClick());

        myAppInfoArea.addView(myAppContentViewGroup);
        // Outside edit mode the header shows either a prompt when the list is empty or the
        // thumbnail strip; in edit mode it shows the drag hint and the grid is shown instead.
        if (!isEditStatus) {
            editButton.setVisibility(View.VISIBLE);
            if (myInnerApps.size() == 0) {
                textTip.setVisibility(View.VISIBLE);
                textTip.setText("点击添加我的应用");
            } else {
                addMyInnerAppsThumbnails(myAppThumbnailContainer);
                myAppThumbnailContainer.setVisibility(View.VISIBLE);
            }

        } else {
            textTip.setVisibility(View.VISIBLE);
            textTip.setText("长按拖拽进行排序");
        }

        //更新我的应用视图
        updateMyInnerAppsView(myInnerApps);
    }

    /**
     * Editing requires login; after the login page returns, onResume sees the changed state and
     * reloads the lists.
     */
    private void onEditButtonClick() {
        boolean isUserLogin = AppSpecializedInfoStoreManager.isUserLogin();
        if (!isUserLogin) {
            NewLoginActivity.openLoginActivity(MoreAppsActivity.this, getForwardIntent(this, NewLoginActivity.class));
        } else {
            switchToEidtedStatusUI();
        }
    }

    /**
     * 我的应用列表中的应用缩略图，最多展示5个图标，超出时追加一个更多图标
     *
     * @param myAppThumbnailContainer
     */
    public void addMyInnerAppsThumbnails(LinearLayout myAppThumbnailContainer) {
        // Counts icons drawn so far; the loop adds at most six views.
        int index = 0;
        for (InnerApp app : myInnerApps) {
            ImageView thumbnailImage = new ImageView(this);
            LinearLayout.LayoutParams thumbnailImage_lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(this, 18), ScreenUtil.dp2px(this, 18));
            thumbnailImage_lp.gravity = Gravity.CENTER_VERTICAL;
            thumbnailImage_lp.rightMargin = ScreenUtil.dp2px(this, 12);
            thumbnailImage.setLayoutParams(thumbnailImage_lp);

            //超出5个时显示更多图标，否则正常显示当前图标
            if (index == 5) {
                // On the sixth app a "more" icon replaces it and the loop stops; e.g. 7 apps give
                // 5 icons plus "more", while exactly 5 apps give 5 icons and no "more".
                thumbnailImage.setImageResource(R.drawable.myapp_more);
                myAppThumbnailContainer.addView(thumbnailImage);
                return;
            } else {
                Glide.with(this).load(app.picUrl).dontAnimate().into(thumbnailImage);
                myAppThumbnailContainer.addView(thumbnailImage);
                index++;
            }
        }
    }

    /**
     * 判断我的应用是否编辑过，如果编辑过，需要提示用户是否保存
     */
    @Override
    public void onBackPressed() {
        // Unsaved edits, judged against the last confirmed ids, ask first; with none the page
        // closes at once.
        if (isMyInnerAppsChanged()) {
            DialogsHelper.showEnsureDialog(MoreAppsActivity.this, "是否保存已编辑的内容", null,
                    view -> {
                        // This callback leaves edit mode and closes the page without saving.
                        isEditStatus = false;
                        finish();
                    },
                    null,
                    view -> {
                        //切换成不可编辑状态切显示视图
                        saveMySelectedApps();
                        switchToUnEidtedStatusUI();
                        super.onBackPressed();
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the page's head and search taps by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editTypeHeadCancelButton:
                //取消的时候，我的应用列表中的应用不是最初的信息，此时点击空白区域，应用列表是乱的
                if (isMyInnerAppsChanged()) {
                    // With unsaved edits a dialog offers two paths: one leaves edit mode and
                    // reloads from the server so the unsaved list is replaced, the other saves the
                    // current list.
                    DialogsHelper.showEnsureDialog(MoreAppsActivity.this, "是否保存已编辑的内容", null,
                            view -> {
                                isEditStatus = false;
                                switchHeadStyle(true);
                                requestApps();
                            },
                            null,
                            view -> {
                                //切换成不可编辑状态切显示视图
                                switchToUnEidtedStatusUI();
                                saveMySelectedApps();
                            });
                } else {
                    // Nothing changed, so leaving edit mode is enough.
                    switchToUnEidtedStatusUI();
                }
                break;
            case R.id.editTypeHeadConfirmButton:
                //1.切换成不可编辑状态切显示视图
                //标题切换为搜索态
                switchToUnEidtedStatusUI();
                //2.我的应用列表保存
                saveMySelectedApps();
                break;
            case R.id.pageBack:
                //点击返回按钮关闭页面
                finish();
                break;
            case R.id.searchTypeSearchArea:
                //点击搜索按钮
                startActivity(new Intent(MoreAppsActivity.this, SearchActivity.class));
                break;
        }
    }

    /**
     * 将myInnerApps中服务保存到服务端，执行结果由handler处理
     */
    private void saveMySelectedApps() {
        RequestEditMyApp requestEditMyApp = new RequestEditMyApp();
        // Ids are joined with a trailing ";" after each, e.g. ids a and b give "a;b;", and an
        // empty list sends an empty string.
        String innerAppIds = "";
        for (InnerApp app : myInnerApps) {
            innerAppIds = innerAppIds + app.innerAppId + ";";
        }
        requestEditMyApp.innerAppIds = innerAppIds;
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.application.editMyApp",
                requestEditMyApp,
                this,
                REQUESTSAVESELECTEDMYAPPS,
                handler);
    }

    /**
     * 确认添加的内置应用列表
     */
    private void recordConfirmedMyInnerApps(List<InnerApp> appList) {
        // The baseline keeps only ids in order, which is all isMyInnerAppsChanged compares.
        lastConfirmedInnerAppIds.clear();
        for (InnerApp innerApp : appList) {
            lastConfirmedInnerAppIds.add(innerApp.innerAppId);
        }
    }

    /**
     * 添加的内置应用相对于上次已确认的数据是否发生变化
     *
     * @return true:变化了
     */
    public boolean isMyInnerAppsChanged() {
        // Order matters: confirmed [a, b] against current [b, a] is a change, as is any difference
        // in length.
        if (lastConfirmedInnerAppIds.size() != myInnerApps.size()) {
            return true;
        }

        for (int index = 0; index < lastConfirmedInnerAppIds.size(); index++) {
            String lastConfirmedAppId = lastConfirmedInnerAppIds.get(index);
            if (!lastConfirmedAppId.equals(myInnerApps.get(index).innerAppId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 切换到正常状态
     */
    public void switchToUnEidtedStatusUI() {
        // The flag is set before the redraws because renderMyAppArea and updateAllInnerAppsView
        // both read it.
        isEditStatus = false;
        switchHeadStyle(true);
        renderMyAppArea();
        updateAllInnerAppsView();
    }

    /**
     * 切换到编辑状态
     */
    public void switchToEidtedStatusUI() {
        isEditStatus = true;
        switchHeadStyle(false);
        renderMyAppArea();
        updateAllInnerAppsView();
    }

    /**
     * 切换标题风格的公共方法
     *
     * @param isSearchType
     */
    public void switchHeadStyle(boolean isSearchType) {
        if (isSearchType) {
            searchTypeHeadArea.setVisibility(View.VISIBLE);
            editTypeHeadArea.setVisibility(View.GONE);
        } else {
            editTypeHeadArea.setVisibility(View.VISIBLE);
            searchTypeHeadArea.setVisibility(View.GONE);
        }
    }

    /**
     * 显示myInnerApps
     *
     * @param myInnerApps
     */
    private void updateMyInnerAppsView(List<InnerApp> myInnerApps) {
        if (isEditStatus) {
            // The grid works on this separate list so adding placeholder slots does not change
            // myInnerApps.
            List<InnerApp> displayDatas = new ArrayList<>(myInnerApps.size());
            for (int index = 0; index < myInnerApps.size(); index++) {
                displayDatas.add(new InnerApp());
            }

            //复制一份以不影响图标排序等处理
            Collections.copy(displayDatas, myInnerApps);

            // Collections.copy needs the target to be at least as long as the source, which is why
            // it was filled with empty apps first.
            int existedAppNum = myInnerApps.size();
            // Empty slots fill the nine places left after fixed and chosen apps; e.g. 2 fixed and
            // 4 chosen give 3 placeholders, 7 cells in the 5-column grid.
            int addHolderNum = 9 - fixedInnerAppNum - existedAppNum;

            //不能移除的固定服务和已添加进来的数据能够占满9个格子，则不需要填充数据
            if (addHolderNum > 0) {
                for (int index = 0; index < addHolderNum; index++) {
                    displayDatas.add(new InnerApp());
                }
            }

            // The grid, drag helper and adapter are created once and then only given new data; the
            // REQUESTAPPS reply sets the adapter to null so a fresh one is built after a reload.
            if (myInnerAppRecycleViewAdapter == null) {
                //设置布局样式和拖拽
                GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
                mySelectedAppRecyclerView.setLayoutManager(layoutManager);
                MoreAppsItemDragHelperCallback myItemDragHelperCallback = new MoreAppsItemDragHelperCallback();
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemDragHelperCallback);
                itemTouchHelper.attachToRecyclerView(mySelectedAppRecyclerView);

                //Adapter
                myInnerAppRecycleViewAdapter = new MyInnerAppRecycleViewAdapter(MoreAppsActivity.this, displayDatas, itemTouchHelper, myInnerAppItemActionListener);
                mySelectedAppRecyclerView.setAdapter(myInnerAppRecycleViewAdapter);
            } else {
                myInnerAppRecycleViewAdapter.updateDatas(displayDatas);
            }

            mySelectedAppRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mySelectedAppRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据myInnerApps信息刷新所有内置服务状态信息
     */
    public void updateAllInnerAppsView() {
        // Every tile, including duplicates in the recents group, gets its background and status
        // icon from the current mode and myInnerApps.
        for (RelativeLayout innerAppView : allInnerAppViewList) {
            InnerApp innerApp = (InnerApp) innerAppView.getTag();
            ImageView appStatus = innerAppView.findViewById(R.id.appStatus);
            if (isEditStatus) {
                //内置应用处于编辑模式时，设置应用状态信息
                RelativeLayout appAreaRelativeLayout = innerAppView.findViewById(R.id.appArea);
                appAreaRelativeLayout.setBackgroundColor(Color.parseColor("#F8F9FA"));
                appStatus.setVisibility(View.VISIBLE);
            } else {
                innerAppView.findViewById(R.id.appArea).setBackgroundResource(0);
                appStatus.setVisibility(View.GONE);
            }

            // Fixed apps always show as added, whether or not they appear in myInnerApps.
            if (!innerApp.canDel) {
                appStatus.setImageResource(R.drawable.app_adddone);
                continue;
            }

            if (isIncluedInMyInnerApps(innerApp.innerAppId)) {
                appStatus.setImageResource(R.drawable.app_adddone);
            } else {
                appStatus.setImageResource(R.drawable.app_add);
            }

        }
    }

    @Override
    public boolean isHiddenDefaultHead() {
        // Returning true tells the base page to hide its default head; this page shows its own
        // search and edit heads through switchHeadStyle.
        return true;
    }
}
