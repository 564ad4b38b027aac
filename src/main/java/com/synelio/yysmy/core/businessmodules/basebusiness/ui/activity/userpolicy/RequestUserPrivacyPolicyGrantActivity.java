/*
 * Launch-time consent screen that shows the user-policy dialog as soon as the view is bound, then
 * waits. Declining clears stored user data, records consent as not granted and ends the process.
 * Agreeing sets up the Quinoxless framework if consent was not already recorded and runs the other
 * SDK initializers. It then records consent and moves on to the requested next page or the guide
 * page, finishing this one.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.userpolicy;

import android.content.Intent;
import android.view.ViewGroup;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.BannerInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.MoreSDKInit;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.OneKeyInit;
import com.synelio.yysmy.core.businessmodules.basebusiness.init.UMInit;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.YYSMYApplication;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;
import com.synelio.yysmy.ui.activity.GuidepageActivity;

/**
 * Description：请求用户隐私协议授权页面
 */

public class RequestUserPrivacyPolicyGrantActivity extends NBSMTPageBaseActivity {

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.init);
    }

    @Override
    protected void onFinishBindView() {
        DialogsHelper.showUserPolicyAgreementDialog(this, new DialogsHelper.PolicyAgreementDialogInterface() {
            @Override
            public void onClose() {
                // Data and flag are written before System.exit(0), which ends the process, so no
                // further code of this callback runs.
                AppSpecializedInfoStoreManager.resetStoredUserRelatedInfo(RequestUserPrivacyPolicyGrantActivity.this);
                AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(false);
                System.exit(0);
            }

            @Override
            public void onAgreement() {
                //防止初始框架再次初始化
                if(!AppSpecializedInfoStoreManager.isGrantedUserPrivacyPolicy())
                    QuinoxlessFramework.setup(YYSMYApplication.getApplication(), new IInitCallback() {
                        @Override
                        public void onPostInit() {
                        }
                    });
                // Unlike the framework setup, these initializers are not guarded and run on every
                // agreement.
                initUMSocialConfig();
                initOneKey();
                new MoreSDKInit().init(getApplicationContext());
                // Must stay after the guarded setup: setting it earlier would make the check skip
                // the framework on first consent.
                AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);

                // The caller may choose the page that follows agreement through "nextPageClazz".
                // ADDataTransfer is forwarded only to that page. Without it, GuidepageActivity
                // opens.
                @SuppressWarnings("unchecked") Class<GuidepageActivity> nextPageClass=(Class<GuidepageActivity>)getIntent().getSerializableExtra("nextPageClazz");
                if (nextPageClass != null) {
                    Intent intent = new Intent(RequestUserPrivacyPolicyGrantActivity.this, nextPageClass);
                    // Read from this activity's own launch intent and copied only when present, so
                    // the next page gets no extra when none was passed.
                    BannerInfoBean aDDataTransfer = getIntent().getParcelableExtra("ADDataTransfer");
                    if(aDDataTransfer !=  null){
                        intent.putExtra("ADDataTransfer", aDDataTransfer);
                    }
                    startActivity(intent);
                    // Both branches finish this activity, so Back from the next page does not
                    // return to the consent screen.
                    finish();
                }else {
                    Intent intent = new Intent(RequestUserPrivacyPolicyGrantActivity.this, GuidepageActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Each helper builds a new initializer object and hands it the application context rather than
     * this activity.
     */
    private void initUMSocialConfig(){
        new UMInit().init(getApplicationContext());
    }
    private void initOneKey(){
        new OneKeyInit().init(getApplicationContext());
    }

    @Override
    public boolean isHiddenDefaultHead() {
        return true;
    }


    @Override
    protected boolean isMockStatusBar() {
        return false;
    }
}
