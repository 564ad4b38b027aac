/*
 * Hosts the three-tab bike screen (stations, rent management, description), switching between
 * fragments that are kept alive in one container and hidden or shown by tag. On create it asks
 * UserHttpManager for account and rent status; replies, and the result of a background
 * account-activation RPC, come back as messages to mHandler, which stores them in UserSp. The
 * management tab is gated on login, real-name state, green-account status and rent status, in that
 * order, with a dialog for each failing step. The activation flow spans several handler cases and
 * dialogs: handler case 37 stores name and idCode, then the bind dialog's confirm runs
 * activeAccount(), then the ACTIVEACCT reply sets the status and re-queries account info.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.rpc.model.ActiveAcct;
import com.synelio.yysmy.rpc.request.AcctActiveacctJsonPostReq;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.PaypwdsettingActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.BikeFragment;
import com.synelio.yysmy.ui.fragment.RentDesFragment;
import com.synelio.yysmy.ui.fragment.RentManagerFragment;
import com.synelio.yysmy.ui.fragment.RentOrderUnFinishFragment;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.PixelUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

/**
 * As the unfinished-order fragment's listener, it forwards that fragment's callbacks to the rent
 * management fragment, which it finds by tag.
 */
public class BikeMainActivity extends RentBaseActivity implements RentOrderUnFinishFragment.OnIntentDeliverListener,
        RentOrderUnFinishFragment.OnPayCompletedListener {

    @Bind(R.id.bikeLay)
    LinearLayout bikeLay;
    @Bind(R.id.managerLay)
    LinearLayout managerLay;
    @Bind(R.id.desLay)
    LinearLayout desLay;

    @Bind(R.id.bikeImg)
    ImageView bikeImg;
    @Bind(R.id.bikeTxt)
    TextView bikeTxt;
    @Bind(R.id.managerImg)
    ImageView managerImg;
    @Bind(R.id.managerTxt)
    TextView managerTxt;
    @Bind(R.id.desImg)
    ImageView desImg;
    @Bind(R.id.desTxt)
    TextView desTxt;


    /**
     * Fragment tags are the only way the fragments are found again, in hideFragment,
     * updateFragment, the listener callbacks and after state restore, so each tag must stay
     * unique.
     */
    private static final String TAG_STATION = "station";
    private static final String TAG_RENT = "rent";
    private static final String TAG_DES = "des";


    /**
     * Created eagerly so the first tab switch always has an instance. initView replaces these with
     * the FragmentManager's own copies when state is restored.
     */
    private BikeFragment bikeFragment = new BikeFragment();
    private RentManagerFragment rentManagerFragment = new RentManagerFragment();
    private RentDesFragment rentDesFragment = new RentDesFragment();
    FragmentManager fragmentManager;

    private UserHttpManager manager;
    private UserSp sp;

    /**
     * Both queries answer asynchronously through mHandler. The field initializer has already
     * created mHandler by the time the manager is built here, so replies are never sent to a null
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new UserSp(this);
        manager = new UserHttpManager(this, mHandler);
        manager.gaInfoQuery();
        manager.rent_status();

    }

    @Override
    public int layoutId() {
        return R.layout.bike;
    }

    @Override
    protected void initData() {

    }

    /**
     * On restore the FragmentManager has already recreated the fragments. The fields are
     * re-pointed at those copies because updateFragment shows the passed instance, and a fresh one
     * would never have been added.
     */
    @Override
    protected void initView() {
        if (savedInstanceFlag) {
            // restore fragments from state saved.
            bikeFragment = (BikeFragment) getFragmentManager().findFragmentByTag(TAG_STATION);
            if (bikeFragment == null) {
                bikeFragment = new BikeFragment();
            }

            rentManagerFragment = (RentManagerFragment) getFragmentManager().findFragmentByTag(TAG_RENT);
            if (rentManagerFragment == null) {
                rentManagerFragment = new RentManagerFragment();
            }

            rentDesFragment = (RentDesFragment) getFragmentManager().findFragmentByTag(TAG_DES);
            if (rentDesFragment == null) {
                rentDesFragment = new RentDesFragment();
            }
        }

        fragmentManager = getFragmentManager();

        // The station tab is always selected first, whether or not state was restored.
        updateFragment(bikeFragment, TAG_STATION, false);
        updateTabState(bikeImg, bikeTxt, true);


        if (getIntent() != null) {

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    // 显示被添加的fragment之前，先隐藏所有fragment
    private void hideFragment(FragmentTransaction fTransaction) {
        BikeFragment bikeFragment = (BikeFragment) fragmentManager.findFragmentByTag(TAG_STATION);
        RentManagerFragment rentFragment = (RentManagerFragment) fragmentManager.findFragmentByTag(TAG_RENT);
        RentDesFragment desFrag = (RentDesFragment) fragmentManager.findFragmentByTag(TAG_DES);
        if (bikeFragment != null) {
            fTransaction.hide(bikeFragment);
        }
        if (rentFragment != null) {
            fTransaction.hide(rentFragment);
        }
        if (desFrag != null) {
            fTransaction.hide(desFrag);
        }
    }

    /**
     * The first visit to a tag adds the fragment into the content container; later visits only
     * show it, so its state survives tab switches. Example: tapping the management tab twice adds
     * the fragment the first time. The second time it shows it and calls rentRecordQuery() to
     * refresh the records. The back-stack flag is false at every call here, so the back key never
     * steps through tabs.
     */
    private void updateFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = this.getFragmentManager()
                .beginTransaction();
        hideFragment(fragmentTransaction);
        Fragment fg = fragmentManager.findFragmentByTag(tag);
        if (fg == null) {
            fragmentTransaction.add(R.id.bikeContent, fragment, tag);
        } else {
            fragmentTransaction.show(fragment);
            if (tag == TAG_RENT) {
                LogUtils.e("BikeMainActivity", "show rentManagerFragment");
                ((RentManagerFragment) fragment).rentRecordQuery();
            }
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Clears all three tabs first, so at most one icon and label pair stays selected.
     */
    private void updateTabState(ImageView imgView, TextView textView, boolean flag) {
        resetTabState();
        if (imgView != null) {
            imgView.setSelected(flag);
            textView.setSelected(flag);
        }

    }


    /**
     * Each pair is guarded by its icon only, so the icon and label are assumed to be bound
     * together.
     */
    private void resetTabState() {
        if (bikeImg != null) {
            bikeImg.setSelected(false);
            bikeTxt.setSelected(false);
        }
        if (managerImg != null) {
            managerImg.setSelected(false);
            managerTxt.setSelected(false);
        }
        if (desImg != null) {
            desImg.setSelected(false);
            desTxt.setSelected(false);
        }

    }

    /**
     * The station and description tabs switch immediately. The management tab passes through the
     * gates below, and each gate returns or shows a dialog without touching the tab state.
     */
    @OnClick({R.id.bikeLay, R.id.managerLay, R.id.desLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bikeLay:
                updateFragment(bikeFragment, TAG_STATION, false);
                updateTabState(bikeImg, bikeTxt, true);
                break;
            case R.id.managerLay:
                // Only ISLOGIN value 2 passes; any other value sends the user to the login screen.
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    Toast.makeText(BikeMainActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent_login = new Intent(this, NewLoginActivity.class);
                    startActivity(intent_login);
                    return;
                }

                //判断实名认证状态
                if (!sp.getRealNameState().equals("M")) {
                    showActiveDialog(2);
                    return;
                }
                // Green account "00" is the value the activation success path stores. Otherwise
                // dialog 1 offers activation via open_green(). With "00", rent status picks
                // between three outcomes: "00" shows the tab, "02" opens the refund dialog 3, and
                // any other value opens dialog 0, which leads to RentOpenActivity.
                if (!sp.getGreenAccountStatus().equals("00")) {
                    showActiveDialog(1);
                } else {
                    if (sp.getRentStatus().equals("00")) {
                        updateFragment(rentManagerFragment, TAG_RENT, false);
                        updateTabState(managerImg, managerTxt, true);
                    } else if (sp.getRentStatus().equals("02")) {
                        showActiveDialog(3);
                    } else {
                        showActiveDialog(0);
                    }
                }
                break;
            case R.id.desLay:
                updateFragment(rentDesFragment, TAG_DES, false);
                updateTabState(desImg, desTxt, true);
                break;

        }
    }

    /**
     * A new intent carrying any non-null "rent_success" extra jumps straight to the management
     * tab, without the login and status gates in onClick.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String flag = intent.getStringExtra("rent_success");
            if (flag != null) {
                updateFragment(rentManagerFragment, TAG_RENT, false);
                updateTabState(managerImg, managerTxt, true);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any child activity finishing with 210
        // triggers it. The unfinished list is cleared before recordListCheck() so the check starts
        // from an empty list. Nothing happens if the management tab was never opened.
        switch (resultCode) {
            case 210:
                LogUtils.e("RentManager", "modifyByActivity");
                RentManagerFragment rentFragment = (RentManagerFragment) fragmentManager.findFragmentByTag(TAG_RENT);
                if (rentFragment != null) {
                    rentFragment.cleanUnfinishList();
                    rentFragment.recordListCheck();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Returns null until the management tab has been added at least once.
     */
    public RentManagerFragment getRentManagerFragment() {
        RentManagerFragment rentFragment = (RentManagerFragment) fragmentManager.findFragmentByTag(TAG_RENT);
        return rentFragment;
    }

    /**
     * Codes map to dialogs: 0 leads to rent opening, 1 starts green-account activation on the
     * server, 2 leads to real-name verification and 3 leads to refund. Any other value shows
     * nothing. Every cancel button only dismisses.
     */
    private void showActiveDialog(int i) {
        if (i == 0) {
            showEnsureDialog("自行车应用未开通", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            }, "去开通", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(BikeMainActivity.this, RentOpenActivity.class);
                    startActivity(activeIntent);
                }
            });
        } else if (i == 1) {
            showEnsureDialog("开通自行车需先激活绿色账户", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            }, "去激活", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before the dialog is dismissed; its reply arrives
                    // through the manager's handler.
                    manager.open_green();
                    ensureDialog.dismiss();

                }
            });
        } else if (i == 2) {
            showEnsureDialog("开通自行车需先进行实名认证", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            }, "去实名认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    Intent toActiveIntent = new Intent();
                    toActiveIntent.setClass(BikeMainActivity.this, RealManActivity.class);
                    startActivity(toActiveIntent);
                }
            });

        } else if (i == 3) {
            showEnsureDialog("上次关闭应用前有未退款信用金", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                }
            }, "去退款", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureDialog.dismiss();
                    // Also dismisses the separate dialog field, not only the confirm dialog,
                    // before opening the refund screen.
                    dialog.dismiss();

                    Intent toRefundIntent = new Intent();
                    toRefundIntent.setClass(BikeMainActivity.this, RentRefundActivity.class);
                    startActivity(toRefundIntent);
                }
            });

        }
    }

    /**
     * Shows the bike-opening agreement from a bundled HTML asset. The custom view is set on the
     * window after show(), replacing the content installed when the dialog is shown.
     */
    private void showOpenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opendialog, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/rent.html");

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("自行车开通协议");

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Accepting re-checks the green account. If it is not "00", the user gets the activation
        // dialog instead of the opening screen.
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (!sp.getGreenAccountStatus().equals("00")) {
                    showActiveDialog(1);
                } else {
                    Intent activeIntent = new Intent();
                    activeIntent.setClass(BikeMainActivity.this, RentOpenActivity.class);
                    startActivity(activeIntent);
                }
            }
        });


    }

    //实现接口，把未完成的订单列表直接传给出行管理fragment
    @Override
    public void modifyList(ArrayList<RentRecord> unfinishedList) {

        RentManagerFragment rentFragment = (RentManagerFragment) fragmentManager.findFragmentByTag(TAG_RENT);
        if (rentFragment != null) {
            rentFragment.modifyList(unfinishedList);
        }
    }

    //由出行管理fragment开启支付界面
    @Override
    public void putExtra(ArrayList<RentRecord> list) {
        RentManagerFragment rentFragment = (RentManagerFragment) fragmentManager.findFragmentByTag(TAG_RENT);
        if (rentFragment != null) {
            rentFragment.startPayActivity();
        }
    }

    /**
     * Shown by handler case 37 when the query succeeds. It cannot be dismissed by back or outside
     * taps, so only its two buttons close it. Width is fixed at 300 dp converted to pixels, and
     * height wraps the content.
     */
    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.bindgadialog, null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《用户授权协议》");
        // Span 9 to 17 covers exactly the bracketed title: the text has 17 characters, the opening
        // bracket is at index 8+1=9, and the closing one at 16 is included because the end is
        // exclusive. Tapping it opens the authorization policy.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(BikeMainActivity.this,
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(BikeMainActivity.this, R.color.blue_text));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTextView.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpan receive taps; without it the text renders but
        // does not respond.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);

        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoadingDialog("正在处理...");
                activeAccount();
            }
        });

    }

    /**
     * Shown when handler case 37 reports error code 100019. Accepting leads to payment-password
     * setup and finishes this activity.
     */
    private void showProtocolDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.opengadialog, null);
        final Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);

        TextView protocolTextView = (TextView) view.findViewById(R.id.protocol_des_textview);
        SpannableString spannableString = new SpannableString("确定授权即表示同意《绿色服务协议》及《用户授权协议》");
        // In this 26-character text the first title spans 9 to 17. Index 17 is the joining
        // character, and the second title spans 18 to 26, so the two clickable ranges neither
        // overlap nor touch.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(BikeMainActivity.this,
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/ga_account1.html", "绿色服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(BikeMainActivity.this, R.color.blue_text));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(ContextCompat.getColor(BikeMainActivity.this,
                        R.color.blue_text));
                showOpenDialog("file:///android_asset/token_81890_policy.html", "用户授权协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(BikeMainActivity.this, R.color.blue_text));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 18, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        protocolTextView.setText(spannableString);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);


        //取消
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });


        //确定
        registerTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClass(BikeMainActivity.this, PaypwdsettingActivity.class);
                startActivity(intent);
                // Finishing means the bike screen is rebuilt, and its status queries re-run, when
                // the user comes back.
                finish();
            }
        });

    }


    /**
     * Written by the background RPC thread and read by the ACTIVEACCT case, which runs only after
     * the message carrying it has been sent.
     */
    private JSONObject activeAcct_map;
    /**
     * 0x10000 is 65536, so it cannot collide with the small codes 51 and 37 that the handler also
     * receives.
     */
    public static final int ACTIVEACCT = 0x10000;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 51 carries a GaInfoBean whose green and auto-pay statuses overwrite the
                // stored ones. With status "00", user info is fetched again if the user id or real
                // name is missing, or if the id contains "*". Appending "" turns a null id into
                // the text "null", so contains cannot throw.
                case 51:
                    cancelLoadingDialog();
                    GaInfoBean bean = (GaInfoBean) msg.obj;
                    sp.setGreenAccountStatus(bean.getGreenStatus());
                    sp.setAutoPayStatus(bean.getAutoPayStatus());
                    if ("00".equals(sp.getGreenAccountStatus())) {

                        if (StringUtils2.isNull(sp.getUserId()) || StringUtils2.isNull(sp.getRealname()) ||
                                (sp.getUserId() + "").contains("*")) {
                            manager.userInfoMation();
                        }
                    }
                    break;

                // Case 37 carries raw JSON text. It is parsed leniently by Gson into a Map and
                // wrapped as a fastjson object. "000000" saves name and idCode for activeAccount()
                // and opens the bind dialog; "100019" opens the protocol dialog. Any other code,
                // or empty text, shows a query-failure message.
                case 37:
                    String result37 = (String) msg.obj;
                    if (!StringUtils2.isNull(result37)) {
                        JsonReader reader = new JsonReader(new StringReader(result37));
                        reader.setLenient(true);
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        Map<String, Object> mapsee = gson.fromJson(reader, Map.class);
                        JSONObject ob = new JSONObject(mapsee);
                        String errorCode = ob.getString("errorCode");
                        if ("000000".equals(errorCode)) {
                            if (ob.getJSONObject("resultData") != null) {
                                JSONObject resultData = ob.getJSONObject("resultData");
                                name = resultData.getString("name");
                                idCode = resultData.getString("idCode");
                            }
                            showBindDialog();
                        } else if ("100019".equals(errorCode)) {

                            showProtocolDialog();
                        } else {

                            showEnsureDialog("查询是否开通绿色账户失败");
                        }

                    } else {
                        showEnsureDialog("查询是否开通绿色账户失败");
                    }
                    break;
                // On success the green status becomes "00" and account info is queried again,
                // which returns through case 51. On failure the status becomes "01" and the server
                // message is shown.
                case ACTIVEACCT:
                    cancelLoadingDialog();
                    if (activeAcct_map.getBoolean("success")) {

                        Toast.makeText(BikeMainActivity.this, activeAcct_map.getString("message"), Toast.LENGTH_SHORT).show();
                        sp.setGreenAccountStatus("00");
                        manager.gaInfoQuery();
                    } else {
                        showEnsureDialog(activeAcct_map.getString("message"));
                        sp.setGreenAccountStatus("01");
                    }
                    break;
            }

        }
    };

    /**
     * Filled from the case 37 reply and used by activeAccount() only when UserSp has no stored
     * value.
     */
    private String name;
    private String idCode;

    /**
     * The RPC runs on a parallel task from the task schedule service, off the main thread, with an
     * 11000 ms timeout and the token set on the invoke context first. The reply goes to mHandler
     * as an ACTIVEACCT message, so UI work happens on the handler's thread.
     */
    private void activeAccount() {
        ActivityApplication app = new ActivityHelper(this).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(
                TaskScheduleService.class.getName());

        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                final MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().
                        getMicroApplicationContext();
                final RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(
                        RpcService.class.getName());
                final NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);

                BaseUtil.setNBPI_Token(mRpcInvokeContext, BikeMainActivity.this);
                try {
                    ActiveAcct activeAcct = new ActiveAcct();
                    activeAcct.phonenum = sp.getUsername();

                    // Stored id number and real name win. The values saved from the case 37 reply
                    // are used only when the stored ones are empty, and they stay null if case 37
                    // has not run.
                    if (!StringUtils2.isNull(sp.getIdnum())) {
                        activeAcct.idnum = sp.getIdnum();
                    } else {
                        activeAcct.idnum = idCode;
                    }

                    if (!StringUtils2.isNull(sp.getRealname())) {
                        activeAcct.name = sp.getRealname();
                    } else {
                        activeAcct.name = name;
                    }

                    AcctActiveacctJsonPostReq acctActiveacctJsonPostReq = new AcctActiveacctJsonPostReq();
                    acctActiveacctJsonPostReq._requestBody = activeAcct;
                    String result = nbsmtClient.acctActiveacctJsonPost(acctActiveacctJsonPostReq);
                    activeAcct_map = JSON.parseObject(result);
                    Message msg = new Message();
                    msg.what = ACTIVEACCT;
                    msg.obj = activeAcct_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);

                } catch (RpcException ex) {
                    cancelLoadingDialog();
                    ex.getCode();
                    String errMsg = "激活绿色账户失败";
                    if (!ex.isClientError() && !StringUtils2.isNull(ex.getMsg())) {
                        errMsg = ex.getMsg();
                    }
                    final String tip = errMsg;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showEnsureDialog(tip);
                        }
                    });
                }
            }
        });
    }
}
