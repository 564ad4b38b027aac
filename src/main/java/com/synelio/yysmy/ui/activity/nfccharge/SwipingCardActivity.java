/*
 * Lets the user tap a card on the phone, reads and checks it over NFC, and then opens
 * NFCCardOperationActivity with the card's details. While the screen is resumed, foreground
 * dispatch sends tag intents back to this single-top instance through onNewIntent. onNewIntent
 * reads the card over IsoDep along either a wallet path or a cash-card path, checking lock,
 * validity, a DbImp whitelist row and region, then copies balance and records into static
 * NFCCardInfo fields and a Bundle. onCreate stores the caller's login extras in static NFCUserInfo
 * fields and, for a logged-in user, sends two UserHttpManager requests whose replies return
 * through mHandler. A pulsing-circle and phone-meets-card animation runs on a separate handler
 * until onDestroy clears it.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.db.DbImp;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.ECashTradeRecord;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.ProxyInfoBean;
import com.synelio.yysmy.entity.WhiteCardInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.utils.CardManager;
import com.synelio.yysmy.utils.CommonMethods;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.NfcCardOperateManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:刷卡方式
 */
public class SwipingCardActivity extends NFCBaseActivity{
	private static final String TAG = "SwipingCardActivity";

	/**
	 * Serves both as each animation's length in ms and as the repost delay of the circle
	 * runnables, so each new pulse starts just as the previous one ends.
	 */
	private final static int ANIM_DURATION=2000;//动画时长
	/**
	 * Passed to setRepeatCount, so the phone/card animation plays six times in all, about 12
	 * seconds at 2000 ms each.
	 */
	private final static int ANIM_REPEAT_TIME=5;//动画重复次数
	/**
	 * The inner ring grows to 2x and the outer to 3x; both fade from 1 through ALPHA_INNER to
	 * ALPHA_OUT in circleAnim.
	 */
	private final static float SCALE_INNER=2f;//内层圆变化比例
	private final static float SCALE_OUT=3f;//外层圆变化比例
	private final static float ALPHA_INNER=0.5f;//内层透明度比例
	private final static float ALPHA_OUT=0.3f;//外层透明度比例
	
	@Bind(R.id.iv_back)
	TextView ivBack;
	@Bind(R.id.tv_title_text)
	TextView tvTitleText;
	@Bind(R.id.tv_right_title_text)
	TextView tvRightTitleText;
	@Bind(R.id.iv_phone_left)
	RelativeLayout ivPhoneLeft;
	@Bind(R.id.iv_card_right)
	ImageView ivCardRight;
	@Bind(R.id.iv_circle_bg_1)
	ImageView ivCircleBg1;
	@Bind(R.id.iv_circle_bg_2)
	ImageView ivCircleBg2;
	@Bind(R.id.tdbTv)
	TextView tdbTv;
	/**
	 * Formats amounts with exactly two decimals, e.g. 12.3 becomes "12.30". It is set in onCreate
	 * before the HTTP requests whose replies use it in mHandler.
	 */
	private DecimalFormat df;
	private DbImp di;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
    /**
     * Runs only the looping circle runnables and the delayed starter, which onDestroy removes;
     * mHandler below is a separate handler for UserHttpManager replies.
     */
    Handler handler = new Handler();  
    /**
     * Filled only on the cash-card path of onNewIntent and passed on in the bundle.
     */
    private List<ECashTradeRecord> tradeRecords;  //交易记录
    private List<ECashRechargeRecord> list; //充值记录
  
    /**
     * Re-posts itself every ANIM_DURATION, so the inner pulse repeats until onDestroy removes it.
     */
    Runnable runnable_inner=new Runnable() {
        @Override  
        public void run() {  
            circleAnim(ivCircleBg1, SCALE_INNER);
            handler.postDelayed(this, ANIM_DURATION);  
        }  
    };  
    
    Runnable runnable_out=new Runnable() {
        @Override  
        public void run() {  
            circleAnim(ivCircleBg2, SCALE_OUT);
            handler.postDelayed(this, ANIM_DURATION);  
        }  
    }; 
    
    /**
     * Both arrays use the same index order (0 bicycle, 1 bus, 2 park, 3 taxi, 4 mibiao, 5 subway,
     * 6 library, 7 shop, 8 gm), and the image-list builders below pick entries by these fixed
     * indices.
     */
    private int[] images_on = { R.mipmap.bicycle_on,R.mipmap.bus_on,
			R.mipmap.park_on,R.mipmap.taxi_on,R.mipmap.mibiao_on,R.mipmap.subway_on,R.mipmap.library_on,
			R.mipmap.shop_on,R.mipmap.gm_on };
	private int[] images_off =  { R.mipmap.bicycle_off,R.mipmap.bus_off,
				R.mipmap.park_off,R.mipmap.taix_off,R.mipmap.mibiao_off,R.mipmap.subway_off,R.mipmap.library_off,
				R.mipmap.shop_off,R.mipmap.gm_off };
    /**
     * Handles replies posted by UserHttpManager: what 0 carries an error string, 513 a status
     * string and 36 a ProxyInfoBean. Each of these cases first closes the loading dialog.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			int what = msg.what;
			switch(what) {
			case 0:
				cancelLoadingDialog();
				String errMsg = (String) msg.obj;
				showEnsureDialog(errMsg);
				break;
			case 513:
				cancelLoadingDialog();
				String status = (String) msg.obj;
				// Only status "01" opens the unfinished-order prompt; any other status just closes
				// the loader.
				if ("01".equals(status)) {
					showUnfinishedOrderDialog();
				}
				break;
			case 36:
				cancelLoadingDialog();
				ProxyInfoBean proxyInfoBean = (ProxyInfoBean) msg.obj;
				// The commission line appears only when the status is "O"; otherwise tdbTv keeps
				// whatever visibility the layout gives it.
				if ("O".equals(proxyInfoBean.getStatus())) {
					String tdb = proxyInfoBean.getTdb();
					// tdb is read as a count of cents: "1234" becomes 12.34, which df formats as
					// "12.34".
					double tdbD = Double.parseDouble(tdb)/100;
					//3倍字体显示
					SpannableStringBuilder spanb = new SpannableStringBuilder(
							"已赚佣金"+df.format(tdbD)+"元");
					// Index 4 is just past the four-character prefix, so the colour and 3x size
					// spans cover only the number; for "12.34" they span characters 4 to 9.
					spanb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8060")), 4, 4+df.format(tdbD).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanb.setSpan(new RelativeSizeSpan(3f), 4, 4+df.format(tdbD).length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tdbTv.setText(spanb);
					tdbTv.setVisibility(View.VISIBLE);
				}	
				break;
			default:
				break;
			}
		}
	};
	@Override
	public int layoutId() {
		return R.layout.activity_nfc_swiping_card;
	}
	@Override
	protected void initData() {}
	@Override
	protected void initView() {
		tvTitleText.setText(R.string.query_recharge);
		tvRightTitleText.setText("用户充值记录");
		PhoneAndCardAnim(ivPhoneLeft,ivCardRight);//手机和卡碰撞动画
        handler.postDelayed(runnable_out, 0);        
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.postDelayed(runnable_inner, 0); 
			}
		}, 1000);
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns null on devices without NFC; checkNfc then closes the screen, and onResume and
		// onPause skip their dispatch calls.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		checkNfc();
		// FLAG_ACTIVITY_SINGLE_TOP makes tag intents come back to this instance through
		// onNewIntent instead of starting a new activity.
		pendingIntent = PendingIntent.getActivity(this, 
				0, new Intent(this, getClass())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		// The launch intent must carry extras with userName, isLogin and activity; these go into
		// static NFCUserInfo fields that onClick and showLoginDialog read later.
		Bundle bundle = getIntent().getExtras();
		NFCUserInfo.phoneNum = bundle.getString("userName");
		NFCUserInfo.isLogin = bundle.getBoolean("isLogin");
		NFCUserInfo.activityClass = (Class) bundle.getSerializable("activity");
		df = new DecimalFormat("0.00");
		di = DbImp.getInstance(this);
		// Only for a logged-in user: both requests answer through mHandler, which closes the
		// loading dialog shown between them.
		if(NFCUserInfo.isLogin){
			UserHttpManager userHttpManager = new UserHttpManager(this, mHandler);
			//查询代理信息
        	userHttpManager.proxyInfoQuery(NFCUserInfo.phoneNum);
			//显示加载框
            showLoadingDialog("正在处理...");
            //查询有无未完结的订单
			userHttpManager.unfinishedOrderRequest(NFCUserInfo.phoneNum, this);
		}
	}
	private void checkNfc() {
		if(nfcAdapter == null) {
			showResultAndFinish(this, "该手机不支持NFC通讯");
		}else if(!nfcAdapter.isEnabled()) {
			showActiveDialog();
		}
	}
	@Override
	protected void onResume() {
    	super.onResume();
    	if(nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, 
					CardManager.FILTERS, CardManager.TECHLISTS);
		}
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	if(nfcAdapter != null) {
    		nfcAdapter.disableForegroundDispatch(this);
    	}
    }
    @Override
	protected void onNewIntent(Intent intent) {
		
		intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
		Parcelable p = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		LogUtils.e("p","p:" + p);
		Tag tag = (Tag) p;
		IsoDep isodep = IsoDep.get(tag);
		// Tags without ISO-DEP support cannot be read this way, so the screen is closed with a
		// message.
		if(isodep == null) {
			showResultAndFinish(this, "抱歉，该卡片不支持此功能");
			return;
		}
		NfcCardOperateManager nfcCardOperateManager = new NfcCardOperateManager(isodep);
		try {
			nfcCardOperateManager.connect();
			// When this check with the fixed wallet command returns true the wallet path runs;
			// otherwise the cash-card path in the else branch runs.
			if(nfcCardOperateManager.checkCardType_noc("00a4040009A00000000386980701")) {
				// 钱包卡
				if(nfcCardOperateManager.cardIsLock()) {
					showEnsureDialog("卡片已锁定");
					return;
				}
				CardBasicInfo info = nfcCardOperateManager.getCardNumber_noc();
				if(info == null) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							showEnsureDialog("抱歉，该卡片不支持此功能");						
						}
					});
				}else {
					LogUtils.e("cardInfo:","卡信息：" + info.toString());
					// The wallet whitelist is keyed on main type, child type and kafen type; no
					// matching row means the card type is not enabled.
					WhiteCardInfo cardInfo = di.queryWhiteCardInfoByKaFen(info.getMainCardType(), 
							info.getChildCardType(),info.getKafenType());
					if(cardInfo == null ) {//没查到白名单
						nfcCardOperateManager.close();
						showEnsureDialog("抱歉，此卡未开通查询充值功能");
						return;
					}
					
					NFCCardInfo.cardNum_wallet = info.getCardNum();
					
					// 80/a4卡需要做特殊处理
					if(("80".equals(info.getMainCardType()) && "a4".equals(info.getChildCardType()))){
						//有效期2050则提示卡到营业厅申请有效期
						if(info.getValidityDate().startsWith("2050")){
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									showEnsureDialog("请携带有效证件到市民卡营业网点设置有效期");

								}
							});
							return;
						}else {// 非2050  卡过期则提示 优惠过期
							if (!CommonMethods.checkTime(info.getValidityDate())) {
								showEnsureDialog("此卡已过优惠有效期");
								return;
							}
						}

					}
					// 是否在有效期内
					if (!CommonMethods.checkTime(info.getValidityDate())) {
						showEnsureDialog("卡片已过有效期");
						return;
					}

					// 是否启用
					if(!"01".equals(info.getIsEnable())) {
						showEnsureDialog("卡片未启用");
						return;
					}
		    		//是否属地卡
		    		String cityNum =  info.getCityNum();
		    		// The card's city number must equal the whitelist row's org number.
		    		if(!cardInfo.getOrgNum().equals(cityNum)){
		    			nfcCardOperateManager.close();
						showEnsureDialog("抱歉，此卡未开通查询充值功能");
						return;
		    		}
		    		
					// Balance and records are written to the static NFCCardInfo fields before the
					// queryTag check, so they are already set even when that check rejects the
					// card.
					double cardBalance = nfcCardOperateManager.getCardBalance_noc();
					NFCCardInfo.cardBalance_wallet = cardBalance;
					LogUtils.e("cardBalance:","卡片余额：" + String.valueOf(cardBalance));
					List<CardTradeRecord> tradeRecords_local = nfcCardOperateManager.getLocalTradeRecord_noc();
					LogUtils.e("tradeRecord:","本地交易记录：" + tradeRecords_local.toString());
					List<CardTradeRecord> tradeRecords_out = nfcCardOperateManager.getOutboundTradeRecord_noc();
					LogUtils.e("tradeRecord:","异地交易记录：" + tradeRecords_out.toString());
					// Local records come first in the combined list, followed by outbound ones.
					List<CardTradeRecord> tradeRecords = new ArrayList<CardTradeRecord>();
					tradeRecords.addAll(tradeRecords_local);
					tradeRecords.addAll(tradeRecords_out);
					NFCCardInfo.tradeRecords_wallet = tradeRecords;
					List<CardTradeRecord> rechargeRecord = nfcCardOperateManager.getRechargeRecord_noc();
					NFCCardInfo.rechargeRecords_wallet = rechargeRecord;
					LogUtils.e("rechargeRecord:","卡片充值记录：" + rechargeRecord.toString());

					boolean eWalletIsAllEnable = nfcCardOperateManager.eWalletIsAllEnable();
					boolean eWalletBicycleIsEnable = nfcCardOperateManager.eWalletBicycleIsEnable();
					nfcCardOperateManager.close();
					//查询该卡是否支持
					if(!cardInfo.getQueryTag().equals("01")){
						nfcCardOperateManager.close();
						showEnsureDialog("抱歉，此卡未开通查询功能");
						return;
					}
					ArrayList<Integer> eWalletImages_on = (ArrayList<Integer>) eWalletImages_on(eWalletBicycleIsEnable,info.getMainCardType(),info.getChildCardType());
					ArrayList<Integer> eWalletImages_off = (ArrayList<Integer>) eWalletImages_off(eWalletBicycleIsEnable,info.getMainCardType(),info.getChildCardType());
					
					Bundle bundle = new Bundle();
					// Marks the bundle as a wallet card with "02"; the cash path uses the same
					// keys with "01".
					bundle.putString("cardType", "02");//02-钱包 01-现金
					bundle.putParcelable("info",info);
					bundle.putBoolean("Image_on", eWalletIsAllEnable);
					bundle.putBoolean("eWalletBicycleIsEnable", eWalletBicycleIsEnable);
					bundle.putIntegerArrayList("images_on", eWalletImages_on);
					bundle.putIntegerArrayList("images_off", eWalletImages_off);
					bundle.putString("balance",cardBalance + "");
					bundle.putParcelableArrayList("tradRecords",(ArrayList<? extends Parcelable>) tradeRecords);
					bundle.putParcelableArrayList("rechargeRecords", (ArrayList<? extends Parcelable>) rechargeRecord);
					bundle.putParcelable("whitecardinfo", cardInfo);
					
					Intent cash_intent = new Intent(SwipingCardActivity.this,NFCCardOperationActivity.class);
					cash_intent.putExtras(bundle);
					startActivity(cash_intent);
				}
			}else {
				// 现金卡：先选择支付系统环境，取出应用AID
				String selectEntry = nfcCardOperateManager
						.sendApdu("00A404000E325041592E5359532E4444463031");
				LogUtils.e(TAG,"selectEntry" + selectEntry);
				String aid = null;
				// Only a reply ending in "9000" is parsed. The AID command is "00a4040008" plus
				// the 16 characters after the first "4f08". A reply without that marker, or with
				// fewer than 16 characters after it, throws, which leaves aid null.
				if (selectEntry.endsWith("9000")) {
					try{

						aid = "00a4040008"
								+ selectEntry.split("4f08")[1].substring(0, 16);
						LogUtils.e(TAG, "aid:" + aid);
					}catch (Exception e ){
						aid=null;
					}
				}
				if(aid == null) {
					showEnsureDialog("抱歉，该卡片不支持此功能");
					return;
				}
				if(!nfcCardOperateManager.checkCardType_noc(aid)) {
					showEnsureDialog("抱歉，该卡片不支持此功能");
					return;
				}

				// The card's validity is checked before its full info is read.
				if(!CommonMethods.checkTime(nfcCardOperateManager.getECashCardValid())){ //判断过期
					showEnsureDialog("卡片已过有效期");
					return;
		 		}
				ECashCardInfo eCashCardInfo = nfcCardOperateManager.getEcashCardInfo_noc(aid);
				if(eCashCardInfo == null) {
					showEnsureDialog("卡片读取失败");
					return;
				}
				NFCCardInfo.cardNum_cash = eCashCardInfo.getCardNum();
				LogUtils.e("eCashCardInfo", "现金卡卡信息:" + eCashCardInfo.toString());

				// An appLock of "01" stops the flow here.
				if ("01".equals(eCashCardInfo.getAppLock())) {
					showEnsureDialog("卡片已锁定");
					return;
				}
				// 优待失效时间
				if ("01".equals(eCashCardInfo.getMainCardType()) && "00".equals(eCashCardInfo.getChildCardType())) {
					if (!CommonMethods.checkTime(eCashCardInfo.getPrivilegeIndate())) {
						showEnsureDialog("此卡已过优惠有效期");
						return;
					}
				}
				// Cash cards are whitelisted by main and child type only.
				WhiteCardInfo cardInfo = di.queryWhiteCardInfo(eCashCardInfo.getMainCardType(), 
						eCashCardInfo.getChildCardType());
				if(cardInfo == null ) {//没查到白名单
					nfcCardOperateManager.close();
					showEnsureDialog("抱歉，此卡未开通查询充值功能");
					return;
				}

				LogUtils.e(TAG,"regionalcode:" + eCashCardInfo.getRegionalCode() + "    issuerTag:" + eCashCardInfo.getIssuerTag());

				// The upper-cased regional code must start with the row's area code, and the
				// issuer tag with its org number; either mismatch rejects the card.
				if(!eCashCardInfo.getRegionalCode().toUpperCase().startsWith(cardInfo.getAreaCode())
						|| !eCashCardInfo.getIssuerTag().startsWith(cardInfo.getOrgNum())) {
					nfcCardOperateManager.close();
					showEnsureDialog("抱歉，此卡未开通查询充值功能");
					return;
				}
				double cardBalance = nfcCardOperateManager.getECashBalance_noc();//获取余额
				NFCCardInfo.cardBalance_cash = cardBalance;//余额
				LogUtils.e("cardBalance:","卡片余额：" + String.valueOf(cardBalance));
				// If reading records fails, the fields and the shared NFCCardInfo lists stay empty
				// for this card.
				tradeRecords = new ArrayList<ECashTradeRecord>();
				list = new ArrayList<ECashRechargeRecord>();
				NFCCardInfo.tradeRecords_cash = tradeRecords;
				NFCCardInfo.rechargeRecords_cash = list;
				// Any exception while reading records is logged and swallowed. For example, if the
				// trade read succeeds and the recharge read fails, real trades go on with an empty
				// recharge list.
				try{
					// 交易记录
					tradeRecords = nfcCardOperateManager.getECashTradeRecord_noc();
					NFCCardInfo.tradeRecords_cash = tradeRecords;
					LogUtils.e("tradeRecord:","交易记录：" + String.valueOf(tradeRecords.toString()));

					// 充值记录
					list = nfcCardOperateManager.getECashRechargeRecord_noc();
					NFCCardInfo.rechargeRecords_cash = list;
					LogUtils.e("cardBalance:","卡片充值记录：" + String.valueOf(list.toString()));
				}catch (Exception e){
					LogUtils.e("records", "===");
				}

				// 判断支持应用（圆球）
				boolean bicycleEnable = eCashCardInfo.getSupportFinancialAppCode().
						substring(2, 3).equals("1");
				boolean busEnable = nfcCardOperateManager.eCashBusEnable_noc();
				boolean metroEnable = nfcCardOperateManager.eCashMetroEnable_noc();
				boolean miBiaoEnable = nfcCardOperateManager.eCashMiBiaoEnable_noc();
				boolean parkEnable = nfcCardOperateManager.eCashParkEnable_noc();

				ArrayList<Integer> images_on = (ArrayList<Integer>) eCashGetImages_on(bicycleEnable, busEnable,
						metroEnable, miBiaoEnable, parkEnable);
				ArrayList<Integer> images_off = (ArrayList<Integer>) eCashGetImages_off(bicycleEnable, busEnable,
						metroEnable, miBiaoEnable, parkEnable);

				nfcCardOperateManager.close();

				//查询该卡是否支持
				if(!cardInfo.getQueryTag().equals("01")){
					nfcCardOperateManager.close();
					showEnsureDialog("抱歉，此卡未开通查询功能");
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putString("cardType", "01");//02-钱包 01-现金
				bundle.putParcelable("info",eCashCardInfo);
				bundle.putString("balance", cardBalance + "");
				bundle.putIntegerArrayList("images_on", images_on);
				bundle.putIntegerArrayList("images_off", images_off);
				bundle.putParcelableArrayList("tradRecords",(ArrayList<? extends Parcelable>) tradeRecords);
				bundle.putParcelableArrayList("rechargeRecords", (ArrayList<? extends Parcelable>) list);
				bundle.putParcelable("whitecardinfo", cardInfo);
				Intent cash_intent = new Intent(this, NFCCardOperationActivity.class);
				cash_intent.putExtras(bundle);
				startActivity(cash_intent);
			}
		} catch (IOException e) {
			e.printStackTrace();
			showEnsureDialog("卡片读取失败");
		} finally {
			try {
				nfcCardOperateManager.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Back finishes the screen. The right title opens the history screen only when ISLOGIN is 2
	 * and a phone number is known; otherwise it asks the user to log in or reports bad user info.
	 */
	@OnClick({R.id.iv_back, R.id.tv_right_title_text})
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right_title_text: // 进入充值记录页面
			if (MockLauncherApplicationAgent.ISLOGIN != 2) {
				// 没有登录
				showLoginDialog();
			} else if (NFCUserInfo.phoneNum == null) {
				showEnsureDialog("用户信息有误，无法查询记录");
				return;
			} else {
				Intent intent = new Intent(this,NFCHistoryRecordActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs a one-shot animation set: X and Y scale from 1 to scale while alpha goes 1, 0.5, 0.3.
	 * Because each run starts from 1, every repost snaps the ring back before growing it again.
	 */
	private void circleAnim(ImageView view,float scale){
		ObjectAnimator sa =  ObjectAnimator.ofFloat(view, "scaleY", 1f,scale);
        sa.setDuration(ANIM_DURATION);
        ObjectAnimator sa2 =  ObjectAnimator.ofFloat(view, "scaleX", 1f,scale);
        sa2.setDuration(ANIM_DURATION);

        ObjectAnimator aa = ObjectAnimator.ofFloat(view, "alpha",1f,ALPHA_INNER,ALPHA_OUT);  
        aa.setDuration(ANIM_DURATION);
        AnimatorSet set=new AnimatorSet(); 
    	set.playTogether(sa,sa2,aa);
       	set.start();
	}
	
	private void PhoneAndCardAnim(View viewLeft,View viewRight){
		// Converts 30 dp to pixels and truncates; e.g. at density 2.0 the offset is 60 px.
		int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30f,getResources().getDisplayMetrics());

		// The phone moves right and the card moves left by the same offset, toward each other; on
		// each repeat both restart from 0.
		ObjectAnimator ta =  ObjectAnimator.ofFloat(viewLeft, "translationX", 0,offset);
        ta.setDuration(ANIM_DURATION);
        ta.setRepeatCount(ANIM_REPEAT_TIME);
        ObjectAnimator ta2 =  ObjectAnimator.ofFloat(viewRight, "translationX", 0,-offset);
        ta2.setDuration(ANIM_DURATION);
        ta2.setRepeatCount(ANIM_REPEAT_TIME);
        AnimatorSet set=new AnimatorSet(); 
    	set.playTogether(ta,ta2);
       	set.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable_inner);
        handler.removeCallbacks(runnable_out);
        handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 可充应用的logo
	 */
	private List<Integer> eCashGetImages_on(boolean eCashBicycleEnable, boolean eCashBusEnable,
                                                 boolean eCashMetroEnable,
                                                 boolean eCashMiBiaoEnable,
                                                 boolean eCashParkEnable){
		// Enabled apps are added in the order bicycle, bus, metro, mibiao, park, followed by taxi,
		// shop and gm in every case; e.g. with only bus and metro enabled the list is
		// images_on[1], [5], [3], [7], [8].
		List<Integer> enableAppList = new ArrayList<Integer>();
		if(eCashBicycleEnable){
			enableAppList.add(images_on[0]);  //自行车
		}
		if(eCashBusEnable){
			enableAppList.add(images_on[1]);  //公交
		}
		if(eCashMetroEnable){ //地铁
			enableAppList.add(images_on[5]);
		}
		if(eCashMiBiaoEnable){
            //米表
			enableAppList.add(images_on[4]);
		}
		if(eCashParkEnable){
            //停车
			enableAppList.add(images_on[2]);
		}
		enableAppList.add(images_on[3]);  //出租
		enableAppList.add(images_on[7]);  //商超
		enableAppList.add(images_on[8]);
		return enableAppList;
	}

	/**
	 * 不可充应用的logo
	 */
	private List<Integer> eCashGetImages_off(boolean eCashBicycleEnable, boolean eCashBusEnable,
												  boolean eCashMetroEnable,
												  boolean eCashMiBiaoEnable,
												  boolean eCashParkEnable){
		// Walks images_off by index: 0, 1, 2, 4 and 5 are added when their flag is false, 3, 7 and
		// 8 are skipped because the on list always holds them, and 6 is always added. E.g. with
		// only bus enabled the list holds indices 0, 2, 4, 5, 6.
		List<Integer> unableAppList = new ArrayList<Integer>();
		for (int i = 0; i < images_off.length; i++) {
			if(i == 0){
				if(!eCashBicycleEnable){
					unableAppList.add(images_off[i]);
				}
			}else if(i == 1){
				if(!eCashBusEnable){
					unableAppList.add(images_off[i]);
				}
			}else if(i == 2){
				if(!eCashParkEnable){
					unableAppList.add(images_off[i]);
				}
			}else if(i == 4){
				if(!eCashMiBiaoEnable){
					unableAppList.add(images_off[i]);
				}
			}else if(i == 5){
				if(!eCashMetroEnable){
					unableAppList.add(images_off[i]);
				}
			}else if(i == 3 || i==7 || i == 8){
				continue;
			}else{
				unableAppList.add(images_off[i]);
			}
		}
		return unableAppList;
	}

	/**
	 * 可充应用的logo
	 */
	private List<Integer> eWalletImages_on(boolean eWalletBicycleEnable, String mainCardType, String childCardType){
		// Bus and subway are always listed, and mibiao needs both the bicycle flag and type 80/30.
		// E.g. bicycle on with 80/30 gives indices 0, 4, 1, 5, 3, 2; bicycle off with any other
		// type gives 1, 5.
		List<Integer> enableAppList = new ArrayList<Integer>();
		if(eWalletBicycleEnable){
			enableAppList.add(images_on[0]);  //自行车
			if("80".equals(mainCardType) && "30".equals(childCardType)){
				//米表
				enableAppList.add(images_on[4]);
			}
		}
		enableAppList.add(images_on[1]);  //公交

		enableAppList.add(images_on[5]);  //地铁

		if("80".equals(mainCardType) && "30".equals(childCardType)){
			enableAppList.add(images_on[3]);  //出租车
            //停车
			enableAppList.add(images_on[2]);
		}
		return enableAppList;
	}

	/**
	 * 不可充应用的logo
	 */
	private List<Integer> eWalletImages_off(boolean eWalletBicycleEnable, String mainCardType, String childCardType){
		// Library, gm and shop are always listed. E.g. bicycle off with 80/a4 gives indices 0, 4,
		// 6, 3, 2, 8, 7.
		List<Integer> unableAppList = new ArrayList<Integer>();

		if(!eWalletBicycleEnable){
			unableAppList.add(images_off[0]);  //自行车
			unableAppList.add(images_off[4]);
		} else if ("80".equals(mainCardType) && !"30".equals(childCardType)){
			unableAppList.add(images_off[4]);
			unableAppList.add(images_off[2]);  //停车
		}
		unableAppList.add(images_off[6]);  //图书馆

		if("80".equals(mainCardType) && !"30".equals(childCardType)){
			unableAppList.add(images_off[3]);  //出租车
			// The contains check keeps park from appearing twice when the bicycle branch above
			// already added it; e.g. bicycle on with 80/a4 gives indices 4, 2, 6, 3, 8, 7.
			if(unableAppList.contains(images_off[2])){;}
			else
                //停车
			    unableAppList.add(images_off[2]);
		}
		unableAppList.add(images_off[8]);
		unableAppList.add(images_off[7]);
		return unableAppList;
	}
	
	/**
	 * The first button closes the screen. The second opens the system NFC settings and leaves this
	 * screen open, so onResume registers dispatch again on return.
	 */
	private void showActiveDialog() {
		
		showEnsureDialog("NFC功能未开启", null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ensureDialog.dismiss();
				finish();
			}
		}, "去开启", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ensureDialog.dismiss();
				Intent intent = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
				startActivity(intent);
			}
		});
	}
	/**
	 * The second listener opens NFCUserInfo.activityClass with request code 207; onActivityResult
	 * reads its result.
	 */
	private void showLoginDialog(){
		showEnsureDialog("请先登录再查看交易记录", null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ensureDialog.dismiss();
			}
		}, null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ensureDialog.dismiss();
				Intent intent = new Intent(SwipingCardActivity.this, NFCUserInfo.activityClass);
				startActivityForResult(intent, 207);
			}
		});
	}
	 /**
     * 未完结订单提示
     */
    private void showUnfinishedOrderDialog(){
		showEnsureDialog("存在未完结的充值订单，请及时处理", "忽略", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
					}
				}, "查看", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ensureDialog.dismiss();
						Intent intent = new Intent(SwipingCardActivity.this, NFCHistoryRecordActivity.class);
						startActivity(intent);
					}
				});
	}
   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
            case 207: // 登录
				if(data!=null){
					NFCUserInfo.phoneNum = data.getStringExtra("userName");
					NFCUserInfo.isLogin = data.getBooleanExtra("isLogin", false);
				}
				break;
            default:
				break;
		}
	}
}
