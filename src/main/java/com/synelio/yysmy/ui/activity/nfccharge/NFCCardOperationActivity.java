/*
 * Shows one NFC card, either a cash card (cardType "01") or a wallet card (cardType "02"), with
 * its balance, type, number and an optional validity row, above a three-page pager for recharge,
 * enabled apps and apps not enabled. onCreate copies the card data from the launching intent's
 * extras before super.onCreate, so the card fields are already filled when the base class runs.
 * The balance comes from static fields on NFCCardInfo rather than from the extras, and onStart
 * refreshes it. The tab labels and the pager stay in step: tapping a label selects a page, and the
 * page listener recolours the labels.
 */
package com.synelio.yysmy.ui.activity.nfccharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synelio.yysmy.R;
import com.synelio.yysmy.db.DbHelper;
import com.synelio.yysmy.entity.CardBasicInfo;
import com.synelio.yysmy.entity.CardTradeRecord;
import com.synelio.yysmy.entity.ECashCardInfo;
import com.synelio.yysmy.entity.ECashRechargeRecord;
import com.synelio.yysmy.entity.ECashTradeRecord;
import com.synelio.yysmy.entity.NFCCardInfo;
import com.synelio.yysmy.entity.NFCUserInfo;
import com.synelio.yysmy.entity.WhiteCardInfo;
import com.synelio.yysmy.rpc.UserHttpManager;
import com.synelio.yysmy.ui.adpter.CardOperationFragmentAdapter;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;
import com.synelio.yysmy.ui.fragment.EnableAppFragment;
import com.synelio.yysmy.ui.fragment.RechargeFragment;
import com.synelio.yysmy.ui.fragment.UnableAppFragment;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.CommonMethods;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.UserSp;

import java.util.ArrayList;
import java.util.List;

public class NFCCardOperationActivity extends CheckPermissionsActivity {

    /**
     * Tag for the log call in queryCardWhite.
     */
    private static final String TAG = "NFCardOperationActivity";
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title_text)
    TextView tvTitleText;
    @Bind(R.id.tv_right_title_text)
    TextView tvRightTitleText;
    @Bind(R.id.iv_card_image)
    ImageView ivCardImage;
    @Bind(R.id.tv_card_type)
    TextView tvCardType;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_enable_app)
    TextView tvEnableApp;
    @Bind(R.id.tv_unable_app)
    TextView tvUnableApp;
    @Bind(R.id.iv_recharge_tag)
    ImageView ivRechargeTag;
    @Bind(R.id.iv_enable_app_tag)
    ImageView ivEnableAppTag;
    @Bind(R.id.iv_unable_app_tag)
    ImageView ivUnableAppTag;
    @Bind(R.id.vp_card)
    ViewPager vpCard;

    /**
     * The full extras bundle is kept so the right title action can pass it unchanged to the trade
     * record screen.
     */
    public Bundle bundle;
    /**
     * Only "01" and "02" change the display; any other value, or null, leaves the card-specific
     * views as the layout defines them.
     */
    public String cardType;
    public String mainCardType;
    public String childCardType;

    public String money; //余额
    //----------现金卡变量
    public ECashCardInfo info_cash = new ECashCardInfo();
    public List<ECashTradeRecord> tradeRecords_cash = new ArrayList<>();
    public List<ECashRechargeRecord> rechargeRecords_cash= new ArrayList<>();
    //----------钱包卡变量
    public CardBasicInfo info_wallet = new CardBasicInfo();
    public List<CardTradeRecord> tradeRecords_wallet = new ArrayList<>();
    public List<CardTradeRecord> rechargeRecords_wallet = new ArrayList<>();
    /**
     * Filled only for wallet cards, from the wallet info and the two boolean extras.
     */
    public String kafenType;//卡分类型
    public boolean eWalletIsAllEnable;//电子钱包应用是否全部开通
    public boolean eWalletBicycleIsEnable;//是否开通共享单车应用
    public String cardNum;//卡号

    private UserHttpManager manager;
    public WhiteCardInfo cardInfo;
    /**
     * Both lists are read from the extras into public fields and are not read anywhere else in
     * this class.
     */
    public ArrayList<Integer> images_on;
    public ArrayList<Integer> images_off;
    private DbHelper dbHelper;

    @Bind(R.id.tv_card_num)
    TextView tvCardNum;
    @Bind(R.id.al_invalid)
    LinearLayout alInvalid;
    @Bind(R.id.tv_invalid)
    TextView tvInvalid;

    @Override
    public int layoutId() {
        return R.layout.activity_nfc_card_operation;
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills the header from the card type chosen in onCreate, then attaches the pager adapter and
     * page listener.
     */
    @Override
    protected void initView() {
        tvRightTitleText.setText("卡内交易记录");
        tvTitleText.setText(R.string.query_recharge);
        // TextUtils.isEmpty guards against a null cardType before equals is called.
        if(!TextUtils.isEmpty(cardType)&& cardType.equals("01")){
            // A balance of -1.0 marks a failed read, so a failure message replaces the amount.
            if(-1.0 == NFCCardInfo.cardBalance_cash)
                tvBalance.setText("余额获取失败");
            else
                tvBalance.setText("￥"+NFCCardInfo.cardBalance_cash);
            tvCardType.setText(CommonMethods.getCardTypeText(mainCardType, childCardType));
            ivCardImage.setImageResource(R.mipmap.card_sample2);
            // The validity row appears only for cash cards with main type "01" and child type
            // "00"; their date gets "20" prepended before formatting.
            if("01".equals(info_cash.getMainCardType()) && "00".equals(info_cash.getChildCardType())){
                alInvalid.setVisibility(View.VISIBLE);
                tvInvalid.setText(BaseUtil.formatDate("20"+info_cash.getPrivilegeIndate()));
            }else
                alInvalid.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(cardType)&& cardType.equals("02")){
            if(-1.0 == NFCCardInfo.cardBalance_wallet)
                tvBalance.setText("余额获取失败");
            else
                tvBalance.setText("￥"+NFCCardInfo.cardBalance_wallet);
            tvCardType.setText(CommonMethods.getCardTypeText_wallet(mainCardType, childCardType));
            ivCardImage.setImageResource(R.mipmap.yongcheng2);
            // Wallet cards show the row only for main type "80" and child type "a4"; the
            // comparison is case-sensitive, so "A4" does not match.
            if("80".equals(info_wallet.getMainCardType()) && "a4".equals(info_wallet.getChildCardType())){
                alInvalid.setVisibility(View.VISIBLE);
                tvInvalid.setText(BaseUtil.formatDate(info_wallet.getValidityDate()));
            }else
                alInvalid.setVisibility(View.GONE);
        }
        tvCardNum.setText(BaseUtil.formatCardNo(cardNum));

        // Titles and fragments are matched by index, so position 0 is recharge, 1 is enabled apps
        // and 2 is apps not enabled, the same numbering onClick and onPageSelected use.
        adapter = new CardOperationFragmentAdapter(getSupportFragmentManager(),titleStrings,fragments);
        vpCard.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while the user switches tabs.
        vpCard.setOffscreenPageLimit(2);
        vpCard.setOnPageChangeListener(listener);


    }

    CardOperationFragmentAdapter adapter;
    String[] titleStrings = {"充值",
            "已开通应用",
            "未开通应用"};
    /**
     * One instance of each fragment is built with the activity and handed to the adapter.
     */
    Fragment[] fragments = {
            new RechargeFragment(),
            new EnableAppFragment(),
            new UnableAppFragment()};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager gets mHandler so that request errors come back to the main thread as what 0
        // messages.
        manager = new UserHttpManager(this,mHandler);

        Intent intent = getIntent();
        // Every card field below comes from these extras, so the caller must supply cardType, info
        // and the record lists under these keys.
        bundle = intent.getExtras();
        cardType = bundle.getString("cardType");
        images_on = bundle.getIntegerArrayList("images_on");
        images_off = bundle.getIntegerArrayList("images_off");
        cardInfo = bundle.getParcelable("whitecardinfo");
        if(!TextUtils.isEmpty(cardType)&& cardType.equals("01")){//现金卡
            info_cash = bundle.getParcelable("info");
            mainCardType = info_cash.getMainCardType();
            childCardType = info_cash.getChildCardType();
            cardNum = info_cash.getCardNum();

            money = bundle.getString("balance");

            tradeRecords_cash = bundle.getParcelableArrayList("tradRecords");
            rechargeRecords_cash = bundle.getParcelableArrayList("rechargeRecords");

            LogUtils.e("NFCCardOperationAct","cardType:"+cardType+"===info:"+info_cash+"===money:"+money);
        }else if(!TextUtils.isEmpty(cardType)&& cardType.equals("02")) {//钱包卡
            info_wallet = bundle.getParcelable("info");
            mainCardType = info_wallet.getMainCardType();
            childCardType = info_wallet.getChildCardType();
            kafenType = info_wallet.getKafenType();
            cardNum = info_wallet.getCardNum();

            money = bundle.getString("balance");

            tradeRecords_wallet = bundle.getParcelableArrayList("tradRecords");
            rechargeRecords_wallet = bundle.getParcelableArrayList("rechargeRecords");

            eWalletIsAllEnable = bundle.getBoolean("eWalletIsAllEnable");
            eWalletBicycleIsEnable = bundle.getBoolean("eWalletBicycleIsEnable");
        }
        // super.onCreate runs only after the extras are read, then ButterKnife fills the view
        // fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        sp = new UserSp(this);
    }

    /**
     * Sends the current time as a string, together with dbHelper and this activity, to the card
     * type query.
     */
    private void queryCardWhite() {
        LogUtils.e(TAG,"queryCardWhite");
        manager.cardTypeQuery(DbHelper.getTime()+"",dbHelper,this);

    }

    /**
     * Only what 0 is handled; its obj must be a String, which is shown in a confirmation dialog.
     * Other codes are ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String errMsg = (String)msg.obj;
                    showEnsureDialog(errMsg);
                    break;
            }
        }
    };


    /**
     * Reads the static balance again every time the activity becomes visible, so a value changed
     * by another screen is shown on return; the -1.0 failure rule matches initView.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(!TextUtils.isEmpty(cardType)&& cardType.equals("01")){//现金卡
            if(-1.0 == NFCCardInfo.cardBalance_cash)
                tvBalance.setText("余额获取失败");
            else
                tvBalance.setText("￥"+NFCCardInfo.cardBalance_cash);
        }else if(!TextUtils.isEmpty(cardType)&& cardType.equals("02")) {//钱包卡
            if(-1.0 == NFCCardInfo.cardBalance_wallet)
                tvBalance.setText("余额获取失败");
            else
                tvBalance.setText("￥"+NFCCardInfo.cardBalance_wallet);
        }
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Resets all tabs and then highlights one, for example position 1 turns tvEnableApp to the
        // selected colour and shows its tag while the other two return to gray.
        @Override
        public void onPageSelected(int position) {
            hideAllTag();
            int selectedColor = getResources().getColor(R.color.d71301_text);
            switch (position){
                case 0:
                    tvRecharge.setTextColor(selectedColor);
                    ivRechargeTag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvEnableApp.setTextColor(selectedColor);
                    ivEnableAppTag.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvUnableApp.setTextColor(selectedColor);
                    ivUnableAppTag.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private UserSp sp;
    /**
     * When ISLOGIN is 2, the user name saved in UserSp is copied into the static phone number each
     * time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(MockLauncherApplicationAgent.ISLOGIN==2){//已经登录
            NFCUserInfo.phoneNum = sp.getUsername();//返回时获取存在缓存中的用户信息
        }
    }


    /**
     * Changing the page here fires onPageSelected, which updates the label colours, so this method
     * does not change them itself.
     */
    @OnClick({R.id.tv_recharge, R.id.tv_enable_app, R.id.tv_unable_app})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_recharge:
                vpCard.setCurrentItem(0);
                break;
            case R.id.tv_enable_app:
                vpCard.setCurrentItem(1);
                break;
            case R.id.tv_unable_app:
                vpCard.setCurrentItem(2);
                break;
        }
    }

    /**
     * INVISIBLE instead of GONE keeps the tag images' space, so the labels do not shift when the
     * highlight moves.
     */
    private void hideAllTag(){
        tvRecharge.setTextColor(getResources().getColor(R.color.gray_text));
        tvEnableApp.setTextColor(getResources().getColor(R.color.gray_text));
        tvUnableApp.setTextColor(getResources().getColor(R.color.gray_text));
        ivRechargeTag.setVisibility(View.INVISIBLE);
        ivEnableAppTag.setVisibility(View.INVISIBLE);
        ivUnableAppTag.setVisibility(View.INVISIBLE);
    }


    @OnClick({R.id.iv_back, R.id.tv_right_title_text})
    public void onTitleClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            // The new screen receives the same extras this activity was started with, including
            // the card info and record lists.
            case R.id.tv_right_title_text://卡内交易记录
                Intent intent = new Intent(NFCCardOperationActivity.this, NFCTradeRecordActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * resultCode is not checked; for request 207 a non-null data intent overwrites the static
     * login fields, with isLogin defaulting to false when that extra is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 207://登录返回
                if(data!=null){
                    NFCUserInfo.phoneNum = data.getStringExtra("userName");
                    NFCUserInfo.isLogin = data.getBooleanExtra("isLogin",false);
                }
                break;
        }
    }
}
