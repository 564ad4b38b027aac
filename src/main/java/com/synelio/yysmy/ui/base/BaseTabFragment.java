/*
 * Turns a tap on a product entry, a banner or a news entry into navigation, and fetches
 * third-party access before opening a web page. Each alwaysclick overload first applies login and
 * real-name gates, then branches on jumpInfo: "F" starts an asynchronous token RPC, "Y" opens a
 * native screen chosen by folder key, and any other value opens WebViewActivity. Most paths then
 * send an "appClick" analytics event built from alwaysmap. The RPC methods run on a
 * TaskScheduleService worker, store the parsed JSON reply in a field, and post a message to
 * mHandler. The handler reads that same field on the handler's thread and opens a web view or the
 * authorization screen, or chains into thirdRegister1. The title, url, channel, folderId, AdvertId
 * and AdvertName fields are written at tap time and read only when the reply arrives, so a second
 * tap before the reply replaces them.
 */
package com.synelio.yysmy.ui.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.synelio.yysmy.R;
import com.synelio.yysmy.appforward.DialogsHelper;
import com.synelio.yysmy.entity.FindNewsBean;
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.RegisterThirdClientUser;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientRegisterthirdclientuserJsonPostReq;
import com.synelio.yysmy.ui.activity.AuthorizationActivity;
import com.synelio.yysmy.core.businessmodules.moreapps.ui.activity.MoreAppsActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.VoiceAIActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.fragment.PrimaryFragment;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.banner.BannerBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.UserSp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 用于统一管理Fragment
 *
 */
public class BaseTabFragment extends Fragment {

    /**
     * Values for Message.what, so mHandler can tell a token reply from a registration reply; each
     * RPC method posts its own constant.
     */
    public static final int GETTHIRD_MAP = 65554;//三方接口获取 oauth认证
    public static final int REGISTTHIRD_MAP = 65555;//三方接口注册
    public static final int MORE_SERVICE = 2;//跳转更多服务模块

    /**
     * AdvertName, title, channel, folderId, AdvertId and url carry tap context from alwaysclick to
     * the handler, because the RPC reply arrives later on another thread and the handler reads
     * these fields, not parameters.
     */
    public String AdvertName = "";
    public String title = "";
    public String channel = "";
    public String folderId = "";
    /**
     * Set by the worker in getOauthThirdToken1 just before sendMessage and read by the
     * GETTHIRD_MAP branch. The handler uses this field rather than msg.obj, though both point to
     * the same object.
     */
    private JSONObject getthird_map;
    /**
     * Set by the worker in thirdRegister1 and read by the REGISTTHIRD_MAP branch, on the same
     * pattern as getthird_map.
     */
    private JSONObject regisythird_map;
    public String AdvertId = "";
    public String url = "";
    /**
     * Held in a field so the anonymous button listeners can dismiss the dialog they belong to;
     * each failed real-name check builds a new dialog and replaces the reference.
     */
    private EnsureDialog ensureDialog;
    /**
     * Reused across taps, so each branch overwrites the "title" key before MobclickAgent.onEvent
     * reads the map at the end of an overload.
     */
    HashMap<String, String> alwaysmap = new HashMap<String, String>();

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * fragment. That lets worker-thread RPC replies start activities and show toasts there.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GETTHIRD_MAP:
                    try {
                        // Only a non-empty reply with success true takes the first branch.
                        // Anything else goes to the isNeed/isExist checks. Any exception thrown
                        // while reading the map, including on a null map, is caught and printed
                        // below.
                        if (getthird_map.size() > 0 && getthird_map.getBoolean("success")) {
                            ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                            // Type "oauth" has two paths: flag "A" shows a license dialog before
                            // opening folderUrl, and any other flag opens folderUrl at once.
                            if (getthird_map.getString("type") != null && "oauth".equals(getthird_map.getString("type"))) {
                                if (getthird_map.getString("flag") != null && "A".equals(getthird_map.getString("flag"))) {
                                    // Declared final because the DioLogListener below captures
                                    // them and reads them when its doSomething runs, after this
                                    // handler call has returned.
                                    final String folderUrl = getthird_map.getString("folderUrl");
                                    final String licenseUrl = getthird_map.getString("licenseUrl");
                                    ((BaseNBPIFragmentActivity) getActivity()).showWebViewDialog(new DioLogListener() {
                                        @Override
                                        public void doSomething() {
                                            Intent intent = new Intent(getActivity(),
                                                    WebViewActivity.class);
                                            intent.putExtra("advertname", AdvertName);
                                            intent.putExtra("title", title);
                                            intent.putExtra("url", folderUrl);
                                            intent.putExtra("channel", channel);
                                            // This path always sends folderId as the id, while the
                                            // sibling paths choose between folderId and AdvertId
                                            // by channel.
                                            intent.putExtra("id", folderId);
                                            startActivity(intent);
                                        }
                                    }, licenseUrl);
                                } else {
                                    final String folderUrl = getthird_map.getString("folderUrl");
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("url", folderUrl);
                                    intent.putExtra("channel", channel);
                                    intent.putExtra("advertname", AdvertName);
                                    // Channel "A" sends folderId as the id, and other channels
                                    // send AdvertId. Example: a banner "F" tap sets the channel
                                    // field to "A", so even with AdvertId "7" the id extra is the
                                    // folder id.
                                    if ("A".equals(channel)) {
                                        intent.putExtra("id", folderId);
                                    } else {
                                        intent.putExtra("id", AdvertId);
                                    }
                                    startActivity(intent);

                                }
                            } else if (getthird_map.getString("type") != null && "third".equals(getthird_map.getString("type"))) {
                                String folderUrl = getthird_map.getString("folderUrl");
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", folderUrl);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname", AdvertName);
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }

                                startActivity(intent);

                            } else {
                                // Any other type is a success that cannot be routed, so only the
                                // server message is shown.
                                Toast.makeText(getActivity(), getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For a failed reply, a non-null isNeed opens the url field saved at
                            // tap time (the item's own folder URI), not a folderUrl from the
                            // reply.
                            if (getthird_map.getString("isNeed") != null) {
                                ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname", AdvertName);
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }

                                startActivity(intent);
                            } else {
                                // A non-null isExist leads to account linking. Flag "A" opens
                                // AuthorizationActivity, and any other flag registers through
                                // thirdRegister1.
                                if (getthird_map.getString("isExist") != null) {
                                    ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                                    // The decision rests only on "A".equals. Prefixing "" turns a
                                    // missing flag into the text "null", which is not "A", so a
                                    // missing flag leads to registration.
                                    if ("" + getthird_map.getString("flag") != null && "A".equals("" + getthird_map.getString("flag"))) {
                                        Intent intent = new Intent(getActivity(), AuthorizationActivity.class);
                                        intent.putExtra("folderId", folderId);
                                        intent.putExtra("title", title);
                                        intent.putExtra("channel", channel);
                                        intent.putExtra("AdvertId", AdvertId);
                                        intent.putExtra("AdvertName", AdvertName);
                                        // The "" prefix means a missing license or advertContent
                                        // arrives as the text "null" rather than a null extra.
                                        intent.putExtra("license", "" + getthird_map.getString("license"));
                                        intent.putExtra("advertContent", "" + getthird_map.getString("advertContent"));

                                        // This second put to the "AdvertName" key replaces the
                                        // tap-time value with the server's advertName.
                                        intent.putExtra("AdvertName", "" + getthird_map.getString("advertName"));
                                        // get rather than getString, so clientOwner is sent as the
                                        // string form of whatever JSON value the reply holds.
                                        intent.putExtra("clientOwner", "" + getthird_map.get("clientOwner"));
                                        startActivity(intent);
                                    } else {
                                        // The loading dialog was cancelled just above, and
                                        // thirdRegister1 does not show one, so registration runs
                                        // with no loading dialog on screen.
                                        thirdRegister1(folderId, title, channel, AdvertId, AdvertName);
                                    }
                                } else {
                                    ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                                    // Neither isNeed nor isExist is present, so the failure is
                                    // final and the server's message is shown.
                                    Toast.makeText(getActivity(), getthird_map.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                case REGISTTHIRD_MAP:
                    try {
                        ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                        if (regisythird_map.getBoolean("success")) {
                            // Only type "third" navigates. A successful reply of any other type
                            // closes the dialog and does nothing else.
                            if (regisythird_map.getString("type") != null && "third".equals(regisythird_map.getString("type"))) {
                                // This local url hides the url field; the registration reply's
                                // folderUrl is used, not the tap-time URI.
                                String url = regisythird_map.getString("folderUrl");
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("channel", channel);
                                intent.putExtra("advertname", AdvertName);
                                if ("A".equals(channel)) {
                                    intent.putExtra("id", folderId);
                                } else {
                                    intent.putExtra("id", AdvertId);
                                }

                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getActivity(),
                                    regisythird_map.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Header colour used by modifyHeadPaddingTop only when function is -1.
     */
    protected int headBackgroundGrayColor = Color.parseColor("#757575");

    /**
     * 用于头部填充
     */
    public void modifyHeadPaddingTop(View mHeadLinearLayout, int function) {
        //设置顶部
        try {
            // Status bar height comes from the host activity. A value of zero or less leaves the
            // view untouched.
            int statusBarHeight = ((BaseNBPIFragmentActivity) getActivity()).getStatusBarHeight();
            if (statusBarHeight > 0) {
                // The cast needs the view's parent to be a LinearLayout. Any other layout params
                // throw, and the catch below swallows the exception, leaving the view unchanged.
                LinearLayout.LayoutParams mWrapper = (LinearLayout.LayoutParams) mHeadLinearLayout
                        .getLayoutParams();
                // Sets the view's height, not its padding: with a 72 px status bar, the header
                // view becomes 72 px tall and fills the space under the bar.
                mWrapper.height = statusBarHeight;
                mHeadLinearLayout.setLayoutParams(mWrapper);
                // Only function -1 sets the grey background; any other value keeps the view's own
                // background.
                if (function == -1) {
                    mHeadLinearLayout.setBackgroundColor(headBackgroundGrayColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on a product entry: gates by folder state and login, then routes by jumpInfo
     * and folder key.
     */
    public void alwaysclick(ProductRecyleItem dto, UserSp sp) {
        // A folder state of "B" shows the forbidden dialog and ends the tap with no navigation and
        // no analytics event.
        if ("B".equals(dto.getFolderState())) {
            DialogsHelper.showInnerAppForbiddenDialog(getActivity());
        } else {
            //判断是否登录
            if ("Y".equals(dto.getIsLogin())) {
                //没有登录
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    // isLogin "Y" needs only login; ISLOGIN values other than 2 are treated as
                    // logged out.
                    return;
                }
                //是否实名认证
            } else if ("R".equals(dto.getIsLogin())) {
                //没有登录
                if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    return;
                }
                // isLogin "R" needs login and a real-name state of "M". Any other state, null
                // included, shows the real-name dialog and stops.
                if (!"M".equals(sp.getRealNameState())) {
                    // Not cancelable, so the user must choose one of the two buttons; the positive
                    // button opens RealManActivity.
                    ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER).setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                            .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
                            .setCancelable(false).setCancelVisble(true)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            }).setPositiveButton("去实名认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                    Intent toActiveIntent = new Intent();
                                    toActiveIntent.setClass(getActivity(), RealManActivity.class);
                                    getActivity().startActivity(toActiveIntent);
                                }
                            });
                    ensureDialog.show();
                    return;

                }


            }


//            调用三方服务：F
            if ("F".equals(dto.getJumpInfo())) {
                // These fields must be set before the RPC starts, because the handler reads them
                // when the reply arrives, after this method has returned.
                title = dto.getFolderName();
                url = dto.getFolderUri();
                channel = "A";
                AdvertId = "";
                AdvertName = "";
                // Of these arguments, getOauthThirdToken1 stores only the folder id; the "A"
                // channel and the empty advert values reach the handler through the fields set
                // just above.
                getOauthThirdToken1(dto.getFolderId(), title, url, "A"
                        ,"",""
                );
                // alwaysmap lives as long as the fragment and only ever holds "title".
                alwaysmap.put("title",dto.getFolderName());
            } else if ("Y".equals(dto.getJumpInfo())) {
                //跳转原生服务
                if ("GGZXC".equals(dto.getFolderKey())) {
                    // A null UserSp or a logged-out state shows the login dialog in place of the
                    // bike screen; the analytics event still fires after.
                    if (sp != null && sp.getLogin()) {
                        Intent intent = new Intent(getActivity(), BikeMainActivity.class);
                        startActivity(intent);
                        alwaysmap.put("title","公共自行车");
                    } else {
                        ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    }
                } else if ("JTYK".equals(dto.getFolderKey())) {
                    if (sp != null && sp.getLogin()) {
                        Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                        getActivity().startActivity(buscodeintent);
                        alwaysmap.put("title","交通云卡");
                    } else {
                        ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    }
                } else if ("SFM".equals(dto.getFolderKey())) {
                    // Same screen as JTYK, but with sfmcode "1" and no login check.
                    Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                    buscodeintent.putExtra("sfmcode", "1");
                    startActivity(buscodeintent);
                    alwaysmap.put("title",dto.getFolderName());
                } else if ("VOICEAI".equals(dto.getFolderKey())) {
                    Intent voiceAIIntent = new Intent(getActivity(), VoiceAIActivity.class);
                    // Passes the shared static list held by PrimaryFragment, so the voice screen
                    // gets whatever that list holds at tap time.
                    voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
                    startActivity(voiceAIIntent);
                    alwaysmap.put("title",dto.getFolderName());
                } else if ("SMKJHY".equals(dto.getFolderKey())) {
                    // Requires green account status "00". sp is dereferenced here without a null
                    // check, unlike the GGZXC and JTYK branches.
                    if (!sp.getGreenAccountStatus().equals("00")) {
                        showToast(getActivity().getApplicationContext(), "账号未激活绿色账号", 2000);
                        return;
                    }
                    Intent intent_account = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent_account);
                    alwaysmap.put("title",dto.getFolderName());
                } else if ("FWWD".equals(dto.getFolderKey())) {
                    Intent intent = new Intent(getActivity(), ServiceActivity.class);
                    alwaysmap.put("title","服务网点");
                    startActivity(intent);
                } else if ("XGB".equals(dto.getFolderKey())) {
                    //将原生小跟班的埋点添加进来
                    alwaysmap.put("title","小跟班");
                } else if ("GDJT".equals(dto.getFolderKey()) || "DTCX".equals(dto.getFolderKey())) {
                    //将公共交通的埋点添加进来
                    alwaysmap.put("title","轨道交通");
                } else if ("SMKCZ".equals(dto.getFolderKey())) {
                    // Sends the user name, a login flag and NewLoginActivity's class as a
                    // Serializable, so the card screen has a login target for a logged-out user.
                    Intent intent = new Intent(getActivity(), SwipingCardActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userName", sp.getUsername());
                    // True only when ISLOGIN equals 2, the same test the login gates above use.
                    bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
                    bundle.putSerializable("activity", NewLoginActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    alwaysmap.put("title","市民卡充值");
                } else {
                    // Null and empty folderUri both go to MoreAppsActivity. "".equals(null) is
                    // false, so it is the null check after it that excludes null.
                    if (!"".equals(dto.getFolderUri()) && dto.getFolderUri() != null) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", dto.getFolderName());
                        intent.putExtra("url", dto.getFolderUri());
                        intent.putExtra("channel", "A");
                        intent.putExtra("advertname", AdvertName);
                        intent.putExtra("id", dto.getFolderId());
                        startActivity(intent);
                        alwaysmap.put("title",dto.getFolderName());
                    } else {
                        Intent intent = new Intent(getActivity(), MoreAppsActivity.class);
                        alwaysmap.put("title","更多应用");
                        startActivity(intent);
                    }
                }
            } else {
                //跳转WEB页
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Any jumpInfo other than "F" or "Y", null included, opens the folder URI with
                // channel "B" and no advertname extra.
                intent.putExtra("title", dto.getFolderName());
                intent.putExtra("url", dto.getFolderUri());
                intent.putExtra("channel", "B");
                intent.putExtra("id", dto.getFolderId());
                startActivity(intent);
                alwaysmap.put("title",dto.getFolderName());
            }
            // Reached by every path that did not return early, including the login-dialog paths
            // that opened nothing.
            MobclickAgent.onEvent(getActivity(), "appClick", alwaysmap);
        }

    }

    /**
     * A centred toast. duration is passed straight to Toast.makeText.
     */
    public void showToast(Context context, String content, int duration) {
        Toast toast = Toast.makeText(context, content, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Banner tap. With isfindfragment true, gate failures show toasts of the given duration
     * instead of the login or real-name dialogs.
     */
    public void alwaysclick(BannerBean dto, UserSp sp, boolean isfindfragment, int duration, Context context) {
        //判断是否登录
        if ("Y".equals(dto.getIsLogin())) {
            //没有登录
            if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                if (isfindfragment) {
                    showToast(getActivity().getApplicationContext(), "请先登录余姚市民云", duration);
                } else {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                }
                // Returns in both the toast and the dialog case, so a logged-out tap never reaches
                // routing.
                return;
            }
            //是否实名认证
        } else if ("R".equals(dto.getIsLogin())) {
            //没有登录
            if (MockLauncherApplicationAgent.ISLOGIN != 2) {
                if (isfindfragment) {
                    showToast(getActivity().getApplicationContext(), "请先登录余姚市民云", duration);
                } else {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                }
                return;
            }
            // Same real-name rule as the product overload: anything but "M" stops the tap.
            if (!"M".equals(sp.getRealNameState())) {

                if (isfindfragment) {
                    showToast(getActivity().getApplicationContext(), "请先进行实名认证", duration);
                } else {
                    ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER).setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                            .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
                            .setCancelable(false).setCancelVisble(true)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                }
                            }).setPositiveButton("去实名认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ensureDialog.dismiss();
                                    Intent toActiveIntent = new Intent();
                                    toActiveIntent.setClass(getActivity(), RealManActivity.class);
                                    getActivity().startActivity(toActiveIntent);
                                }
                            });
                    ensureDialog.show();
                }
                // Also reached after the toast case, so the real-name failure ends the tap either
                // way.
                return;

            }


        }


//            调用三方服务：F
        if ("F".equals(dto.getJumpInfo())) {
            dto.getToParentId();

            // Banners use the target folder's name and URI; the field channel is "A", so the
            // handler will send folderId as the id.
            title = dto.getToFoladerName();
            url = dto.getFolderUri();
            channel = "A";
            // Concatenating with "" gives a String whatever type getAdvertId returns.
            AdvertId = dto.getAdvertId() + "";
            AdvertName = dto.getAdvertName();
            // The "B" passed here is not stored; getOauthThirdToken1 keeps only the folder id. The
            // handler reads the field channel, set to "A" above.
            getOauthThirdToken1(dto.getToFolderId(), title, url, "B", dto.getAdvertId() + "",
                    AdvertName);
            alwaysmap.put("title",dto.getToFoladerName());
        } else if ("Y".equals(dto.getJumpInfo())) {
            //跳转原生服务
            if ("GGZXC".equals(dto.getToFolderKey())) {
                if (sp != null && sp.getLogin()) {
                    Intent intent = new Intent(getActivity(), BikeMainActivity.class);
                    startActivity(intent);
                    alwaysmap.put("title","公共自行车");
                } else {
                    if (isfindfragment) {
                        showToast(getActivity().getApplicationContext(), "请先登录余姚市民云", duration);
                    } else {
                        ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    }
                }
            } else if ("JTYK".equals(dto.getToFolderKey())) {
                if (sp != null && sp.getLogin()) {
                    Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                    getActivity().startActivity(buscodeintent);
                    alwaysmap.put("title","交通云卡");
                } else {
                    if (isfindfragment) {
                        showToast(getActivity().getApplicationContext(), "请先登录余姚市民云", duration);
                    } else {
                        ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                    }
                }
            } else if ("SFM".equals(dto.getToFolderKey())) {
                Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                buscodeintent.putExtra("sfmcode", "1");
                startActivity(buscodeintent);
                alwaysmap.put("title",dto.getToFoladerName());
            } else if ("VOICEAI".equals(dto.getToFolderKey())) {
                Intent voiceAIIntent = new Intent(getActivity(), VoiceAIActivity.class);
                voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
                startActivity(voiceAIIntent);
                alwaysmap.put("title",dto.getToFoladerName());
            } else if ("SMKJHY".equals(dto.getToFolderKey())) {
                // Uses the caller's duration, where the product overload passes 2000.
                if (!sp.getGreenAccountStatus().equals("00")) {
                    showToast(getActivity().getApplicationContext(), "账号未激活绿色账号", duration);
                    return;
                }
                Intent intent_account = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent_account);
                alwaysmap.put("title",dto.getToFoladerName());
            } else if ("FWWD".equals(dto.getToFolderKey())) {
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                startActivity(intent);
                alwaysmap.put("title","服务网点");
            } else if ("XGB".equals(dto.getToFolderKey())) {
                //将原生小跟班的埋点添加进来
                alwaysmap.put("title","小跟班");
            } else if ("GDJT".equals(dto.getToFolderKey()) || "DTCX".equals(dto.getToFolderKey())) {
                //将公共交通的埋点添加进来
                alwaysmap.put("title","轨道交通");
            } else if ("SMKCZ".equals(dto.getToFolderKey())) {
                Intent intent = new Intent(getActivity(), SwipingCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", sp.getUsername());
                bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
                bundle.putSerializable("activity", NewLoginActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                alwaysmap.put("title","市民卡充值");
            } else {
                // Any other folder key opens the folder URI in a web view with channel "A" and the
                // target folder id.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);

                intent.putExtra("title", dto.getToFoladerName());

                intent.putExtra("url", dto.getFolderUri());
                intent.putExtra("channel", "A");
                intent.putExtra("id", dto.getToFolderId());
                startActivity(intent);
                alwaysmap.put("title",dto.getToFoladerName());
            }
        } else {
            // Non-"F"/"Y" banners open popuUrl with the fixed title "详情" and the advert id; this
            // local url hides the field.
            String advertname = dto.getAdvertName();
            String url = dto.getPopuUrl();
            //跳转WEB页
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("advertname", advertname);
            intent.putExtra("title", "详情");
            intent.putExtra("url", url);
            intent.putExtra("channel", "B");
            intent.putExtra("id", dto.getAdvertId() + "");
            startActivity(intent);
            alwaysmap.put("title",dto.getAdvertName());
        }
        MobclickAgent.onEvent(getActivity(), "appClick", alwaysmap);
    }

    /**
     * News tap. There is no up-front isLogin gate; only GGZXC, JTYK and SMKJHY check login, and
     * only SMKJHY checks real-name state.
     */
    public void alwaysclick(FindNewsBean dto, UserSp sp, Context context) {
        if ("F".equals(dto.getJumpInfo())) {
            dto.getToParentId();

            title = dto.getToFoladerName();
            url = dto.getFolderUri();
            channel = "A";
            AdvertId = dto.getAdvertId() + "";
            AdvertName = dto.getAdvertName();
            // As with banners, the channel field is "A" here, so the handler will send folderId as
            // the id.
            getOauthThirdToken1(dto.getToFolderId(), title, url, "B", dto.getAdvertId() + "",
                    AdvertName);
            alwaysmap.put("title",dto.getToFoladerName());
        } else if ("Y".equals(dto.getJumpInfo())) {
            //跳转原生服务
            if ("GGZXC".equals(dto.getToFolderKey())) {
                if (sp != null && sp.getLogin()) {
                    Intent intent = new Intent(getActivity(), BikeMainActivity.class);
                    startActivity(intent);
                    alwaysmap.put("title","公共自行车");
                } else {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                }
            } else if ("JTYK".equals(dto.getToFolderKey())) {
                if (sp != null && sp.getLogin()) {
                    Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                    getActivity().startActivity(buscodeintent);
                    alwaysmap.put("title","交通云卡");
                } else {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                }
            } else if ("FWWD".equals(dto.getToFolderKey())) {
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                startActivity(intent);
                alwaysmap.put("title","服务网点");
            } else if ("XGB".equals(dto.getToFolderKey())) {
                //将原生小跟班的埋点添加进来
                alwaysmap.put("title","小跟班");
            } else if ("SMKJHY".equals(dto.getToFolderKey())) {
                // SMKJHY checks login, then real-name state "M", then green account "00", in that
                // order. The first that fails shows its dialog or toast and returns.
                if (sp != null && sp.getLogin()) {
                    if (!"M".equals(sp.getRealNameState())) {
                        ensureDialog = new EnsureDialog(getActivity()).builder().setGravity(Gravity.CENTER).setTitle("", getActivity().getResources().getColor(R.color.sd_color_black))
                                .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
                                .setCancelable(false).setCancelVisble(true)
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                    }
                                }).setPositiveButton("去实名认证", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ensureDialog.dismiss();
                                        Intent toActiveIntent = new Intent();
                                        toActiveIntent.setClass(getActivity(), RealManActivity.class);
                                        getActivity().startActivity(toActiveIntent);
                                    }
                                });
                        ensureDialog.show();
                        return;
                    }
                    if (!sp.getGreenAccountStatus().equals("00")) {
                        showToast(getActivity().getApplicationContext(), "账号未激活绿色账号", 2000);
                        return;
                    }

                    Intent intent_account = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent_account);
                    alwaysmap.put("title",dto.getToFoladerName());


                } else {
                    ((BaseNBPIFragmentActivity) getActivity()).showLoginDialog();
                }
            } else if ("GDJT".equals(dto.getToFolderKey()) || "DTCX".equals(dto.getToFolderKey())) {
                //将公共交通的埋点添加进来
                alwaysmap.put("title","轨道交通");
            } else if ("SFM".equals(dto.getToFolderKey())) {
                Intent buscodeintent = new Intent(getActivity(), BusCodeMainActivity.class);
                buscodeintent.putExtra("sfmcode", "1");
                startActivity(buscodeintent);
                alwaysmap.put("title",dto.getToFoladerName());
            } else if ("VOICEAI".equals(dto.getToFolderKey())) {
                Intent voiceAIIntent = new Intent(getActivity(), VoiceAIActivity.class);
                voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);
                startActivity(voiceAIIntent);
                alwaysmap.put("title",dto.getToFoladerName());
            } else if ("SMKCZ".equals(dto.getToFolderKey())) {
                Intent intent = new Intent(getActivity(), SwipingCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName", sp.getUsername());
                bundle.putBoolean("isLogin", MockLauncherApplicationAgent.ISLOGIN == 2);
                bundle.putSerializable("activity", NewLoginActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                alwaysmap.put("title","市民卡充值");
            } else {
                // A present folder URI opens it with channel "B" and the advert id. Neither this
                // path nor the popuUrl path below puts a title into alwaysmap.
                if (!"".equals(dto.getFolderUri()) && dto.getFolderUri() != null) {

                    dto.getToParentId();

                    // These fields are written but not read on this path; no RPC is started here,
                    // so only a later handler run would read them.
                    title = dto.getToFoladerName();
                    url = dto.getFolderUri();
                    channel = "B";
                    AdvertId = dto.getAdvertId() + "";
                    AdvertName = dto.getAdvertName();

                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", dto.getToFoladerName());
                    intent.putExtra("url", dto.getFolderUri());
                    intent.putExtra("channel", "B");
                    intent.putExtra("advertname", dto.getAdvertName());
                    intent.putExtra("id", dto.getAdvertId());
                    startActivity(intent);
                } else {
                    // A null or empty folder URI falls back to the news item's popuUrl, with the
                    // fixed "详情" title.
                    String advertname = dto.getAdvertName();
                    String url = dto.getPopuUrl();
                    //跳转WEB页
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("advertname", advertname);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", url);
                    intent.putExtra("channel", "B");
                    intent.putExtra("id", dto.getAdvertId());
                    startActivity(intent);
                }
            }
        } else {
            // Any jumpInfo other than "F" or "Y" opens popuUrl, and the advert name becomes the
            // analytics title.
            String advertname = dto.getAdvertName();
            String url = dto.getPopuUrl();
            //跳转WEB页
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("advertname", advertname);
            intent.putExtra("title", "详情");
            intent.putExtra("url", url);
            intent.putExtra("channel", "B");
            intent.putExtra("id", dto.getAdvertId());
            startActivity(intent);
            alwaysmap.put("title",advertname);
        }
        MobclickAgent.onEvent(getActivity(), "appClick", alwaysmap);
    }

    /**
     * Shows a loading dialog and starts the token RPC on a worker. The result comes back only
     * through mHandler: GETTHIRD_MAP on success, or postRpcError's runnable on an RpcException.
     */
    private void getOauthThirdToken1(final String folderId, final String title,
                                     final String url, final String channel,String AdvertId,String AdvertName) {
        ((BaseNBPIFragmentActivity) getActivity()).showLoadingDialog("请稍后...");
        // Of the parameters, only folderId is stored; the others are not read in this method.
        this.folderId = folderId;
        // The ActivityApplication gives the MicroApplicationContext used to find the
        // TaskScheduleService that runs the request off the calling thread.
        final ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                // The worker resolves the RpcService again through LauncherApplicationAgent and
                // builds an NbsmtClient proxy for this call.
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 11000 ms, so a call with no reply fails after 11 seconds instead of leaving the
                // loading dialog up indefinitely.
                mRpcInvokeContext.setTimeout(11000L);
                // Attaches the token from the activity to this proxy's invoke context before the
                // call is made.
                BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());
                try {
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    // The request body carries only the folder id; the user is identified by the
                    // token set on the invoke context.
                    clientuser._requestBody = getThirdClientToken;
                    // Runs on a worker thread from parallelExecute. Only a completed call reaches
                    // sendMessage. An RpcException posts postRpcError's runnable to the handler
                    // instead.
                    String result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser);
                    Message msg = new Message();
                    // Assigned to the field before sendMessage, so the handler, which reads the
                    // field, sees this reply.
                    getthird_map = JSON.parseObject(result);
                    msg.what = GETTHIRD_MAP;
                    msg.obj = getthird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result received");
                } catch (RpcException ex) {
                    // The code and message are read, but every RpcException, client or server,
                    // ends in the same postRpcError call.
                    int errorCode = ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        String errorMessage = ex.getMsg();
                    }
                    postRpcError();
                }
            }
        });
    }

    /**
     * Switches back to mHandler's thread to close the loading dialog and show a generic network
     * error toast.
     */
    private void postRpcError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failing cast or a null activity throws; the catch prints the exception instead
                // of crashing the handler's thread.
                try {
                    ((BaseNBPIFragmentActivity) getActivity()).cancelLoadingDialog();
                    Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers the user with the third-party folder on a worker and posts REGISTTHIRD_MAP. Only
     * folderId goes into the request, and no loading dialog is shown here.
     */
    private void thirdRegister1(final String folderId, String title, String channel, String AdvertId, String AdvertName) {
        this.folderId = folderId;
        final ActivityApplication app = new ActivityHelper(getActivity()).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = (TaskScheduleService) microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = (RpcService) microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // Same 11-second timeout and token setup as the token request.
                mRpcInvokeContext.setTimeout(11000L);
                BaseUtil.setNBPI_Token(mRpcInvokeContext,getActivity());
                try {
                    RegisterThirdClientUser getThirdClientToken = new RegisterThirdClientUser();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientRegisterthirdclientuserJsonPostReq registerthirdtoken = new ThirdclientRegisterthirdclientuserJsonPostReq();
                    registerthirdtoken._requestBody = getThirdClientToken;

                    // Only a completed call reaches the parse and send below. An RpcException goes
                    // to postRpcError, which closes any loading dialog and shows the network
                    // toast.
                    String result = nbsmtClient.thirdclientRegisterthirdclientuserJsonPost(registerthirdtoken);

                    Message msg = new Message();
                    // Stored in the field before sendMessage, because the REGISTTHIRD_MAP branch
                    // reads regisythird_map, not msg.obj.
                    regisythird_map = JSON.parseObject(result);
                    msg.what = REGISTTHIRD_MAP;
                    msg.obj = regisythird_map;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    int errorCode = ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        String errorMessage = ex.getMsg();
                    }
                    postRpcError();
                }
            }
        });
    }
}
