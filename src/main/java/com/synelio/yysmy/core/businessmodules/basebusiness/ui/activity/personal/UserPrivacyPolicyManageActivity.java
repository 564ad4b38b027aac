/*
 * Settings screen for consent and permissions. One button withdraws privacy-policy consent after
 * confirmation and sends the user to MainActivity with a force-exit flag. Another opens the
 * system's app-details screen for this package. Both actions are dispatched by view id in onClick.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.DialogsHelper;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

/**
 * Description：用户隐私协议管理
 */

public class UserPrivacyPolicyManageActivity extends NBSMTPageBaseActivity {

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_userprivacypolicymanage);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("授权管理");
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancelUserPrivacyPolicy:
                // Once confirmed, stored user data is cleared and the consent flag is set to false
                // before the intent is sent, so both are saved before MainActivity receives
                // FORCEEXITAPP.
                DialogsHelper.showEnsureDialog(this, "撤回同意隐私协议将退出APP，请确认", null,
                        null, null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppSpecializedInfoStoreManager.resetStoredUserRelatedInfo(UserPrivacyPolicyManageActivity.this);
                                AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(false);
                                Intent intent = getForwardIntent(UserPrivacyPolicyManageActivity.this, MainActivity.class);
                                intent.putExtra(NBSmtConstants.REQUESTFRAGMENTPOSITION,0);
                                intent.putExtra(NBSmtConstants.FORCEEXITAPP,true);
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.permissionManage:
                Intent intent = new Intent();
                // NEW_TASK is set and the action is the standard application-details settings
                // action. The data Uri has the form package:<this app's package name>, which
                // selects whose details are shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
        }
    }
}
