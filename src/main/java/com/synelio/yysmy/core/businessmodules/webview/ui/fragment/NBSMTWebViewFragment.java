/*
 * Registers the named JavaScript bridge handlers that a web page can call, and supplies STS
 * credentials for OSS uploads. Some handlers answer at once through the bridge callback. Others
 * send an async RPC whose reply arrives in a result handler keyed by STSTOKEN, or post to the main
 * thread to start scanning, app forwarding or a permission-gated online room. Alipay payment runs
 * on a new thread and posts its result back. getSTSTokenOfOSS stores the caller's callback in a
 * field before sending its RPC, and the shared handler field later hands the parsed credentials to
 * whatever callback is stored at that moment.
 */
package com.synelio.yysmy.core.businessmodules.webview.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.synelio.repository.base.permission.PermissionHelper;
import com.synelio.repository.base.utils.MessageNullVerifyUtil;
import com.synelio.repository.base.utils.ToastUtil;
import com.synelio.repository.webview.interfaces.STSTokenOfOSSCallbackInterface;
import com.synelio.repository.webview.jsbridge.BridgeHandler;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.jsbridge.CallBackFunction;
import com.synelio.repository.webview.ui.fragment.WebViewFragment;
import com.synelio.yysmy.appforward.InnerAppForwardHelper;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.OssStsResponse;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.doctor.HospitalOnlineRoomDoctorActivity;
import com.synelio.yysmy.core.businessmodules.hospital120.ui.activity.patient.HospitalOnlineRoomPatientActivity;
import com.synelio.yysmy.core.businessmodules.scan.scanresultparser.ScanResultParser;
import com.mpaas.demo.custom.ScanHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.core.unionrpc.rpcrequestmanager.NetworkRequestManager;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.parammodel.postparma.OssAssumeRoleSts;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.GetH5AuthRedirectCodeGetReq;
import com.synelio.yysmy.core.unionrpc.rpcrequestmodel.requestmodel.gettyperequest.GetUserInfoGetReq;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.NBSMTRPCResultBaseHandler;
import com.synelio.yysmy.core.unionrpc.rpcresultprocess.RPCResultHelper;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSMTWebViewFragment extends WebViewFragment {

    /**
     * Handler on the main looper: several bridge handlers post scanner, forwarding and activity
     * launches through it, and the payment thread uses it to deliver its reply.
     */
    private Handler UIHandler = new Handler(Looper.getMainLooper());


    /**
     * Overrides the base hook that receives the bridge web view; each registerHandler call binds a
     * name the page uses to one handler. A payload that is not valid JSON is caught and printed
     * inside each handler, and that call ends without a reply.
     */
    @Override
    protected void initRegisterHandler(BridgeWebView webView) {

        /**
         * 获取H5自动登录地址
         *
         */
        webView.registerHandler("getH5AuthRedirectUrl",  new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {

                    // An empty payload is ignored: no request, no toast and no reply.
                    if (!TextUtils.isEmpty(data))
                    {
                        JSONObject jsonObject = new JSONObject(data);

                        String userOpenId = jsonObject.optString("userOpenId", "");
                        String currentUserOpenId = AppSpecializedInfoStoreManager.getUserOpenID();

                        // The request runs only when the page's userOpenId equals the stored one.
                        // For example, stored "u1" with page "u1" proceeds, while page "" or a
                        // stored empty id shows the error toast instead.
                        if (!TextUtils.isEmpty(currentUserOpenId) && currentUserOpenId.equals(userOpenId))
                        {
                            String code = jsonObject.optString("code", "");

                            GetH5AuthRedirectCodeGetReq codeGetReq = new GetH5AuthRedirectCodeGetReq();
                            codeGetReq.code = code;

                            // This handler never uses function; on success the result is pushed
                            // into the page by calling a global onGetRedirectUrl, and the script's
                            // try/catch tolerates that function being undefined.
                            NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.gateway.code", codeGetReq, getActivity(), STSTOKEN, new NBSMTRPCResultBaseHandler((NBSMTPageBaseActivity) getActivity()){

                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    try
                                    {
                                        // Replies are processed only when they carry the request
                                        // code passed above and MessageNullVerifyUtil accepts the
                                        // message; anything else is dropped.
                                        if (msg.what == STSTOKEN && MessageNullVerifyUtil.isEffectiveMessage(msg))
                                        {
                                            JSONObject jsonObject = ((JSONObject) msg.obj);

                                            if (RPCResultHelper.isSuccess(jsonObject))
                                            {
                                                String resData = RPCResultHelper.getRPCResultDataJSON(jsonObject, String.class);
                                                // the value is quoted as a JS string literal so it cannot break out of the call
                                                webView.loadUrl("javascript:try{ onGetRedirectUrl(" + JSONObject.quote(resData) + "); }catch(e){ }");
                                            }
                                        }
                                    }catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                        else
                        {
                            ToastUtil.showToast(getActivity(), "非法操作!", Toast.LENGTH_SHORT);
                        }
                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        /**
         * 判断用户是否登录效验接口
         * 关于向H5 app提供“获取app应用用户 是否登录”
         */
        webView.registerHandler("isUserLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try
                {
                    // Answers synchronously with {"isLogin": true or false}; the page's payload is
                    // not read.
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("isLogin", AppSpecializedInfoStoreManager.isUserLogin());

                    if (function != null)
                    {
                        function.onCallBack(jsonObject.toString());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 获取用户相关信息
         */
        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try
                {
                    // An empty payload sends no request and never calls back.
                    if (!TextUtils.isEmpty(data))
                    {
                        JSONObject jsonObject = new JSONObject(data);
                        GetUserInfoGetReq getUserInfoReq = new GetUserInfoGetReq();
                        getUserInfoReq.clientId = jsonObject.optString("clientId", "");
                        // clientId comes from the payload, but openId is always taken from local
                        // storage, not from the page.
                        getUserInfoReq.openId = AppSpecializedInfoStoreManager.getUserOpenID();

                        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.user.jsapiUserInfo", getUserInfoReq, getActivity(), STSTOKEN, new NBSMTRPCResultBaseHandler((NBSMTPageBaseActivity) getActivity()){

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                try
                                {
                                    if (msg.what == STSTOKEN && MessageNullVerifyUtil.isEffectiveMessage(msg))
                                    {
                                        JSONObject resultObj = ((JSONObject) msg.obj);

                                        // Unlike getH5AuthRedirectUrl, no isSuccess check is made
                                        // here; the result's data object is returned to the page
                                        // as its JSON text.
                                        JSONObject rpcResultDataJSONObj = RPCResultHelper.getRPCResultDataJSON(resultObj, JSONObject.class);

                                        if (function != null)
                                        {
                                            function.onCallBack(rpcResultDataJSONObj.toString());
                                        }
                                    }
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });


        /**
         * 关于向H5 app提供“扫码能力”
         */
        webView.registerHandler("scan",  new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The whole scan flow, including payload parsing, runs on the main thread through
                // UIHandler.
                UIHandler.post(() -> {
                    try
                    {
                        boolean isGoBackDirectly = true;//默认直接返回数据给H5，不请求后台服务进行解析
                        String ruleId = "";

                        if (!TextUtils.isEmpty(data))
                        {
                            JSONObject jsonObject = new JSONObject(data);

                            // With no payload, or a payload lacking these keys, goBackDirectly
                            // defaults to true and ruleId to "", so the page gets the raw scanned
                            // text. For example, {"goBackDirectly":false,"ruleId":"r1"} instead
                            // sends the text for server parsing under rule r1.
                            isGoBackDirectly = jsonObject.optBoolean("goBackDirectly", true);
                            ruleId = jsonObject.optString("ruleId", "");

                        }

                        // Copied into final locals because the nested lambdas can capture only
                        // effectively final values, and the originals are reassigned above.
                        final String ruleIDValue = ruleId;
                        final boolean isGoBackDirectlyValue = isGoBackDirectly;
                        // ScanHelper reports whether scanning succeeded plus the result intent,
                        // ScanResultParser extracts the code text using ruleId, and the innermost
                        // lambda receives that text as qrCodeContent. The trailing arguments are
                        // the scanner's title, hint text and two flags.
                        ScanHelper.getInstance().scan(getActivity(), (isScanSuccess, returnIntent) -> ScanResultParser.getInstance().parseQRCode(getActivity(),
                                isScanSuccess, returnIntent, ruleIDValue, qrCodeContent -> {
                                    //解析结果返回
                                    if (isGoBackDirectlyValue)
                                    {
                                        try {

                                            JSONObject resultJSONObj = new JSONObject();

                                            resultJSONObj.put("result", qrCodeContent);

                                            // The reply has the form {"result": "<scanned text>"}.
                                            function.onCallBack(resultJSONObj.toString());

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    else
                                    {
                                        //请求服务器进行 内应用解析结果跳转
                                        InnerAppForwardHelper.getInstance().requestParseQRCode(ruleIDValue, qrCodeContent, function, getActivity());

                                    }
                                }), "二维码/条码", "请将需要扫描的二维码置于扫描区内", false, false);

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });


            }
        });
        /**
         *内应用跳转
         */
        webView.registerHandler("innerAppForward", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // An empty payload or an empty innerAppId is ignored, and this handler never
                    // calls function back in any case.
                    if (!TextUtils.isEmpty(data))
                    {
                        JSONObject jsonObject = new JSONObject(data);

                        String innerAppId = jsonObject.optString("innerAppId", "");
                        // optString returns a nested object as its JSON text, and a non-empty
                        // h5Info is parsed back into an object on the main thread. If that text is
                        // not valid JSON, the forward is skipped and the error is printed.
                        String h5Info = jsonObject.optString("h5Info", "");

                        if (!TextUtils.isEmpty(innerAppId))
                        {
                            UIHandler.post(() -> {

                                try
                                {
                                    //请求服务器
                                    InnerAppForwardHelper.getInstance().requestForwardApp(innerAppId, !TextUtils.isEmpty(h5Info)?new JSONObject(h5Info):null, getActivity());

                                }catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                            });

                        }


                    }

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        /**
         * H5打开再线120
         */
        webView.registerHandler("openOnline120", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posted to the main thread because it requests permissions and starts an
                // activity.
                UIHandler.post(() -> {
                    try{
                        if (!TextUtils.isEmpty(data))
                        {
                            JSONObject jsonObject = new JSONObject(data);
                            String role = jsonObject.optString("role", "");

                            // The room is opened only from the callback passed here, after the
                            // recording, camera and storage permissions have been requested; the
                            // last argument is null.
                            PermissionHelper.requestPermission(getActivity(), Arrays.asList("android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"), () -> {

                                // The role is matched ignoring case, so "Patient" works too, while
                                // any other value, including empty, starts nothing. The room
                                // receives the whole original payload as its params extra, not
                                // just the role.
                                if ("patient".equalsIgnoreCase(role))
                                {
                                    Intent intent = new Intent(getActivity(), HospitalOnlineRoomPatientActivity.class);
                                    intent.putExtra("params", data);
                                    getActivity().startActivity(intent);
                                }
                                else if ("doctor".equalsIgnoreCase(role))
                                {
                                    Intent intent = new Intent(getActivity(), HospitalOnlineRoomDoctorActivity.class);
                                    intent.putExtra("params", data);
                                    getActivity().startActivity(intent);
                                }

                            }, null);

                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });

            }
        });


        /**
         * 支付宝支付
         */
        webView.registerHandler("framework_payWithAli",  new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // PayTask.payV2 blocks until the payment flow ends, so it runs on the thread
                // started below rather than on the calling thread.
                Runnable payRunnable = new Runnable(){
                    @Override
                    public void run() {

                        try
                        {
                            if (!TextUtils.isEmpty(data))
                            {
                                JSONObject jsonObject = new JSONObject(data);

                                // The order string is the payload's data field, or empty if that
                                // field is missing.
                                String alipayPayLoad = jsonObject.optString("data", "");

                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(alipayPayLoad, true);

                                String resultStatus = null;

                                // Looks up the resultStatus key in the result map; a null or empty
                                // map leaves resultStatus null.
                                if (null != result && !result.isEmpty()) {
                                    for (String key : result.keySet()) {
                                        if (TextUtils.equals(key, "resultStatus")) {
                                            resultStatus = result.get(key);
                                            break;
                                        }
                                    }
                                }

                                if (function != null)
                                {
                                    JSONObject resultJSONObj = new JSONObject();
                                    // "9000" maps to success and "6001" to cancel. Any other
                                    // value, including a null status, maps to fail, so an empty
                                    // result map replies {"result":"fail"}.
                                    if (TextUtils.equals(resultStatus,"9000") || TextUtils.equals(resultStatus,"6001"))
                                    {
                                        if (TextUtils.equals(resultStatus, "9000"))
                                        {
                                            //支付成功
                                            resultJSONObj.put("result", "success");
                                        }
                                        else
                                        {
                                            //支付取消
                                            resultJSONObj.put("result", "cancel");
                                        }

                                    }
                                    else
                                    {
                                        //支付失败
                                        resultJSONObj.put("result", "fail");
                                    }

                                    UIHandler.post(() -> {//注意，在结果回调线程不能涉及UI处理，需要切换到UI线程
                                        function.onCallBack(resultJSONObj.toString());
                                    });
                                }
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                };

                // Each payment call starts its own thread.
                Thread thread = new Thread(payRunnable);
                thread.start();
            }
        });


    }


    /**
     * Request code passed with every RPC in this fragment; each result handler compares msg.what
     * with it before reading the reply.
     */
    private final int STSTOKEN = 99;
    /**
     * Shared reply handler for getSTSTokenOfOSS. It reads the stsTokenOfOSSCallback field when the
     * reply arrives, not when the request is sent.
     */
    private Handler handler = new NBSMTRPCResultBaseHandler((NBSMTPageBaseActivity) getActivity()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try
            {
                if (msg.what == STSTOKEN && MessageNullVerifyUtil.isEffectiveMessage(msg))
                {
                    JSONObject resultObj = ((JSONObject) msg.obj);
                    if (RPCResultHelper.isSuccess(resultObj))
                    {
                        // The data object is turned into text and parsed by fastjson into
                        // OssStsResponse, whose fields are then passed to the callback by
                        // position.
                        OssStsResponse ossStsResponse = JSON.parseObject(RPCResultHelper.getRPCResultDataJSON(resultObj, JSONObject.class).toString(), OssStsResponse.class);

                        // A failed result or a missing callback means no call is made, so the
                        // caller receives nothing for that request.
                        if (stsTokenOfOSSCallback != null)
                        {
                            stsTokenOfOSSCallback.onGetSTSTokenResponse(ossStsResponse.accessKeyId, ossStsResponse.accessKeySecret, ossStsResponse.stsToken, ossStsResponse.objectName, ossStsResponse.bucket, ossStsResponse.sourceDomain, ossStsResponse.region);
                        }
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }



        }
    };
    private STSTokenOfOSSCallbackInterface stsTokenOfOSSCallback;

    /**
     * Overrides the base fragment's credential hook. The callback is stored before the request is
     * sent, so the reply handler can find it, and a second call replaces the callback of one still
     * pending.
     */
    @Override
    public void getSTSTokenOfOSS(String type, STSTokenOfOSSCallbackInterface stsTokenOfOSSCallback) {

        this.stsTokenOfOSSCallback = stsTokenOfOSSCallback;

        OssAssumeRoleSts ossAssumeRoleSts = new OssAssumeRoleSts();
        ossAssumeRoleSts.type = type;
        // The file name joins the device id, the current time in milliseconds and ".png"; for
        // example, device id "d1" at time 123 gives "d1123.png".
        ossAssumeRoleSts.fileName = AppSpecializedInfoStoreManager.getDeviceID() + System.currentTimeMillis() + ".png";
        NetworkRequestManager.getInstance().requestMpaasRPCAsync("com.synelio.smt.message.ossSts", ossAssumeRoleSts, getActivity(), STSTOKEN, handler);
    }

}
