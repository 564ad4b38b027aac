/*
 * Builds the personal-centre tab: a user header, three fixed menu lists, an optional merchant row
 * and an advert image, all refreshed in onResume from the values stored in UserSp. Network work
 * runs off the main thread, through UserHttpManager or through RPC calls submitted to the task
 * schedule service, and every result returns as a Message to the single mHandler, which updates
 * views on the main thread. Opening the green account is a chain: the handler's case 37 parses the
 * query result and stores name and idCode, showBindDialog asks for consent, activeAccount sends
 * those fields in its RPC, and the ACTIVEACCT case stores the new status and queries the balance
 * again. Advert data is requested on resume, pause and hide, and the first advert returned is kept
 * in adModel for the tap handler.
 */
package com.synelio.yysmy.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.PersonControlBean;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ADModel;
import com.synelio.yysmy.rpc.model.ActiveAcct;
import com.synelio.yysmy.rpc.model.UserFolderQuery;
import com.synelio.yysmy.rpc.model.startPage;
import com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiStartpageJsonPostReq;
import com.synelio.yysmy.rpc.request.ApiUserfolderQueryJsonPostReq;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.PersonalInfoActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.activity.setting.SettingActivity;
import com.synelio.yysmy.ui.adpter.PersonControlListAdpter;
import com.synelio.yysmy.ui.base.BaseNBPIFragmentActivity;
import com.synelio.yysmy.ui.base.BaseTabFragment;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.widget.ImageViewPlus;
import com.synelio.yysmy.ui.widget.LoadingDialog;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMyFragment extends BaseTabFragment {
    /**
     * Message code for the account-opening result; activeAccount sends it and mHandler consumes
     * it.
     */
    public static final int ACTIVEACCT = 65536;
    /**
     * Display options for the avatar image, built in onCreateView with memory and disk caching
     * enabled.
     */
    protected DisplayImageOptions options;
    protected DisplayImageOptions options_display;
    @Bind(R.id.settings)
    LinearLayout settings;
    @Bind(R.id.login_userinfo)
    RelativeLayout login_userinfo;
    @Bind(R.id.img_usericon)
    ImageViewPlus img_usericon;
    @Bind(R.id.login_nickname)
    TextView login_nickname;
    @Bind(R.id.login_realnamestate)
    TextView login_realnamestate;
    @Bind(R.id.lv_person_control1)
    ListView listView1;
    @Bind(R.id.lv_person_control2)
    ListView listView2;
    @Bind(R.id.lv_person_control3)
    ListView listView3;
    @Bind(R.id.img_sh_name)
    ImageView img_sh_name;
    @Bind(R.id.tv_sh_name)
    TextView tv_sh_name;
    @Bind(R.id.rl_sh_allin)
    RelativeLayout rl_sh_allin;
    @Bind(R.id.tv_sh_line1)
    TextView tv_sh_line1;
    @Bind(R.id.mimeAdImageViewArea)
    LinearLayout mimeAdImageViewArea;
    @Bind(R.id.mimeAdImageView)
    ImageView mimeAdImageView;
    /**
     * One adapter per menu list; created in setColumninit and given fresh records in onResume and
     * in the balance case of the handler.
     */
    PersonControlListAdpter personControlListAdpter1;
    PersonControlListAdpter personControlListAdpter2;
    PersonControlListAdpter personControlListAdpter3;

    Context context;
    private UserHttpManager manager;
    private UserSp sp;
    private View view;
    public LoadingDialog loadingDialog;
    /**
     * Each list is filled once from a pair of parallel arrays below: names and icons are read with
     * the same index, so both arrays of a pair must have the same length.
     */
    private ArrayList<PersonControlBean> person_list1 = new ArrayList<PersonControlBean>();
    String[] person_name1 = {"市民卡账户"};
    int[] person_img1 = {R.drawable.newmy_moneypack};
    String[] person_name2 = {"消息", "意见反馈"};
    int[] person_img2 = {R.drawable.newmy_messageicon, R.drawable.newmy_feedbackicon};
    private ArrayList<PersonControlBean> person_list2 = new ArrayList<PersonControlBean>();
    private ArrayList<PersonControlBean> person_list3 = new ArrayList<PersonControlBean>();
    String[] person_name3 = {"版本更新", "关于我们"};
    int[] person_img3 = {R.drawable.newmy_versionupdate, R.drawable.newmy_shareicon};
    /**
     * Message code sent by getProductRecyleItem with the folder query result.
     */
    private final int queryFloder = 1;
    /**
     * First advert from the latest advert response; onClick reads it when the advert image is
     * tapped, and it stays null until an advert has been received.
     */
    private ADModel adModel;
    /**
     * Message code for advert results; queryADData sends it on both success and failure.
     */
    private final int ADFALG = 65559;
    /**
     * Runs on the main thread; background tasks and the helpers handed this handler
     * (UserHttpManager and the list adapters) post here so that views are touched only on the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                // Closes the loading dialog when a helper signals completion.
                case 0:
                    cancelLoadingDialog();
                    break;
                case ACTIVEACCT:
                    // When the fragment is detached, the result is still saved as "00" on success
                    // or "01" on failure, but no view or dialog is touched.
                    if (getActivity() == null) {
                        sp.setGreenAccountStatus(activeAcct_map.getBoolean("success") ? "00" : "01");
                        break;
                    }
                    cancelLoadingDialog();
                    // Reads the field activeAcct_map, which the background task assigns just
                    // before sending this message, rather than msg.obj; both hold the same object.
                    if (activeAcct_map.getBoolean("success")) {
                        Toast.makeText(getActivity(), activeAcct_map.getString("message"), Toast.LENGTH_SHORT).show();
                        sp.setGreenAccountStatus("00");
                        // A successful opening triggers a new balance query, whose reply arrives
                        // in the case for code 51.
                        manager.gaInfoQuery();
                    } else {
                        showEnsureDialog(activeAcct_map.getString("message"));
                        sp.setGreenAccountStatus("01");
                    }
                    break;
                // Result of the green-account query as a JSON string; it decides which of three
                // dialogs to show.
                case 37:
                    String result = (String) msg.obj;
                    if (!StringUtils2.isNull(result)) {
                        // Lenient reading lets Gson accept JSON that is not strictly well formed,
                        // and HTML escaping is disabled so string values are kept as they are.
                        JsonReader reader = new JsonReader(new StringReader(result));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder()
                                .disableHtmlEscaping()
                                .create();
                        Map<String, Object> mapsee = gson.fromJson(reader, Map.class);
                        // The Gson map is wrapped in a fastjson JSONObject so the typed getters
                        // below can read it.
                        final JSONObject ob = new JSONObject(mapsee);
                        String errorCode = ob.getString("errorCode");
                        // On code "000000" the name and idCode are kept for activeAccount and the
                        // consent dialog opens; on "100019" the protocol dialog opens instead; any
                        // other code, or an empty result, shows a failure message.
                        if ("000000".equals(errorCode)) {
                            if (ob.getJSONObject("resultData") != null) {
                                JSONObject resultData = ob.getJSONObject("resultData");
                                name = resultData.getString("name");
                                idCode = resultData.getString("idCode");
                            }
                            showBindDialog();
                        } else if ("100019".equals(errorCode)) {
                            showProtocolDialog();
                        } else
                            showEnsureDialog("查询是否开通过绿色账户失败");
                    } else
                        showEnsureDialog("查询是否开通过绿色账户失败");
                    break;

                // Balance reply; the amount arrives as a string of hundredths, so "12345" becomes
                // 123.45 and is shown as "123.45".
                case 51:
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    String balance_str = bean.getAmt();
                    // When the amount is null, gaBalance keeps its previous value, which is 0
                    // before any successful query.
                    if(balance_str != null){
                        Float balance = Float.parseFloat(balance_str);
                        gaBalance = balance / 100;
                    }
                    // Row 0 of the first list is the card account row, the only row that shows a
                    // balance.
                    person_list1.get(0).setGaBalance(String.format("%.2f", gaBalance)); // 绿色账户余额
                    // The opening status stored here is what the ACTIVEACCT case also writes.
                    sp.setGreenAccountStatus(bean.getGreenStatus()); // 绿色账户开通状态
                    personControlListAdpter1.setRecords(person_list1);
                    break;
                // Advert reply. An empty string means the RPC failed; it is skipped without
                // changing visibility, so whatever the last successful reply showed stays on
                // screen.
                case ADFALG:
                    try {
                        if (msg != null && null != msg.obj) {
                            String result1 = (String) msg.obj;
                            if (!TextUtils.isEmpty(result1)) {
                                org.json.JSONObject resultJSON = new org.json.JSONObject(result1);
                                // A reply without success = true, or one with an empty result
                                // list, hides the advert area.
                                boolean success = resultJSON.optBoolean("success", false);
                                if (success) {
                                    // The "result" field is itself a JSON array string and is
                                    // parsed separately into ADModel objects.
                                    List<ADModel> adModels = JSONArray.parseArray(resultJSON.optString("result"), ADModel.class);
                                    if (adModels != null && adModels.size() > 0) {
                                        mimeAdImageViewArea.setVisibility(View.VISIBLE);
                                        // Only the first advert is used; it is remembered so a
                                        // later tap opens the same advert that is displayed.
                                        adModel = adModels.get(0);
                                        Glide.with(getActivity()).load(adModel.imgUrl).into(mimeAdImageView);
                                    } else {
                                        mimeAdImageViewArea.setVisibility(View.GONE);
                                    }
                                } else {
                                    mimeAdImageViewArea.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or load error is printed and the advert area keeps its
                        // previous state.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Card account balance in whole units, derived in the handler's case 51; its initial 0 fills
     * the rows before any reply.
     */
    public float gaBalance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and never attached here; the view is returned for the fragment
        // framework to place.
        view = inflater.inflate(R.layout.fragment_newmy, null);
        // Binding must come before setColumninit, which uses the injected list views.
        ButterKnife.bind(this, view);
        context = getActivity();
        sp = new UserSp(context);
        loadingDialog = new LoadingDialog(getActivity());
        // The manager receives mHandler, so its replies (such as the balance query) reach the
        // handler cases above.
        manager = new UserHttpManager(getActivity(), mHandler);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        setColumninit();
        modifyHeadPaddingTop(view.findViewById(R.id.headPlaceHolder), -1);
        return view;
    }

    /**
     * Must run once per created view: setColumnValue appends to the lists, so a second call
     * without clearing them would duplicate every row.
     */
    public void setColumninit() {
        // At this point gaBalance is still 0, so every row is created with balance text "0.0"
        // until the first balance reply.
        setColumnValue(person_list1, person_name1, person_img1, gaBalance); // 市民卡账户
        personControlListAdpter1 = new PersonControlListAdpter(getActivity(), person_list1, sp, mHandler);
        listView1.setAdapter(personControlListAdpter1);
        setColumnValue(person_list2, person_name2, person_img2, gaBalance); // 消息 意见反馈
        personControlListAdpter2 = new PersonControlListAdpter(getActivity(), person_list2, sp, mHandler);
        listView2.setAdapter(personControlListAdpter2);
        setColumnValue(person_list3, person_name3, person_img3, gaBalance); // 版本更新 关于我们
        personControlListAdpter3 = new PersonControlListAdpter(getActivity(), person_list3, sp, mHandler);
        listView3.setAdapter(personControlListAdpter3);
        // Heights are fixed only after each adapter is set, because the measurement reads rows
        // from the adapter.
        setListViewHeightBasedOnChildren(listView1);
        setListViewHeightBasedOnChildren(listView2);
        setListViewHeightBasedOnChildren(listView3);
    }

    /**
     * Appends one bean per name using the icon at the same index; an icon array shorter than the
     * name array throws ArrayIndexOutOfBoundsException.
     */
    public void setColumnValue(ArrayList<PersonControlBean> person_list, String[] person_name, int[] person_img, float gabalance) {
        for (int i = 0; i < person_name.length; i++) {
            PersonControlBean bean = new PersonControlBean();
            bean.setPersonControlImgName(person_img[i]);
            bean.setPersonControlName(person_name[i]);
            // The balance is stored as plain float text, for example "0.0"; the handler later
            // replaces row 0 with two-decimal text.
            bean.setGaBalance("" + gabalance);
            person_list.add(bean);
        }
    }

    /**
     * Sets a list view's height to the sum of its rows so it shows every row at once without
     * scrolling internally; for example two 60 px rows with a 1 px divider give 60 + 60 + 1 × (2 −
     * 1) = 121 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure and the layout params are left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is created fresh, with no recycled view, purely to measure it.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is an unspecified measure, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There are count − 1 dividers between count rows.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Advert data is also requested when the tab becomes hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            queryADData();

        }
    }

    /**
     * Advert data is requested on pause as well as in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        queryADData();
    }

    /**
     * Refreshes the header and lists every time the tab is shown, since profile values in UserSp
     * may have changed on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only in login state 2 are the merchant row, the balance query and the user header
        // updated; the list refresh and advert request below run in every state.
        if (MockLauncherApplicationAgent.ISLOGIN == 2) {
            // The merchant row appears only for pay account type "SH" and is hidden otherwise.
            if ("SH".equals(sp.getPayAccountType())) {// 判断商户类型
                rl_sh_allin.setVisibility(View.VISIBLE);
                tv_sh_line1.setVisibility(View.VISIBLE);
                // The stored merchant info is read as "image url;link url;name", by index 0, 1 and
                // 2.
                final String[] allsh = sp.getbizManageInfo().split(";");
                // The link handler is attached only when both the name and the link are present;
                // the name becomes the web page title.
                if (!StringUtils2.isNull(allsh[2])) {
                    final String sh_name = allsh[2];
                    tv_sh_name.setText(allsh[2]);
                    if (!StringUtils2.isNull(allsh[1])) {
                        final String clickgo = allsh[1];
                        rl_sh_allin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", clickgo);
                                intent.putExtra("title", sh_name);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // The merchant image loads only when index 0 is not empty.
                if (!StringUtils2.isNull(allsh[0])) {
                    options_display = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build();
                    ImageLoader.getInstance().displayImage(allsh[0], img_sh_name, options_display);
                }
            } else {
                rl_sh_allin.setVisibility(View.GONE);
                tv_sh_line1.setVisibility(View.GONE);
            }

            //绿色账户是否开通，查询余额
            manager.gaInfoQuery();
            //更新页面信息
            login_userinfo.setVisibility(View.VISIBLE);
            // A stored nickname takes precedence; otherwise the username is shown with its middle
            // digits masked.
            if (!StringUtils2.isNull(sp.getNickName())) {
                login_nickname.setText(sp.getNickName());
            } else {
                String tel = sp.getUsername();
                if (!TextUtils.isEmpty(tel)) {
                    // Masks the first run of eleven digits, keeping the first three and the last
                    // four: "13812345678" becomes "138****5678"; text without such a run is shown
                    // unchanged.
                    String phoneNumber = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    login_nickname.setText(phoneNumber);
                }
            }
            // Only the state "M" shows the verified label in red on a white outlined background;
            // every other value shows the unverified label in white on grey.
            if (sp.getRealNameState().equals("M")) {
                login_realnamestate.setText("已实名");
                login_realnamestate.setTextColor(Color.parseColor("#EB4234"));
                login_realnamestate.setBackgroundResource(R.drawable.rounded_corners_newmy_white_stroke_red);
            } else {
                login_realnamestate.setText("未实名");
                login_realnamestate.setTextColor(Color.parseColor("#FFFFFF"));
                login_realnamestate.setBackgroundResource(R.drawable.rounded_corners_newmy_gray_without_stroke);
            }
            // An empty attachment id falls back to the bundled default icon; otherwise the stored
            // value is loaded as an image URL with the cached options.
            if ("".equals(sp.getAppAtchId())) {
                img_usericon.setImageResource(R.drawable.newmy_defaultusericon);
            } else {
                String picUrl = sp.getAppAtchId();
                ImageLoader.getInstance().displayImage(picUrl, img_usericon, options);
            }
        }
        //刷新列表数据
        personControlListAdpter1.setRecords(person_list1);
        personControlListAdpter2.setRecords(person_list2);
        personControlListAdpter3.setRecords(person_list3);
        // Runs on every resume, whether or not the user is logged in.
        queryADData();
    }

    /**
     * The binder also routes the same four ids here, through its debouncing listeners.
     */
    @OnClick({R.id.settings, R.id.login_userinfo, R.id.img_usericon, R.id.mimeAdImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settings:
                Intent intent_setting = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent_setting);
                MobclickAgent.onEvent(getActivity(), "personal-set");
                break;
            // The info row and the avatar open the same personal info screen and log the same
            // analytics event.
            case R.id.login_userinfo:
                Intent intent_person1 = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent_person1);
                MobclickAgent.onEvent(getActivity(), "personal-date");
                break;
            case R.id.img_usericon:
                Intent intent_person = new Intent(getActivity(), PersonalInfoActivity.class);
                startActivity(intent_person);
                MobclickAgent.onEvent(getActivity(), "personal-date");
                break;
            // The advert tap does nothing until an advert reply has set adModel.
            case R.id.mimeAdImageView:
                try {
                    if (adModel != null) {
                        // Reports the click through the host activity, so this branch requires the
                        // host to be a BaseNBPIFragmentActivity; an advert without an id is not
                        // reported.
                        if (!TextUtils.isEmpty(adModel.id)) {
                            ((BaseNBPIFragmentActivity) getActivity()).advertClick(getActivity(), adModel.id, null, 0);
                        }
                        // Type 1 opens linkUrl in the web view with the advert title; any other
                        // type treats linkUrl as JSON describing a banner action.
                        if (adModel.type == 1) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("advertname", adModel.title);
                            intent.putExtra("title", adModel.title);
                            intent.putExtra("url", adModel.linkUrl);
                            intent.putExtra("channel", "B");
                            startActivity(intent);
                        }  else {
                            try {
                                // A linkUrl that is not valid banner JSON is caught here and the
                                // tap does nothing further.
                                BannerBean bannerBean = JSONObject.parseObject(adModel.linkUrl, BannerBean.class);
                                alwaysclick(bannerBean, sp, false, 0, getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only request code 1 is handled: it switches the host, which must be a MainActivity, back to
     * the home tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                MainActivity mainActivity=(MainActivity)getActivity();
                mainActivity.updateFragment(mainActivity.homeFragment,"ningbo",false);
                mainActivity.updateTabState(mainActivity.img_main_home,mainActivity.text_main_home,true);
                break;

            default:
                break;
        }
    }

    /**
     * Consent dialog for opening the green account; confirming starts activeAccount with the name
     * and idCode kept by the handler's case 37.
     */
    private void showBindDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        // Not cancelable, so the user must press one of the two buttons to leave it.
        dialog.setCancelable(false);
        // The custom content is set only after show(), because the dialog builds its own content
        // on first show and would replace a view set earlier.
        dialog.show();
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bindgadialog, null);
        window.setContentView(view);
        // The width is fixed at 300 dp; the height follows the content.
        window.setLayout(PixelUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        // Character indices 9 to 17 cover 《用户授权协议》 (《 is index 9, 》 is index 16), so changing this
        // text requires moving the span bounds.
        SpannableString spannableString = new SpannableString("确定授权即表示同意《用户授权协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(),
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(spannableString);
        // Without the link movement method the clickable span would draw but ignore taps.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog shown here is closed by the ACTIVEACCT case or by the RPC
                // error branch in activeAccount.
                dialog.dismiss();
                //绿色账户开通接口
                showLoadingDialog("正在处理...");
                activeAccount();
            }
        });
    }

    /**
     * Shown when the query returns "100019"; confirming leaves this screen for the pay password
     * setting screen instead of opening the account here.
     */
    private void showProtocolDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.opengadialog, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        // Two links: indices 9 to 17 cover 《绿色服务协议》 and 18 to 26 cover 《用户授权协议》; the 及 at index 17
        // stays plain text.
        SpannableString spannableString = new SpannableString("确定授权即表示同意《绿色服务协议》及《用户授权协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(),
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/ga_account1.html", "绿色服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(getActivity(),
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue_text));
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        }, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setText(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PaypwdsettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Set on the RPC worker thread and read by the handler after the message arrives.
     */
    private JSONObject activeAcct_map;
    /**
     * Filled by the handler's case 37 and sent by activeAccount; both stay null when the query
     * returned no resultData.
     */
    private String idCode;
    private String name;

    /**
     * Sends the account-opening RPC on the task service's parallel executor and returns at once;
     * the result reaches mHandler as ACTIVEACCT.
     */
    private void activeAccount() {//绿色账户开通
        ActivityApplication app = (ActivityApplication) new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The RPC is a blocking call, so it runs off the main thread; any UI work afterwards goes
        // back through mHandler.
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                // 获取RPC服务代理
                final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // The timeout is 11 seconds for this call, against 5 seconds for the advert query.
                mRpcInvokeContext.setTimeout(11 * 1000);
                // session同步操作
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());

                try {
                    // 开始同步链接、同步调用
                    // rpc服务接口中的方法
                    ActiveAcct activeAcct = new ActiveAcct();
                    // The request carries the stored username as the phone number, plus the name
                    // and id code saved from the query.
                    activeAcct.phonenum = sp.getUsername();
                    activeAcct.idnum = idCode;
                    activeAcct.name = name;
                    AcctActiveacctJsonPostReq acctActiveacctJsonPostReq = new AcctActiveacctJsonPostReq();
                    acctActiveacctJsonPostReq._requestBody = activeAcct;
                    String result = nbsmtClient.acctActiveacctJsonPost(acctActiveacctJsonPostReq);
                    // The field is assigned before the message is sent, so the handler finds it
                    // set when it runs.
                    activeAcct_map = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = ACTIVEACCT;
                    msg.obj = activeAcct_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // Client-side failures always use the generic message; a server-side failure
                    // shows its own message when that message is not empty.
                    int code = ex.getCode(); // 获取异常码
                    boolean isclient = ex.isClientError(); // 是否客户端异常
                    String msg = "开通绿色账户失败";
                    if (!isclient && !TextUtils.isEmpty(ex.getMsg())) {
                        msg = ex.getMsg();
                    }
                    final String tip = msg;
                    // Posted to the handler so the dialogs are shown on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadingDialog();
                            showEnsureDialog(tip);
                        }
                    });
                }
            }
        });
    }

    /**
     * Safe to call before onCreateView, when no loading dialog exists yet.
     */
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String message) {
        // The dialog is not shown while the host activity is finishing.
        if (loadingDialog != null && !getActivity().isFinishing()) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
    }

    /**
     * Shows an HTML page, such as a bundled asset file, in a 300 × 450 dp dialog whose only button
     * closes it.
     */
    public void showOpenDialog(String url, String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.opendialog_policy, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(getActivity(), 300), PixelUtils.dip2px(getActivity(), 450)); //设置宽高
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        webView.loadUrl(url);
        tvTitle.setText(title);
        cancelTv.setText("确认");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Kept in a field so the button listeners can dismiss the dialog created in the same
     * expression; each call replaces it.
     */
    public EnsureDialog ensureDialog;

    public void showEnsureDialog(String result) {
        // Not cancelable by the back key; both buttons only dismiss.
        ensureDialog = new EnsureDialog(getActivity()).builder()
                .setGravity(Gravity.CENTER).setTitle("", getResources().getColor(R.color.sd_color_black))
                .setSubTitle(result).setCancelable(false).setCancelVisble(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();

                    }
                }).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                });
        ensureDialog.show();
    }
    /**
     * Requests adverts of type "5" in the background and always answers with an ADFALG message,
     * carrying an empty string on failure; it does nothing while the fragment is detached.
     */
    private void queryADData() {
        if (getActivity() != null) {
            // The activity is captured now, because by the time the worker runs the fragment may
            // be detached and getActivity() would return null.
            final Activity activity = getActivity();
            ActivityApplication app = (ActivityApplication) new ActivityHelper(activity).getApp();
            MicroApplicationContext microAppContext = app.getMicroApplicationContext();
            TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
            taskService.parallelExecute(new Runnable() {
                @Override
                public void run() {
                    MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                    RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                    // 获取RPC服务代理
                    final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                    RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                    mRpcInvokeContext.setTimeout(5 * 1000);
                    // session同步操作
                    BaseUtil.setNBPI_Token(mRpcInvokeContext, activity);
                    try {
                        startPage startPage = new startPage();
                        startPage.type = "5";
                        ApiStartpageJsonPostReq apiStartpageJsonPostReq = new ApiStartpageJsonPostReq();
                        apiStartpageJsonPostReq._requestBody = startPage;
                        String result = nbsmtClient.apiStartpageJsonPost(apiStartpageJsonPostReq);
                        Message message = mHandler.obtainMessage();
                        message.what = ADFALG;
                        message.obj = result;
                        // The raw JSON string is sent; parsing happens in the handler's ADFALG
                        // case.
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, not only an RPC error, yields an empty result, which the
                        // handler ignores.
                        Message message = mHandler.obtainMessage();
                        message.what = ADFALG;
                        message.obj = "";
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Queries the user folder with key "NBSMT_USER" in the background and sends the raw result
     * with code queryFloder.
     */
    private void getProductRecyleItem() {

        ActivityApplication app = (ActivityApplication) new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                // 获取RPC服务代理
                final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Uses the same 11-second timeout and token setup as activeAccount.
                mRpcInvokeContext.setTimeout(11 * 1000);
                // session同步操作
                BaseUtil.setNBPI_Token(mRpcInvokeContext, getActivity());
                try {
                    UserFolderQuery userfolderQuery = new UserFolderQuery();
                    userfolderQuery.folderKey = "NBSMT_USER";
                    // 开始同步链接、同步调用
                    // rpc服务接口中的方法
                    ApiUserfolderQueryJsonPostReq queryJsonPostReq = new ApiUserfolderQueryJsonPostReq();
                    queryJsonPostReq._requestBody = userfolderQuery;
                    String result = nbsmtClient.apiUserfolderQueryJsonPost(queryJsonPostReq);
                    Message msg = new Message();
                    msg.what = queryFloder;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int code = ex.getCode(); // 获取异常码
                    boolean isclient = ex.isClientError(); // 是否客户端异常
                    String msg;
                    if (!isclient) {
                        msg = ex.getMsg();
                    }

                }
            }
        });

    }
}
