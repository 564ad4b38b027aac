/*
 * Asks the server how to open an inner app, or what a scanned QR code leads to, and then opens the
 * result. The request methods record the host context and optional H5 page info in the singleton's
 * fields, then send an RPC with a request code and innerAppForwardHandler. That handler is bound
 * to the main looper and passes the result JSON to processForwardApp. processForwardApp takes the
 * data part of a successful result and reads its url. It shows a dialog for the special
 * authorities, opens a WebViewActivity for type H5, or maps the authority to a native screen for
 * type Native. Because these fields are shared, each result is handled with the context and page
 * info of the most recent request.
 */
package com.synelio.yysmy.appforward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.synelio.repository.webview.jsbridge.CallBackFunction;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.RequestInvokeInnerApp;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.ScanQr;
import com.synelio.yysmy.ui.activity.MessageCenterActivity;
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
import com.synelio.yysmy.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.unionrpc.rpcresultjson.RPCResultHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InnerAppForwardHelper {

    // 查询内部应用是否可用和转发到的地址
    private final int REQUESTFORWARDAPP = 0;
    // 扫码内容解析后转发
    private final int REQUESTPARSEQRCODE = 1;
    /**
     * Context of the latest request; the dialogs require it to be an Activity, and every screen is
     * started from it.
     */
    private Context hostContext = null;
    // 调用方给出的 H5 页面信息，服务返回中没有 h5Info 时使用
    private JSONObject requestH5InfoJSON = null;
    // 扫码解析结果回传给 H5 的回调，可为 null
    private CallBackFunction parseQRCodeFunction = null;


    private InnerAppForwardHelper() {

    }

    /**
     * Returns the one instance created when the holder class is first loaded.
     */
    public static InnerAppForwardHelper getInstance() {
        return InnerAppForwardHelperInnerHolder.instance;
    }

    public static class InnerAppForwardHelperInnerHolder {
        public static InnerAppForwardHelper instance = new InnerAppForwardHelper();
    }


    public void init(){

    }



    /**
     * 请求内部应用的转发地址，结果交给 innerAppForwardHandler 处理
     *
     * @param inneAppId
     */
    public void requestForwardApp(String inneAppId, Context context) {
        // Page info from an earlier request is cleared so that this request's result cannot reuse
        // it.
        hostContext = context;
        requestH5InfoJSON = null;
        //调用RPC请求方法
        NetworkRequestManager.getInstance().requestMpaasRPC("xxxx", inneAppId, context, REQUESTFORWARDAPP, innerAppForwardHandler);
    }

    /**
     * 请求内部应用的转发地址（smt.application.invokeInnerApp），结果交给 innerAppForwardHandler 处理
     *
     * @param inneAppId
     * @param h5InfoJSON 打开 H5 时的页面信息（标题、分享等），服务返回中没有 h5Info 时使用，可为 null
     */
    public void requestForwardApp(String inneAppId, JSONObject h5InfoJSON, Context context) {
        hostContext = context;
        // Kept until the result arrives and used only when the response data has no h5Info object;
        // it may be null.
        requestH5InfoJSON = h5InfoJSON;
        RequestInvokeInnerApp requestInvokeInnerApp = new RequestInvokeInnerApp();
        requestInvokeInnerApp.innerAppId = inneAppId;
        // Uses the core package's NetworkRequestManager, a different class from the one imported
        // and used by the two-argument overload.
        com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager.getInstance().requestMpaasRPCAsync(
                "com.synelio.smt.application.invokeInnerApp", requestInvokeInnerApp, context, REQUESTFORWARDAPP, innerAppForwardHandler);
    }

    /**
     * 请求服务解析扫码内容（system.scanQr），返回的转发地址与 requestForwardApp 相同处理
     *
     * @param ruleId   扫码所属服务
     * @param qrString 扫描内容
     * @param function 不为 null 时，解析结果回传给 H5
     */
    public void requestParseQRCode(String ruleId, String qrString, CallBackFunction function, Context context) {
        hostContext = context;
        requestH5InfoJSON = null;
        // Stored even when null, since the handler checks for null before calling it; it stays set
        // until the next requestParseQRCode.
        parseQRCodeFunction = function;
        ScanQr scanQr = new ScanQr();
        scanQr.qrString = qrString;
        scanQr.ruleId = ruleId;
        // Request code REQUESTPARSEQRCODE sends the result to the H5 callback first, then through
        // the same forwarding as requestForwardApp.
        com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager.getInstance().requestMpaasRPCAsync(
                "com.synelio.system.scanQr", scanQr, context, REQUESTPARSEQRCODE, innerAppForwardHandler);
    }

    private void processForwardApp(JSONObject jsonObject) {
        // Null for an unsuccessful RPC result, in which case nothing is opened and no dialog is
        // shown.
        JSONObject dataJSON = getDataJSON(jsonObject);
        if (null != dataJSON) {
            // A missing type or url becomes an empty string, and an empty url parses to a Uri
            // whose authority and query are null.
            String type = dataJSON.optString("type", "");
            String url = dataJSON.optString("url", "");
            JSONObject h5InfoJSON = dataJSON.optJSONObject("h5Info");
            if (null == h5InfoJSON) {
                h5InfoJSON = requestH5InfoJSON;
            }
            Uri uri = Uri.parse(url);

            //获取参数
            String innerAppId = uri.getAuthority();
            String querys = uri.getQuery();


            if (TextUtils.isEmpty(innerAppId)) {
                innerAppId = "";
            }
            //优先处理几种不可转发的 比如不可用，未登陆，未实名认证，未激活绿色账户
            if (("Unavailable".equalsIgnoreCase(innerAppId)) ||  ("NeedLogin".equalsIgnoreCase(innerAppId)) ||
                    ("NeedRealname".equalsIgnoreCase(innerAppId)) || ("NeedGreenAccountActive".equalsIgnoreCase(innerAppId))) {

                // The dialogs are shown only from an Activity context; with any other context, or
                // null, these special authorities produce nothing.
                if (hostContext != null && hostContext instanceof Activity){
                    if ("Unavailable".equalsIgnoreCase(innerAppId)){
                        DialogsHelper.showInnerAppForbiddenDialog(hostContext);
                    }else if ("NeedLogin".equalsIgnoreCase(innerAppId)){
                        DialogsHelper.showNeedLoginDialog(hostContext);

                    }else if ("NeedRealname".equalsIgnoreCase(innerAppId)){
                        DialogsHelper.showNeedRealnameDialog(hostContext);

                    }else if ("NeedGreenAccountActive".equalsIgnoreCase(innerAppId)){
                        DialogsHelper.showNeedGreenAccountActiveDialog(hostContext);
                    }
                }

            } else {

                // The type is compared case-insensitively, and any type other than H5 or Native
                // opens nothing.
                if ("H5".equalsIgnoreCase(type)) {

                    // The whole url, not just its authority, is handed to the web view.
                    Intent intent = new Intent(hostContext, WebViewActivity.class);
                    intent.putExtra("url", url);
                    // Each title, share or header field defaults to an empty string when the page
                    // info lacks it.
                    if (null != h5InfoJSON) {
                        intent.putExtra("title", h5InfoJSON.optString("title", ""));
                        intent.putExtra("shareUrl", h5InfoJSON.optString("shareUrl", ""));
                        intent.putExtra("shareImageUrl", h5InfoJSON.optString("shareImageUrl", ""));
                        intent.putExtra("shareTitle", h5InfoJSON.optString("shareTitle", ""));
                        intent.putExtra("shareDesc", h5InfoJSON.optString("shareDesc", ""));
                        intent.putExtra("headRightText", h5InfoJSON.optString("headRightText", ""));
                        intent.putExtra("headRightImageUrl", h5InfoJSON.optString("headRightImageUrl", ""));
                    }
                    hostContext.startActivity(intent);

                } else if ("Native".equalsIgnoreCase(type)) {
                    // The query parameters are parsed and passed along with the authority.
                    Map<String, String> querysMap = parseUriQuerys(querys);
                    forwardNativeInnerApp(innerAppId, querysMap);
                }
            }
        }

    }

    private JSONObject getDataJSON(JSONObject retJSON) {
        JSONObject dataJSON = null;
        // RPCResultHelper decides both success and data extraction; any non-success result yields
        // null.
        if (RPCResultHelper.isSuccess(retJSON)) {
            dataJSON = RPCResultHelper.getRPCResultDataJSON(retJSON);
        }
        return dataJSON;
    }

    /**
     * Splits on & and then on =, so "a=1&b&c=" gives {a=1, b=, c=}. A value such as x=1=2 keeps
     * only 1, and a later duplicate key overwrites an earlier one. Uri.getQuery returns a decoded
     * query, so an encoded & or = inside a value is split as well.
     */
    private Map<String, String> parseUriQuerys(String querysString) {
        Map<String, String> querysMap = new HashMap<String, String>(0);
        if (!TextUtils.isEmpty(querysString)) {
            String[] querysKeyValue = querysString.split("&");
            if (null != querysKeyValue && querysKeyValue.length > 0) {
                for (int i = 0; i < querysKeyValue.length; i++) {
                    String[] keyvalue = querysKeyValue[i].split("=");
                    // 没有值的参数（如 "a" 或 "a="）按空字符串处理
                    querysMap.put(keyvalue[0], keyvalue.length > 1 ? keyvalue[1] : "");
                }
            }
        }
        return querysMap;
    }

    /**
     * Each known authority, matched case-insensitively, opens one screen; an unknown authority
     * opens nothing.
     */
    private void forwardNativeInnerApp(String innerAppId, Map<String, String> querys) {
        if ("DigitalBusCard".equalsIgnoreCase(innerAppId)) {
            Intent digitalBusCardIntent = new Intent(hostContext, BusCodeMainActivity.class);
            hostContext.startActivity(digitalBusCardIntent);
        } else if ("NFCCardRecharge".equalsIgnoreCase(innerAppId)) {

            Intent NFCCardRechargeIntent = new Intent(hostContext, SwipingCardActivity.class);

            Bundle NFCCardRechargeBundle = new Bundle();
            NFCCardRechargeBundle.putString("userName", "xxxxxxxxx");
            NFCCardRechargeBundle.putBoolean("isLogin", true);
            NFCCardRechargeBundle.putSerializable("activity", NewLoginActivity.class);
            NFCCardRechargeIntent.putExtras(NFCCardRechargeBundle);
            hostContext.startActivity(NFCCardRechargeIntent);

        } else if ("IdentityCode".equalsIgnoreCase(innerAppId)) {
            Intent identityCodeIntent = new Intent(hostContext, BusCodeMainActivity.class);
            // Opens the same screen as DigitalBusCard, set apart only by the sfmcode extra "1".
            identityCodeIntent.putExtra("sfmcode", "1");
            hostContext.startActivity(identityCodeIntent);
        } else if ("Login".equalsIgnoreCase(innerAppId)) {

            Intent loginIntent = new Intent(hostContext, NewLoginActivity.class);
            hostContext.startActivity(loginIntent);
        } else if ("PublicBicycles".equalsIgnoreCase(innerAppId)) {

            Intent publicBicyclesIntent = new Intent(hostContext, BikeMainActivity.class);
            hostContext.startActivity(publicBicyclesIntent);

        } else if ("CitizenCardAggregation".equalsIgnoreCase(innerAppId)) {

            Intent citizenCardAggregationIntent = new Intent(hostContext, MyAccountActivity.class);
            hostContext.startActivity(citizenCardAggregationIntent);

        }else if ("VoiceAI".equalsIgnoreCase(innerAppId)) {

            Intent voiceAIIntent = new Intent(hostContext, VoiceAIActivity.class);
            // Reads PrimaryFragment's static list at call time, so the screen gets whatever that
            // field holds at that moment.
            voiceAIIntent.putStringArrayListExtra("voiceGuideItemNames", PrimaryFragment.voiceGuideItemNames);

            hostContext.startActivity(voiceAIIntent);

        }
        else if ("ServiceSite".equalsIgnoreCase(innerAppId)) {

            Intent serviceSiteIntent = new Intent(hostContext, ServiceActivity.class);
            hostContext.startActivity(serviceSiteIntent);


        } else if ("RealnameVerify".equalsIgnoreCase(innerAppId)) {

            Intent realnameVerifyIntent = new Intent(hostContext, RealManActivity.class);
            hostContext.startActivity(realnameVerifyIntent);

        }
        else if ("MessageCenter".equalsIgnoreCase(innerAppId)) {

            Intent messageCenterIntent = new Intent(hostContext, MessageCenterActivity.class);
            hostContext.startActivity(messageCenterIntent);

        }
    }

    /*处理转发到这个页面*/
    private Handler innerAppForwardHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            // Messages with a null obj are ignored for every request code.
            if (null != msg && null != msg.obj) {
                switch (msg.what) {
                    case REQUESTFORWARDAPP:
                        // The cast expects the request manager to post a JSONObject; any other
                        // type throws ClassCastException on the main thread.
                        jsonObject = (JSONObject) msg.obj;
                        processForwardApp(jsonObject);
                        break;
                    case REQUESTPARSEQRCODE:
                        // The raw result is passed back to H5 before forwarding, even when it
                        // reports failure.
                        jsonObject = (JSONObject) msg.obj;
                        if (null != parseQRCodeFunction) {
                            parseQRCodeFunction.onCallBack(jsonObject.toString());
                        }
                        processForwardApp(jsonObject);
                        break;
                    // Code -9999 is accepted and ignored, as is any unknown code.
                    case -9999:
                        break;
                    default:
                        break;
                }
            }
        }
    };


}
