/*
 * Builds parameter maps for card, account, bike rental, recharge, payment and bus operations and
 * passes each to the inherited NBcard, NBPI or CloudCard helper together with a string operation
 * code, the calling Activity and an integer tag. Three overridden callbacks get a response map
 * plus that tag, switch on it, turn the reply into beans, lists or stored preferences, and post a
 * Message to the Handler given to the constructor. The tags sent by the request methods match the
 * case labels in those callbacks. Shared state ties some calls to their replies: the static
 * position set by queryStationInfo, the DbHelper set by cardTypeQuery, and the UserSp preferences.
 * sendLogDetail and BusToken skip the helpers and call the RPC client themselves on a background
 * task.
 */
package com.synelio.yysmy.rpc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;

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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.db.DbHelper;
import com.synelio.yysmy.entity.BikeLocksBean;
import com.synelio.yysmy.entity.BillBean;
import com.synelio.yysmy.entity.BindCardInfo;
import com.synelio.yysmy.entity.BusLineOpenBean;
import com.synelio.yysmy.entity.CardInfo;
import com.synelio.yysmy.entity.CardTradeRecord1;
import com.synelio.yysmy.entity.CheckCardInfo;
import com.synelio.yysmy.entity.GaInfoBean;
import com.synelio.yysmy.entity.GaPayBean;
import com.synelio.yysmy.entity.GaRecordBean;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.PayFeeInfo;
import com.synelio.yysmy.entity.ProxyInfoBean;
import com.synelio.yysmy.entity.RefundRecord;
import com.synelio.yysmy.entity.RentInfoBean;
import com.synelio.yysmy.entity.RentRecord;
import com.synelio.yysmy.entity.Station;
import com.synelio.yysmy.entity.StationInfoQueryBean;
import com.synelio.yysmy.entity.UserHistoryRecord;
import com.synelio.yysmy.entity.WhiteCardInfo;
import com.synelio.yysmy.rpc.model.SaveOperationLog;
import com.synelio.yysmy.rpc.request.SaveoperationlogJsonPostReq;
import com.synelio.repository.base.utils.LogUtil;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.SharedPreferencesTools;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.unionpay.UPPayAssistEx;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHttpManager extends BaseResponseManager {
    private Context mContext;
    /**
     * Every result of this class reaches the caller only through this Handler; Message.what is
     * usually the request tag, with 0 and 74 used for errors.
     */
    private Handler mHandler;
    String encriptedParams;
    /**
     * Static, so it is shared by every instance: it holds the list position from the most recent
     * queryStationInfo call, and case 7 stamps whatever value is current when that reply is
     * handled.
     */
    private static int pos;
    /**
     * Most request methods cast mContext to Activity, so the context passed here must be an
     * Activity or the first such call throws ClassCastException.
     */
    public UserHttpManager(Context context, Handler handler) {

        mContext = context;
        mHandler = handler;
        // sp is used both to read the logged-in user name for many requests and to store reply
        // data such as rent status, green account status and user identity fields.
        sp = new UserSp(mContext);
    }
    private String dir_result = "";
    private UserSp sp;
    private String tempNum;

    /**
     * The phone number sent comes from the static NFCUserInfo.phoneNum, not from an instance
     * field; type is passed through unchanged.
     */
    public void getValiCode(String num, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", NFCUserInfo.phoneNum);
        map.put("type", type);
        NBcard(map, "0201", 19, ((Activity) mContext));
    }


    /**
     * As in getValiCode, the phone number is taken from NFCUserInfo.phoneNum; tempNum is written
     * only after the request has been handed to NBcard.
     */
    public void userPhoneVali(String num, String checkCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", NFCUserInfo.phoneNum);
        map.put("checkCode", checkCode);
        NBcard(map, "0208", 20, ((Activity) mContext));
        tempNum = num;
    }

    /**
     * Tag 66 matches the case that turns the reply's "cards" array into BindCardInfo objects.
     */
    public void cardListQuery(String phoneNum) {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNum",phoneNum);
        NBcard(map,"0213", 66,(Activity)mContext);
    }
    /**
     * On success the reply for tag 65 is an empty message; the card number, operation and phone
     * are sent under their keys exactly as given.
     */
    public void bindCard(String phoneNum,String operation,String cardNo) {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNum",phoneNum);
        map.put("operation",operation);
        map.put("cardNo",cardNo);
        NBcard(map,"0214", 65,(Activity)mContext);
    }
    /**
     * The five arguments are sent as given, without any checks; tag 70 matches the case that
     * builds CardTradeRecord1 objects from the "ctis" array.
     */
    public void cardRecordQuery(String phoneNum,String cardNo,String industryCode
    ,String startTime,String endTime) {
        Map<String,Object> map = new HashMap<>();
        map.put("phoneNum",phoneNum);
        map.put("cardNo",cardNo);
        map.put("industryCode",industryCode);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        NBcard(map,"0215", 70,(Activity)mContext);
    }

    /**
     * Parameter keys are case-sensitive and vary between operations ("phonenum" here, "phoneNum"
     * in the card methods above), so keep each key exactly as written when editing.
     */
    public void cardChange(String phoneNum,String newCardNo) {
        Map<String,Object> map = new HashMap<>();
        map.put("phonenum",phoneNum);
        map.put("newCardNo",newCardNo);
        NBcard(map,"0218", 26,(Activity)mContext);
    }

    /**
     * Tag 48 is answered with an empty message of the same tag once the reply status is the
     * success code.
     */
    public void activeGa(String num, String greenpwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", num);
        map.put("greenpwd", greenpwd);
        NBcard(map, "0301", 48, ((Activity) mContext));
    }

    /**
     * Old and new passwords are sent under separate keys; success is signalled by an empty message
     * with tag 49.
     */
    public void modifyGaPwd(String phonenum, String oldpwd, String newpwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("oldpwd", oldpwd);
        map.put("newpwd", newpwd);
        NBcard(map, "0302", 49, ((Activity) mContext));
    }

    /**
     * Tag 98 matches an empty success message in onManagerReqSucceeded.
     */
    public void resetGaPwd(String phonenum, String newpwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("newpwd", newpwd);
        NBcard(map, "0303", 98, ((Activity) mContext));
    }

    /**
     * The phone number comes from the stored user name; the tag 51 reply both posts a GaInfoBean
     * and saves greenStatus into sp.
     */
    public void gaInfoQuery() {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        NBcard(map, "0304", 51, ((Activity) mContext));
    }

    /**
     * autoStatus "1" picks tag 56 and any other value picks 57, so the caller can tell enabling
     * from disabling by the message it gets back; the amount is always the fixed string "500". A
     * null autoStatus throws NullPointerException at equals.
     */
    public void autoPay(String autoStatus, String payPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("autoPay", autoStatus);
        map.put("autoAmt", "500");
        map.put("payPwd", payPwd);
        if (autoStatus.equals("1")) {
            NBcard(map, "0305", 56, ((Activity) mContext));
        } else {
            NBcard(map, "0305", 57, ((Activity) mContext));
        }
    }

    /**
     * The phone number sent is the stored user name rather than the phonenum argument; tag 52
     * yields a GaPayBean carrying payId, orderId, url and optional alipay data.
     */
    public void gaRechargeOrder(String phonenum, String amt, String payAmt, String payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("amt", amt);
        map.put("payAmt", payAmt);
        map.put("payType", payType);
        NBcard(map, "0306", 52, ((Activity) mContext));
    }

    /**
     * The arguments are renamed on the wire: startDate goes as createTime, endDate as endTime,
     * filter as tradeType and currentNumber as page.
     */
    public void ga_tradehistory(String startDate, String filter, String endDate, String currentNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("createTime", startDate);
        map.put("endTime", endDate);
        map.put("tradeType", filter);
        map.put("page", currentNumber);
        NBcard(map, "0308", 54, ((Activity) mContext));
    }

    /**
     * All seven withdrawal fields are sent as given; success is an empty message with tag 59.
     */
    public void ga_withdraw(String merchantSeq, String withdrawAmt, String phonenum,
                            String refundName, String refundAccount, String refundBank, String payPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("refundName", refundName);
        map.put("refundAccount", refundAccount);
        map.put("refundBank", refundBank);
        map.put("payPwd", payPwd);
        map.put("withdrawAmt", withdrawAmt);
        map.put("merchantSeq", merchantSeq);
        NBcard(map, "0311", 59, ((Activity) mContext));
    }

    /**
     * currentNumber is sent as page; tag 62 yields a list of RefundRecord.
     */
    public void ga_withdraw_recode(String currentNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("page", currentNumber);
        NBcard(map, "0312", 62, ((Activity) mContext));
    }

    /**
     * Same request as getRechargeFeeList("01"): both use operation "0313" and tag 63, so their
     * replies are indistinguishable to the handler.
     */
    public void getFee() {
        Map<String, Object> map = new HashMap<>();
        map.put("payType", "01");
        NBcard(map, "0313", 63, ((Activity) mContext));
    }

    /**
     * Tag 63 matches the case that builds PayFeeInfo entries from the reply's "list" array.
     */
    public void getRechargeFeeList(String payType) {
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        NBcard(map, "0313", 63, ((Activity) mContext));
    }

    /**
     * Tag 17 either yields a CardInfo or, when the reply carries reject code B00008, an empty
     * message with tag 21 instead.
     */
    public void openBikeGetInfo(String industryCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("industryCode",industryCode);
        NBcard(map, "0401", 17, ((Activity) mContext));
    }

    /**
     * Success for tag 1 is an empty message; num, payPwd and cardNo are sent as given.
     */
    public void openBikeByGAccount(String num, String payPwd, String cardNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", num);
        map.put("payPwd", payPwd);
        map.put("cardNo",cardNo);
        NBcard(map, "0403", 1, ((Activity) mContext));
    }

    /**
     * The tag 3 reply posts the guarantee id when one is returned, and an empty message with tag
     * 24 otherwise.
     */
    public void closeRentGAccount(String phonenum, String payPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("payPwd", payPwd);
        NBcard(map, "0404", 3, ((Activity) mContext));
    }

    /**
     * Two coordinate pairs are sent under separate keys (longitudeP/latitudeP and
     * longitude/latitude) along with the station name filter; tag 6 yields a list of Station.
     */
    public void queryStationList(String phonenum, String longitudeP, String latitudeP, String stationName, String longitude, String latitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitudeP", longitudeP);
        map.put("latitudeP", latitudeP);
        map.put("stationName", stationName);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        NBcard(map, "0405", 6, ((Activity) mContext));
    }

    /**
     * The position is saved before the request goes out because the reply does not carry it; case
     * 7 copies it into the returned Station. The bean's location code is sent under the key
     * stationCode.
     */
    public void queryStationInfo(StationInfoQueryBean bean, int position) {
        pos = position;
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", bean.getPhonenum());
        map.put("stationCode", bean.getLocationCode());
        NBcard(map, "0406", 7, ((Activity) mContext));
    }

    /**
     * Tag 8 yields a Bundle holding orderNo, tradeId and identityStatus from the reply.
     */
    public void chooseWithGAccount(String num, String stationCode, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", num);
        map.put("stationCode", stationCode);
        map.put("lockId", lockId);
        NBcard(map, "0407", 8, ((Activity) mContext));
    }

    /**
     * The verification code is sent under the key captcha; the reply for tag 9 is wrapped in a
     * RentInfoBean.
     */
    public void rentWithGAccount(String num, String stationCode, String lockId, String code, String OrderNo, String tradeId, String bikeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", num);
        map.put("stationCode", stationCode);
        map.put("lockId", lockId);
        map.put("captcha", code);
        map.put("orderNo", OrderNo);
        map.put("tradeId", tradeId);
        map.put("bikeId", bikeId);
        NBcard(map, "0408", 9, ((Activity) mContext));
    }

    /**
     * The record's trade id is sent twice, as tradeId and as payId. This method uses the context
     * argument rather than mContext, so that argument must also be an Activity.
     */
    public void billConfirm(String num, RentRecord bean, String pwd, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", num);
        map.put("tradeSum", bean.getTradeSum());
        map.put("tradeId", bean.getTradeId());
        map.put("payId", bean.getTradeId());
        map.put("payPwd", pwd);
        NBcard(map, "0411", 12, ((Activity) context));
    }

    /**
     * Tag 13 matches the case that converts the reply's records into RentRecord objects.
     */
    public void rentRecordQuery(String phonenum, String currentNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", phonenum);
        map.put("currentNumber", currentNumber);
        NBcard(map, "0412", 13, ((Activity) mContext));
    }

    /**
     * Set only by cardTypeQuery and read only by case 512 of onManagerReqSucceeded.
     */
    private DbHelper dbHelper;

    /**
     * Stores dbHelper before sending, so the tag 512 reply can write into that database; a 512
     * reply handled while dbHelper is still null would fail at getWritableDatabase.
     */
    public void cardTypeQuery(String updateTime, DbHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        Map<String, Object> map = new HashMap<>();
        map.put("updateTime", updateTime);
        NBcard(map, "0501", 512, ((Activity) context));
    }

    /**
     * Sends the refund holder's name, bank and account together with the phone number, using the
     * given context as the Activity.
     */
    public void earnestmoneyBack(String num, String name, String bank, String account, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("refundName", name);
        map.put("refundBank", bank);
        map.put("refundAccount", account);
        map.put("phonenum", num);
        NBcard(map, "0415", 14, ((Activity) context));
    }

    /**
     * The phone number sent is always the stored user name; tag 20 yields a BillBean whose return
     * fields are filled only when present in the reply.
     */
    public void billObtainException(String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        NBcard(map, "0414", 20, ((Activity) mContext));
    }

    /**
     * Tag 25 yields the overNightEndTime string from the reply.
     */
    public void returnDelay(String tradeId, String phoneNum, String longitude, String latitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("tradeId", tradeId);
        map.put("phoneNum", phoneNum);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        NBcard(map, "0416", 25, ((Activity) mContext));
    }

    /**
     * field58 is passed in directly here, while the two nfcRechargeResult versions fill it from
     * tac; success posts an empty message with tag 515.
     */
    public void nfcRechargeResult_cash(String retCode, String isAmtDiff, String phoneNum, String cardNum,
                                       String rechargeRecordId,
                                       String amt, String currentAmt, String field58, String cardCode,
                                       Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("retCode", retCode);
        map.put("isAmtDiff", isAmtDiff);
        map.put("phoneNum", phoneNum);
        map.put("cardNum", cardNum);
        map.put("rechargeRecordId", rechargeRecordId);
        map.put("amt", amt);
        map.put("currentAmt", currentAmt);
        map.put("field58", field58);
        map.put("cardCode", cardCode);
        NBcard(map, "0503", 515, ((Activity) context));
    }

    /**
     * Besides the caller's values, the device IMEI from BaseUtil is added, and tac is sent twice,
     * under field58 and tac; success posts an empty message with tag 516.
     */
    @Override
    public void nfcRechargeResult(String retCode, String isAmtDiff, String phoneNum, String cardNum,
                                  String rechargeRecordId,
                                  String amt, String currentAmt, String cardCode, String tac, String onlineTradeNum,
                                  Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("retCode", retCode);
        map.put("isAmtDiff", isAmtDiff);
        map.put("phoneNum", phoneNum);
        map.put("cardNum", cardNum);
        map.put("rechargeRecordId", rechargeRecordId);
        map.put("amt", amt);
        map.put("currentAmt", currentAmt);
        map.put("field58", tac);
        map.put("cardCode", cardCode);
        map.put("imei", BaseUtil.getIMEI(context));
        map.put("tac", tac);
        map.put("onlineTradeNum", onlineTradeNum);
        NBcard(map, "0503", 516, ((Activity) context));
    }

    /**
     * Identical to the overridden version except for the extra "test" key; it uses the same
     * operation code and tag 516, so the handler cannot tell the two apart.
     */
    public void nfcRechargeResult(String retCode, String isAmtDiff, String phoneNum, String cardNum,
                                  String rechargeRecordId,
                                  String amt, String currentAmt, String cardCode, String tac, String onlineTradeNum,
                                  String test, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("retCode", retCode);
        map.put("isAmtDiff", isAmtDiff);
        map.put("phoneNum", phoneNum);
        map.put("cardNum", cardNum);
        map.put("rechargeRecordId", rechargeRecordId);
        map.put("amt", amt);
        map.put("currentAmt", currentAmt);
        map.put("field58", tac);
        map.put("cardCode", cardCode);
        map.put("imei", BaseUtil.getIMEI(context));
        map.put("tac", tac);
        map.put("onlineTradeNum", onlineTradeNum);
        map.put("test", test);
        NBcard(map, "0503", 516, ((Activity) context));
    }


    /**
     * Tag 513 yields a List of UserHistoryRecord parsed from the reply's "records" array.
     */
    public void userTradeRecordRequest(String pageNum, String phoneNum, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("pageNum", pageNum);
        NBcard(map, "0504", 513, ((Activity) context));
    }


    /**
     * A failed reply for tag 36 posts nothing at all, so a caller waiting for it sees no message
     * on error.
     */
    public void proxyInfoQuery(String userName) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum",  userName);
        NBcard(map, "0510", 36, ((Activity) mContext));
    }


    /**
     * Argument names differ from wire keys: cardNo goes as cardNum and pwd as payPwd. The reply
     * for tag 518 is posted as the whole response map.
     */
    public void nfcPrePayRequest(String cardCode, String pwd, String phoneNum, String cardNo, String amt,
                                 String areaCode, String mainCardCode,
                                 String childCardCode, String currentAmt, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("cardNum", cardNo);
        map.put("amt", amt);
        map.put("areaCode", areaCode);
        map.put("mainCardCode", mainCardCode);
        map.put("childCardCode", childCardCode);
        map.put("currentAmt", currentAmt);
        map.put("payPwd", pwd);
        map.put("cardCode", cardCode);
        NBcard(map, "0505", 518, ((Activity) context));

    }

    /**
     * The tag 514 reply posts the body's status under what 513, the same what used by
     * userTradeRecordRequest's reply.
     */
    public void unfinishedOrderRequest(String phoneNum, Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        NBcard(map, "0514", 514, ((Activity) context));
    }

    /**
     * Success for tag 71 is an empty message.
     */
    public void bindCardCheck(String phoneNum, String cardNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("cardNo", cardNo);
        NBcard(map, "0901",71,(Activity) mContext);
    }

    /**
     * Tag 72 yields a list of CheckCardInfo built from the reply's "cardinfo" array.
     */
    public void bindCardQuery(String phoneNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        NBcard(map, "0902",72,(Activity) mContext);
    }

    /**
     * Unlike the map-based requests, NBPI takes the user name directly; tag 136 is handled in
     * onManagerReqSucceeded_bridge, which updates the stored rent status.
     */
    public void rent_status() {
        NBPI(sp.getUsername(), "1058", 136, ((Activity) mContext));
    }

    /**
     * Tag 37 is handled in onManagerReqSucceeded_bridge, which posts the whole response serialized
     * as a JSON string.
     */
    public void open_green() {
        NBPI(sp.getUsername(), "1059", 37, ((Activity) mContext));
    }

    /**
     * Tag 153 stores the returned user identity fields into UserSp and posts no message on
     * success.
     */
    public void userInfoMation() {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        CloudCard(map, "10001", 153, ((Activity) mContext));
    }

    /**
     * Tag 151 is answered with an empty message once the reply code is "000000".
     */
    public void submitStsState(String accid, String state) {
        Map<String, Object> map = new HashMap<>();
        map.put("phonenum", sp.getUsername());
        map.put("accid",accid);
        map.put("state", state);
        CloudCard(map, "10002", 151, ((Activity) mContext));
    }

    /**
     * An empty parameter map is sent; tag 150 yields a list of BusLineOpenBean.
     */
    public void getSearchBusOpenList(){
        Map<String, Object> map = new HashMap<>();
        CloudCard(map, "90001", 150, ((Activity)mContext));
    }

    /**
     * Tag 149 yields the reply's "info" value as the message object.
     */
    public void getBusCodeNoMoney(){
        Map<String, Object> map = new HashMap<>();
        CloudCard(map, "90002", 149, ((Activity)mContext));
    }

    /**
     * Posts one operation-log record on a background task and reports nothing back through
     * mHandler, success or failure, so callers cannot wait on it.
     */
    public void sendLogDetail(final String where, final String Action, final String Log){
        // The task service is looked up through the Activity's micro application, so mContext must
        // be an Activity running inside that framework.
        ActivityApplication app = (ActivityApplication) new ActivityHelper((Activity)mContext).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable(){
            @Override
            public void run() {
                SaveOperationLog saveOperationLog = new SaveOperationLog();
                saveOperationLog.operationScene = where;
                saveOperationLog.operationAction = Action;
                saveOperationLog.operationData = Log;
                // The platform is "Android" directly followed by the OS release, for example
                // "Android" and "11" give "Android11", with no separator.
                saveOperationLog.operationPlatform = "Android" + Build.VERSION.RELEASE;
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // The RPC timeout is 11000 ms, that is 11 seconds, and it is set before the token
                // and the call.
                mRpcInvokeContext.setTimeout(11000);
                // The token must be attached to the invoke context before the call, since the call
                // reads that context.
                BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
                try {
                    SaveoperationlogJsonPostReq saveoperationlogJsonPostReq = new SaveoperationlogJsonPostReq();
                    saveoperationlogJsonPostReq._requestBody = saveOperationLog;
                    String result = nbsmtClient.saveoperationlogJsonPost(saveoperationlogJsonPostReq);
                    LogUtil.e("result: " + result);
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (ex.isClientError()) {
                    } else {
                        String msg = ex.getMsg();
                    }
                }
            }
        });
    }

    /**
     * Fetches a QR code token on a background task; success caches it in preferences and posts tag
     * 152, and failure posts what 0 with the server or exception message.
     */
    public void BusToken(){
        ActivityApplication app = (ActivityApplication) new ActivityHelper((Activity)mContext).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        taskService.parallelExecute(new Runnable(){
            @Override
            public void run() {
                String result = "";
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, mContext);
                try {
                    result = nbsmtClient.increatorqrcodetokenGettokenJsonPost();
                    // Null, empty or whitespace-only results are skipped and no message is posted,
                    // so the caller hears nothing in that case.
                    if (result != null && !"".equals(result) && result.trim().length() != 0) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        // Lenient mode lets Gson accept JSON that is slightly malformed instead of
                        // throwing.
                        reader.setLenient(true);
                        new TypeToken<Map<String, HashMap<String, Object>>>() {
                        }.getType();
                        // Parsing into a raw Map gives Gson's default types, so "success" comes
                        // back as a Boolean and "token" as a String when the server sends them as
                        // such.
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        Map<String, Object> ret = gson.fromJson(reader, Map.class);
                        Message msg=new Message();
                        if ((Boolean)ret.get("success")) {
                            // The token is stored under a key built from the current date, so a
                            // later lookup with a different date finds nothing; the trailing 2 is
                            // passed as given.
                            SharedPreferencesTools.setPreferenceValue(mContext,
                                    BaseUtil.getCurrentDate(), (String)ret.get("token"), 2);
                            msg.obj = ret.get("token");
                            msg.what = 152;
                        } else {
                            msg.obj = ret.get("message");
                            msg.what = 0;
                        }
                        // Sent from the worker thread; Handler queues the message and
                        // handleMessage runs on the handler's own Looper thread.
                        mHandler.sendMessage(msg);
                        // the response carries the token, so it is not written to the log
                        Log.i("ReqSuccess", "ReqSuccess:result========================================");
                    }
                } catch (RpcException ex) {
                    int code = ex.getCode();
                    if (ex.isClientError()) {

                    } else {
                        String msg = ex.getMsg();

                    }
                    // Both client and server errors end here and post what 0 with the exception
                    // message, the same what as a server-side refusal.
                    Message msg = new Message();
                    msg.obj = ex.getMsg();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Starts a UnionPay payment for transaction number tn; a dialog is shown only when startPay
     * returns 2 or -1, and any other return leaves control with the payment control.
     */
    public void queryPay(final String tn, final Activity activity) {
        String serverMode = "00";
        // The two middle arguments are passed as null, and serverMode is the fixed string "00".
        int ret = UPPayAssistEx.startPay(activity, null, null, tn, serverMode);
        if (ret == 2 || ret == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative-slot button carries the confirm label and installs the plugin via
            // BaseUtil, while the positive-slot button carries the cancel label and only
            // dismisses.
            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BaseUtil.installUPPayPlugin(activity);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    /**
     * Handles the replies for tags 37 and 136; success replies for any other tag post nothing.
     */
    @Override
    protected void onManagerReqSucceeded_bridge(Map<String, Object> response, int opt) {
        Message msg = new Message();
        // A reply without a "ret" entry throws NullPointerException here; "-1" and "-2" go to the
        // else branch.
        if (!response.get("ret").equals("-1") && !response.get("ret").equals("-2")) {
            switch (opt) {
                case 37:
                    //绿色账户信息
                    msg.what = 37;
                    msg.obj = JSONObject.toJSONString(response);
                    mHandler.sendMessage(msg);
                    break;
                case 136:

                    // Concatenating with "" turns a missing errorCode into the text "null", which
                    // then takes the error path.
                    if ("000000".equals("" + response.get("errorCode"))) {
                        if (response.get("resultData") != null) {
                            Map<String, Object> map = (Map<String, Object>) response.get("resultData");
                            LogUtils.e("1058 request status", map.get("status") + "");
                            // Status "O" or "o" stores rent status "00"; any other or missing
                            // status stores an empty string, clearing a previous value.
                            if (map.get("status") != null && ("" + map.get("status")).equalsIgnoreCase("O")) {
                                sp.setRentStatus("00");
                            } else {
                                sp.setRentStatus("");
                            }
                        }
                        // Posted even when resultData is absent, in which case the stored rent
                        // status is left unchanged.
                        mHandler.sendEmptyMessage(136);
                    } else {
                        Message errormsg = new Message();
                        errormsg.what = opt;
                        // A missing errorInfo becomes the text "null" in the message.
                        errormsg.obj = response.get("errorInfo") + "";
                        mHandler.sendMessage(errormsg);
                    }
                    break;
            }
        } else {
            // Transport-level failures post the original tag with an empty string, so the handler
            // sees the same what as a success but with "" as obj.
            msg.what = opt;
            msg.obj = "";
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Wraps any failure into what 74 with obj "opt:errorCode:msg"; for example opt 66, errorCode 3
     * and msg "timeout" give "66:3:timeout". The where argument is not included.
     */
    @Override
    protected void onManagerReqFail(int errorCode, String msg, int opt, String where) {
        // The only callback that checks for a null handler; the others call mHandler directly.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.what = 74;
            message.obj = opt+ ":" +errorCode + ":" + msg;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Handles the CloudCard replies (tags 149 to 153); only code "000000" counts as success.
     */
    @Override
    protected void onManagerReqSucceeded_tradecard(Map<String, Object> response, int opt) {
        Message msg = new Message();

        // A reply without "code" throws NullPointerException at toString.
        String code = response.get("code").toString();

        if ("000000".equals(code)) {
            switch (opt) {
                case 149:
                    msg.what = 149;
                    msg.obj = response.get("info");
                    mHandler.sendMessage(msg);
                    break;
                case 150:
                    // The bus line list is read from the top level of the response, not from a
                    // nested body.
                    ArrayList<Map<String, String>> buslineopenlist = (ArrayList<Map<String, String>>) response.get("buslinelist");
                    ArrayList<BusLineOpenBean> busLineOpenBeen = new ArrayList<>();
                    if (buslineopenlist != null) {
                        for (int i = 0; i < buslineopenlist.size(); i++) {
                            BusLineOpenBean bean = new BusLineOpenBean();
                            bean.setBusLineId(buslineopenlist.get(i).get("buslineid"));
                            bean.setBusLineName(buslineopenlist.get(i).get("buslineno"));
                            bean.setStartStation(buslineopenlist.get(i).get("stationstart"));
                            bean.setEndStation(buslineopenlist.get(i).get("stationend"));
                            bean.setMark(buslineopenlist.get(i).get("mark1"));
                            busLineOpenBeen.add(bean);
                        }
                    }
                    msg.what = 150;
                    msg.obj = busLineOpenBeen;
                    mHandler.sendMessage(msg);
                    break;
                case 151:
                    mHandler.sendEmptyMessage(151);
                    break;
                case 153:
                    // A fresh UserSp on mContext shadows the field sp inside this case; both write
                    // through the same context.
                    UserSp sp = new UserSp(mContext);
                    Map<String, String> usermap = (Map<String, String>) response.get("userinfo");
                    // The user id is parsed as a double and truncated, so "1024.0" becomes 1024
                    // and is stored as "1024"; a missing or non-numeric userid throws here.
                    int userId = (int) Double.parseDouble(usermap.get("userid"));
                    sp.setSubmitCode(usermap.get("state"));
                    sp.setUserId(userId + "");
                    // Missing names or certificate numbers, as judged by StringUtils2.isNull, are
                    // stored as empty strings so earlier values are overwritten.
                    sp.setRealname(StringUtils2.isNull(usermap.get("name")) ? "" : usermap.get("name"));
                    sp.setIdnum(StringUtils2.isNull(usermap.get("certno")) ? "" : usermap.get("certno"));
                    break;
            }
        } else {
            //服务端返回提示
            if (opt == 153) {
                // Only a failed tag 153 reply is reported, under what 149 with the server's info
                // text; failures for other tags post nothing.
                msg.what = 149;
                msg.obj = response.get("info");
                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Handles the NBcard replies; each success case turns msgBody into the object the caller
     * expects, and failures are first sorted by status and reject codes.
     */
    @Override
    protected void onManagerReqSucceeded(Map<String, Object> response, int opt) {

        Message msg = new Message();
        if (!response.get("ret").equals("-1") && !response.get("ret").equals("-2")) {
            // The reply body sits under "msgBody" and its status under "rspnMsg"; a missing body
            // or status map throws NullPointerException on the next lines.
            Map<String, Object> body = (Map<String, Object>) response.get("msgBody");
            LogUtils.e("userCenter", body + "");
            Map<String, Object> rspMsg = (Map<String, Object>) body.get("rspnMsg");
            String sts = (String) rspMsg.get("sts");
            String rjctCd = (String) rspMsg.get("rjctCd");
            // Checks run in a fixed order: an identityStatus in the body wins over every other
            // code, then the silent tag 36, then sts 100086, then reject codes B00010 and 100085,
            // then a generic what 0 with rjctInfo.
            if (!sts.equals("000000")) {
                String identityStatus = (String) body.get("identityStatus");
                if (identityStatus != null) {
                    // The identity status string is posted under what 58 regardless of which
                    // request failed.
                    msg.obj = identityStatus;
                    msg.what = 58;
                    mHandler.sendMessage(msg);
                } else if (opt == 36) {
                    // proxy info query failures are not reported
                } else if ("100086".equals(sts)) {
                    // Status 100086 posts the reject info under what 73 rather than the generic
                    // what 0.
                    msg.obj = rspMsg.get("rjctInfo");
                    msg.what = 73;
                    mHandler.sendMessage(msg);
                } else if ("B00010".equals(rjctCd)) {//访问app过于频繁
                    mHandler.sendEmptyMessage(22);
                } else if ("100085".equals(rjctCd)) {
                    // Reject code 100085 posts the card number from the body under what 27.
                    String cardNo = (String) body.get("cardNo");
                    msg.what = 27;
                    msg.obj = cardNo;
                    mHandler.sendMessage(msg);
                } else {
                    // Any other failure posts the reject info text under what 0, which BusToken
                    // also uses for its errors.
                    msg.obj = rspMsg.get("rjctInfo");
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
                // Returning here keeps the success switch from running on a failed reply.
                return;
            }
            switch (opt) {
                case 48://绿色账户激活
                    mHandler.sendEmptyMessage(48);
                    break;
                case 98:
                    mHandler.sendEmptyMessage(98);
                    break;
                case 49:
                    mHandler.sendEmptyMessage(49);
                    break;
                case 51://获取绿色账户信息
                    String amt = (String) body.get("amt");
                    String greenStatus = (String) body.get("greenStatus");
                    String autoPayStatus = (String) body.get("autoPay");
                    // The bean carries amount, green status and auto-pay status as the strings the
                    // server sent, with null for missing keys.
                    GaInfoBean gaInfoBean = new GaInfoBean();
                    gaInfoBean.setAutoPayStatus(autoPayStatus);
                    gaInfoBean.setAmt(amt);
                    gaInfoBean.setGreenStatus(greenStatus);
                    //0未开通 1正常 2待激活 3待开通 4挂失
                    sp.setGreenAccountStatus(greenStatus);
                    msg.what = 51;
                    msg.obj = gaInfoBean;
                    mHandler.sendMessage(msg);
                    break;
                case 59://绿色账户提现
                    mHandler.sendEmptyMessage(59);
                    break;
                case 62://绿色账户提现记录
                    // A missing record array yields an empty list, not null, so the handler always
                    // receives a list.
                    ArrayList<Map<String, String>> withdraw_record = (ArrayList<Map<String, String>>) body.get("record");
                    ArrayList<RefundRecord> with_recordList = new ArrayList<>();
                    if (withdraw_record != null) {
                        for (int i = 0; i < withdraw_record.size(); i++) {
                            RefundRecord record = new RefundRecord();
                            record.setTradeType(withdraw_record.get(i).get("tradeType"));
                            record.setTradeTime(withdraw_record.get(i).get("tradeTime"));
                            record.setWithdrawAmout(withdraw_record.get(i).get("withdrawAmout"));
                            record.setWithdrawStatus(withdraw_record.get(i).get("withdrawStatus"));
                            record.setPayAccount(withdraw_record.get(i).get("payAccount"));
                            record.setPayName(withdraw_record.get(i).get("payName"));
                            record.setWithdrawFlag(withdraw_record.get(i).get("withdrawFlag"));//提现渠道: 00普通提现 01极速提现 02网银提现
                            record.setTradeInfo(withdraw_record.get(i).get("tradeInfo"));
                            record.setMerchantSeq(withdraw_record.get(i).get("merchantSeq"));
                            record.setPayBankName(withdraw_record.get(i).get("payBankName"));
                            with_recordList.add(record);
                        }
                    }
                    msg.what = 62;
                    msg.obj = with_recordList;
                    mHandler.sendMessage(msg);
                    break;
                case 63://获取充值手续费
                    ArrayList<Map<String, String>> payFeeList = (ArrayList<Map<String, String>>) body.get("list");
                    ArrayList<PayFeeInfo> infos = new ArrayList<>();
                    if (payFeeList != null) {
                        for (int i = 0; i < payFeeList.size(); i++) {
                            PayFeeInfo info = new PayFeeInfo();
                            info.setAmt(payFeeList.get(i).get("amt"));
                            info.setPayFee(payFeeList.get(i).get("payFee"));
                            // payFeeCut is copied only when present, so entries without it keep
                            // the bean's default value.
                            if (payFeeList.get(i).get("payFeeCut") != null) {
                                info.setPayFeeCut(payFeeList.get(i).get("payFeeCut"));
                            }
                            infos.add(info);
                        }
                    }
                    msg.what = 63;
                    msg.obj = infos;
                    mHandler.sendMessage(msg);
                    break;
                case 52://绿色账户充值生成订单
                    String payId = (String) body.get("payId");
                    String orderId = (String) body.get("orderId");
                    String cbc_url = (String) body.get("url");
                    // alipayData stays null unless the body contains an alipayMap, so the bean
                    // carries null for other payment types.
                    String alipayData = null;
                    if (body.get("alipayMap") != null) {
                        Map<String, Object> alipayMap = (Map<String, Object>) body.get("alipayMap");
                        alipayData = (String) alipayMap.get("data");
                    }
                    GaPayBean gaPayBean = new GaPayBean();
                    gaPayBean.setPayId(payId);
                    gaPayBean.setOrderId(orderId);
                    gaPayBean.setUrl(cbc_url);
                    gaPayBean.setAlipayData(alipayData);
                    msg.what = 52;
                    msg.obj = gaPayBean;
                    mHandler.sendMessage(msg);
                    break;
                case 54://绿色账户交易记录
                    ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) body.get("record");
                    ArrayList<GaRecordBean> recordList = new ArrayList<>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            GaRecordBean bean = new GaRecordBean();
                            bean.setAmt(list.get(i).get("tradeAmout"));
                            bean.setTradeTime(list.get(i).get("tradeTime"));
                            bean.setTradeType(list.get(i).get("tradeType"));
                            bean.setTradeStatus(list.get(i).get("transStatus"));
                            bean.setCapital_discharge(list.get(i).get("capital_discharge"));
                            recordList.add(bean);
                        }
                    }
                    msg.what = 54;
                    msg.obj = recordList;
                    mHandler.sendMessage(msg);
                    break;
                case 57:
                    mHandler.sendEmptyMessage(57);
                    break;
                case 56:
                    mHandler.sendEmptyMessage(56);
                    break;
                case 17://开通绿色账户租车信息获取
                    // This reject code is checked even though sts was already the success code; it
                    // sends tag 21 instead of a CardInfo and returns.
                    if ("B00008".equals(rjctCd)) {
                        mHandler.sendEmptyMessage(21);
                        return;
                    }
                    String cardNo = (String) body.get("cardNo");
                    String cardType = (String) body.get("cardType");
                    CardInfo cardInfo = new CardInfo(cardNo, cardType);
                    msg.what = 17;
                    msg.obj = cardInfo;
                    mHandler.sendMessage(msg);
                    break;
                case 3://关闭绿色账户租车
                    // The body key is guaranteeId; returning and breaking have the same effect
                    // here since nothing follows the switch.
                    String guarranteeId = (String) body.get("guaranteeId");
                    if (guarranteeId != null) {
                        msg.obj = guarranteeId;
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                        return;
                    } else {
                        // With no guarantee id, tag 24 is sent instead of 3, so the caller gets a
                        // different what for this outcome.
                        mHandler.sendEmptyMessage(24);
                    }
                    break;
                case 1://开通绿色账户租车
                    mHandler.sendEmptyMessage(1);
                    break;
                case 6://查询站点
                    // Each site's siteAddr becomes the station address; a missing bikeSites array
                    // gives an empty list.
                    ArrayList<Map<String, String>> stationList = (ArrayList<Map<String, String>>) body.get("bikeSites");

                    ArrayList<Station> stationArrayList = new ArrayList<>();
                    if (stationList != null) {
                        for (int i = 0; i < stationList.size(); i++) {
                            Station stationBean = new Station();
                            stationBean.setStationCode(stationList.get(i).get("stationCode"));
                            stationBean.setStationName(stationList.get(i).get("stationName"));
                            stationBean.setLongitude(stationList.get(i).get("longitude"));
                            stationBean.setLatitude(stationList.get(i).get("latitude"));
                            stationBean.setDistance(stationList.get(i).get("distance"));
                            stationBean.setStationAddress(stationList.get(i).get("siteAddr"));
                            stationArrayList.add(stationBean);
                        }
                    }
                    msg.what = 6;
                    msg.obj = stationArrayList;
                    mHandler.sendMessage(msg);
                    break;
                case 7://查询站点信息
                    Station station = new Station();
                    ArrayList<Map<String, String>> bikeLocks = (ArrayList<Map<String, String>>) body.get("bikeLocks");
                    ArrayList<BikeLocksBean> BikeLockslist = new ArrayList<>();
                    if (bikeLocks != null) {
                        for (int i = 0; i < bikeLocks.size(); i++) {
                            BikeLocksBean bean = new BikeLocksBean();
                            bean.setLockId(bikeLocks.get(i).get("lockId"));
                            bean.setLockState(bikeLocks.get(i).get("lockState"));
                            bean.setBikeId(bikeLocks.get(i).get("bikeId"));
                            BikeLockslist.add(bean);
                        }
                    }
                    // The body keys totleNum and appointNum are used exactly as spelled and passed
                    // through as strings.
                    String totleNum = (String) body.get("totleNum");
                    String appointNum = (String) body.get("appointNum");
                    station.setList(BikeLockslist);
                    // pos comes from the latest queryStationInfo call, letting the caller update
                    // the right list row.
                    station.setPosition(pos);
                    station.setAppointNum(appointNum);
                    station.setTotleNum(totleNum);
                    msg.what = 7;
                    msg.obj = station;
                    mHandler.sendMessage(msg);
                    break;
                case 8://绿色账户选择车
                    String orderNoStr = (String) body.get("orderNo");
                    String tradeIdStr = (String) body.get("tradeId");
                    String identityStatus = (String) body.get("identityStatus");//验证 03 已认证
                    // A Bundle is used so the three strings reach the handler under the same names
                    // as the body keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", orderNoStr);
                    bundle.putString("tradeId", tradeIdStr);
                    bundle.putString("identityStatus", identityStatus);
                    msg.what = 8;
                    msg.obj = bundle;
                    mHandler.sendMessage(msg);
                    break;
                case 9://绿色租车获取停车时长
                    String orderNo = (String) body.get("orderNo");
                    String tradeId = (String) body.get("tradeId");
                    String time = (String) body.get("time");
                    RentInfoBean rentInfoBean = new RentInfoBean();
                    rentInfoBean.setTime(time);
                    rentInfoBean.setOrderNo(orderNo);
                    rentInfoBean.setTradeId(tradeId);
                    msg.obj = rentInfoBean;
                    msg.what = 9;
                    mHandler.sendMessage(msg);
                    break;
                case 20://扫码账单信息获取失败调用接口获取手动获取最后一笔订单用于展示
                    BillBean billBean = new BillBean();
                    String phonenum = (String) body.get("phonenum");
                    String tradeSum = (String) body.get("tradeSum");
                    String traderId = (String) body.get("tradeId");
                    String rentStatus = (String) body.get("rentStatus");
                    String rentTime = (String) body.get("rentTime");
                    String endTime = (String) body.get("returnTime");
                    String durationTime = (String) body.get("durationTime");
                    String endStation = (String) body.get("returnSite");
                    billBean.setRentStatus(rentStatus);
                    billBean.setPhonenum(phonenum);
                    billBean.setRentTime(rentTime);
                    billBean.setTradeId(traderId);
                    billBean.setTradeSum(tradeSum);
                    // Return station, duration and return time are set only when present, so an
                    // unfinished rental keeps the bean's defaults for them.
                    if (endStation != null) {
                        billBean.setEndStation(endStation);
                    }
                    if (durationTime != null) {
                        billBean.setDurationTime(durationTime);
                    }
                    if (endTime != null) {
                        billBean.setReturnTime(endTime);
                    }
                    msg.what = 20;
                    msg.obj = billBean;
                    mHandler.sendMessage(msg);
                    break;
                case 12://扫码还车界面点击确认还车
                    mHandler.sendEmptyMessage(12);
                    break;
                case 13://租车记录
                    // The body key is rendRecords as written; note that durationTime goes into
                    // setRentTime while rentTime goes into setStartTime.
                    ArrayList<Map<String, String>> rentRecordList = (ArrayList<Map<String, String>>) body.get("rendRecords");
                    ArrayList<RentRecord> rentRecordArrayList = new ArrayList<>();
                    if (rentRecordList != null) {
                        for (int i = 0; i < rentRecordList.size(); i++) {
                            RentRecord recordBean = new RentRecord();
                            recordBean.setPhonenum(rentRecordList.get(i).get("phonenum"));
                            recordBean.setTradeSum(rentRecordList.get(i).get("tradeSum"));
                            recordBean.setTradeId(rentRecordList.get(i).get("tradeId"));
                            recordBean.setRentTime(rentRecordList.get(i).get("durationTime"));
                            recordBean.setRentStatus(rentRecordList.get(i).get("rentStatus"));
                            recordBean.setStartStation(rentRecordList.get(i).get("rentSite"));
                            recordBean.setEndStation(rentRecordList.get(i).get("returnSite"));
                            recordBean.setStartTime(rentRecordList.get(i).get("rentTime"));
                            recordBean.setEndTime(rentRecordList.get(i).get("returnTime"));
                            recordBean.setBikeId(rentRecordList.get(i).get("bikeId"));
                            recordBean.setRentSiteCode(rentRecordList.get(i).get("rentSiteCode"));
                            recordBean.setReturnSiteCode(rentRecordList.get(i).get("returnSiteCode"));
                            recordBean.setRentLockId(rentRecordList.get(i).get("rentLockId"));
                            recordBean.setReturnLockId(rentRecordList.get(i).get("returnLockId"));
                            recordBean.setOnrStatus(rentRecordList.get(i).get("onrStatus")); //正常还车还是逾期还车
                            recordBean.setCardNo(rentRecordList.get(i).get("cardNo")); //卡号
                            rentRecordArrayList.add(recordBean);
                        }
                    }
                    msg.what = 13;
                    msg.obj = rentRecordArrayList;
                    mHandler.sendMessage(msg);
                    break;
                case 25://延时关灯
                    // The end time string is passed through unchanged; null when the body lacks
                    // it.
                    String overNightEndTime = (String) body.get("overNightEndTime");
                    msg.what = 25;
                    msg.obj = overNightEndTime;
                    mHandler.sendMessage(msg);
                    break;
                case 36://查询代理商信息

                    String status = (String) body.get("status");//认证状态
                    String kRate = (String) body.get("kRate");//开卡
                    String aRate = (String) body.get("aRate");//激活
                    String tdb = (String) body.get("tdb");//充值
                    String amount = (String) body.get("amount");//余额
                    String commission = (String) body.get("commision");//佣金
                    // Status, rates, balance and commission go into the bean in constructor order;
                    // the commission comes from the body key commision.
                    ProxyInfoBean proxyInfoBean = new ProxyInfoBean(status, kRate, aRate, tdb, amount, commission);
                    msg.what = 36;
                    msg.obj = proxyInfoBean;
                    mHandler.sendMessage(msg);
                    break;
                case 26:
                    mHandler.sendEmptyMessage(26);
                    break;
                case 65:
                    mHandler.sendEmptyMessage(65);
                    break;
                case 66://卡列表查询
                    // Card type, allowed and bound industries and recognition flag are read from
                    // snake_case keys such as card_type and is_recog.
                    ArrayList<Map<String, String>> infos1 = (ArrayList<Map<String, String>>) body.get("cards");
                    ArrayList<BindCardInfo> bindCardInfos = new ArrayList<>();
                    if (infos1 != null) {
                        for (int i = 0; i < infos1.size(); i++) {
                            BindCardInfo info = new BindCardInfo();
                            info.setCardNo(infos1.get(i).get("cardNo"));
                            info.setCardType(infos1.get(i).get("card_type"));
                            info.setAllowIndustry(infos1.get(i).get("allow_industry"));
                            info.setBindingIndustry(infos1.get(i).get("binding_industry"));
                            info.setIsRecog(infos1.get(i).get("is_recog"));
                            bindCardInfos.add(info);
                        }
                    }
                    msg.what = 66;
                    msg.obj = bindCardInfos;
                    mHandler.sendMessage(msg);
                    break;
                case 70:
                    ArrayList<Map<String, String>> ctis = (ArrayList<Map<String, String>>) body.get("ctis");
                    ArrayList<CardTradeRecord1> infos3 = new ArrayList<>();
                    if (ctis != null) {
                        for (int i = 0; i < ctis.size(); i++) {
                            CardTradeRecord1 record = new CardTradeRecord1();
                            record.setFlag(ctis.get(i).get("flag"));
                            record.setKh(ctis.get(i).get("kh"));
                            record.setJyrq(ctis.get(i).get("jyrq"));
                            // String.valueOf turns a missing amount into the text "null", while
                            // the other fields stay null when absent.
                            record.setJyje(String.valueOf(ctis.get(i).get("jyje")));
                            record.setJysj(ctis.get(i).get("jysj"));
                            record.setBiz_id(ctis.get(i).get("biz_id"));
                            record.setDeptno(ctis.get(i).get("deptno"));
                            record.setCflag(ctis.get(i).get("cflag"));
                            record.setJyqd(ctis.get(i).get("jyqd"));
                            infos3.add(record);
                        }
                    }

                    msg.what = 70;
                    msg.obj = infos3;
                    mHandler.sendMessage(msg);
                    break;
                case 71:
                    mHandler.sendEmptyMessage(71);
                    break;
                case 72:
                    // Each entry's card number, type, creation time, detail and status are copied;
                    // a missing cardinfo array gives an empty list.
                    ArrayList<Map<String, String>> cardinfo = (ArrayList<Map<String, String>>) body.get("cardinfo");
                    ArrayList<CheckCardInfo> infos4 = new ArrayList<>();
                    if (cardinfo != null) {
                        for (int i = 0; i < cardinfo.size(); i++) {
                            CheckCardInfo checkCardInfo = new CheckCardInfo();
                            checkCardInfo.setCardNo(cardinfo.get(i).get("cardNo"));
                            checkCardInfo.setCardType(cardinfo.get(i).get("cardType"));
                            checkCardInfo.setCreateTime(cardinfo.get(i).get("createTime"));
                            checkCardInfo.setDetail(cardinfo.get(i).get("detail"));
                            checkCardInfo.setStatus(cardinfo.get(i).get("status"));
                            infos4.add(checkCardInfo);
                        }
                    }
                    msg.what = 72;
                    msg.obj = infos4;
                    mHandler.sendMessage(msg);
                    break;
                case 135:
                    msg.what = 6;
                    msg.obj = body.get("atcs");
                    mHandler.sendMessage(msg);
                    break;
                case 150:
                    // As in the CloudCard callback, the list is read from the top-level response
                    // rather than msgBody.
                    ArrayList<Map<String, String>> buslineopenlist = (ArrayList<Map<String, String>>) response.get("buslinelist");
                    ArrayList<BusLineOpenBean> busLineOpenBeen = new ArrayList<>();
                    if (buslineopenlist != null) {
                        for (int i = 0; i < buslineopenlist.size(); i++) {
                            BusLineOpenBean bean = new BusLineOpenBean();
                            bean.setBusLineId(buslineopenlist.get(i).get("buslineid"));
                            bean.setBusLineName(buslineopenlist.get(i).get("buslineno"));
                            bean.setStartStation(buslineopenlist.get(i).get("stationstart"));
                            bean.setEndStation(buslineopenlist.get(i).get("stationend"));
                            bean.setMark(buslineopenlist.get(i).get("mark1"));
                            busLineOpenBeen.add(bean);
                        }
                    }
                    msg.what = 150;
                    msg.obj = busLineOpenBeen;
                    mHandler.sendMessage(msg);
                    break;
                case 151:
                    mHandler.sendEmptyMessage(151);
                    break;
                case 153:
                    // Unlike the CloudCard callback, the user id is stored as returned, without
                    // numeric parsing, and no message is posted.
                    Map<String, String> usermap = (Map<String, String>) response.get("userinfo");
                    sp.setSubmitCode(usermap.get("state"));
                    sp.setUserId(usermap.get("userid"));
                    sp.setRealname(StringUtils2.isNull(usermap.get("name")) ? "" : usermap.get("name"));
                    sp.setIdnum(StringUtils2.isNull(usermap.get("certno")) ? "" : usermap.get("certno"));
                    break;
                case 512://卡信息 定期更新
                    // The body map is wrapped in a fastjson JSONObject so the "list" array can be
                    // re-serialized and parsed into WhiteCardInfo objects.
                    JSONObject object = new JSONObject(body);
                    List<WhiteCardInfo> whiteCardInfos = JSON.parseArray(JSONArray.toJSONString(object.getJSONArray("list")), WhiteCardInfo.class);
                    LogUtils.e("NFCardOperationActivity", whiteCardInfos.size() + "");
                    LogUtils.e("NFCardOperationActivity", whiteCardInfos.toString());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // All existing CardWhite rows are deleted before the new list is inserted, so
                    // the table always reflects only the latest reply.
                    db.delete("CardWhite", null, null);
                    // One ContentValues is reused for every row; each iteration puts all twelve
                    // keys again, so no value from an earlier card carries over.
                    ContentValues value = new ContentValues();
                    ContentValues value1;
                    for (WhiteCardInfo whiteCardInfo : whiteCardInfos) {

                        String name = whiteCardInfo.getName();
                        String code = whiteCardInfo.getCode();
                        String type = whiteCardInfo.getType();
                        String orgNum = whiteCardInfo.getOrgNum();
                        String mainType = whiteCardInfo.getMainType();
                        String childType = whiteCardInfo.getChildType();
                        String areaCode = whiteCardInfo.getAreaCode();
                        String payTag = whiteCardInfo.getPayTag();
                        String queryTag = whiteCardInfo.getQueryTag();
                        String startTag = whiteCardInfo.getStartTag();
                        String payTop = whiteCardInfo.getPayTop();
                        String partType = whiteCardInfo.getPartType();

                        value.put("name", name);
                        value.put("code", code);
                        value.put("type", type);
                        value.put("orgNum", orgNum); //分行号
                        // Main and child types are lowercased with the default locale before
                        // storing; a null value throws NullPointerException.
                        value.put("mainType", mainType.toLowerCase()); //主行业
                        value.put("childType", childType.toLowerCase());//子行业
                        value.put("areaCode", areaCode); //地区code
                        value.put("payTag", payTag);
                        value.put("queryTag", queryTag); //是否获取余额
                        value.put("startTag", startTag);//开卡标
                        value.put("payTop", payTop); //提交充值前是否前置查询
                        value.put("partType", partType);//空 白名单  非空 黑名单
                        db.insert("CardWhite", null, value);
                    }
                    // Every row of the Time table is set to DbHelper.getTime() after the inserts,
                    // marking when the card list was last refreshed.
                    value1 = new ContentValues();
                    value1.put("Time", DbHelper.getTime());
                    db.update("Time", value1, null, null);
                    break;
                case 513:
                    JSONObject jsonObject = new JSONObject(body);
                    JSONArray records = jsonObject.getJSONArray("records");
                    List<UserHistoryRecord> list_result = JSON.parseArray(JSONArray.toJSONString(records), UserHistoryRecord.class);
                    List<UserHistoryRecord> list_result1 = new ArrayList<UserHistoryRecord>();
                    msg.what = 513;
                    // When StringUtils2.isNull reports the serialized records as null, a new empty
                    // list is posted instead of the parsed one.
                    if (!StringUtils2.isNull(JSONArray.toJSONString(records))) {
                        msg.obj = list_result;
                    } else {
                        msg.obj = list_result1;
                    }
                    mHandler.sendMessage(msg);
                    break;
                case 514:
                    // The order status is posted under what 513, sharing the what used by the
                    // trade record reply.
                    msg.what = 513;
                    msg.obj = body.get("status");
                    mHandler.sendMessage(msg);
                    break;
                case 515:
                    mHandler.sendEmptyMessage(515);
                    break;
                case 516:
                    mHandler.sendEmptyMessage(516);
                    break;
                case 518:
                    msg.what = 518;
                    // The whole response map is posted, including ret and msgBody, so the handler
                    // reads the pre-pay fields itself.
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                    break;
            }
        } else {
            //返回-1 网络错误 AND 服务端返回提示
            msg.what = opt;
            // An empty string obj marks this path, distinguishing it from success messages that
            // carry a bean or list for the same what.
            msg.obj = "";
            mHandler.sendMessage(msg);
        }

    }
}
