/*
 * Shows an about page with the app version and a customer service number. Tapping a row opens an
 * information page in a web view or opens the phone dialer. onInitContentView supplies the layout.
 * onFinishBindView fills in the title, version and phone texts and relies on the @BindView fields
 * already being set. Each tap is dispatched by view id in onClick.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 关于我们
 */

public class AboutActivity extends NBSMTPageBaseActivity {

    @BindView(R.id.pageTitle)
    TextView pageTitle;

    @BindView(R.id.version_text)
    TextView version_text;

    @BindView(R.id.serviceTel)
    TextView serviceTel;

    @Override
    protected ViewGroup onInitContentView() {
        return inflateViewGroup(this, R.layout.activity_about);
    }

    @Override
    protected void onFinishBindView() {
        pageTitle.setText("关于我们");

        String versionName = AppStatusUtil.getVersionName(this);
        // The version gets a leading V, so versionName "2.3.1" is shown as "V2.3.1".
        version_text.setText("V" + versionName);

        String telNumber = AppSpecializedInfoStoreManager.getCustomerServiceTelephoneNumber();
        // A null or empty stored number leaves serviceTel with whatever text the layout gives it.
        if (!TextUtils.isEmpty(telNumber)) {
            serviceTel.setText(telNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The ids listed here must exist in the layout, and each one needs a case below for the tap to
     * do anything.
     */
    @OnClick({R.id.setting_layout_personal, R.id.setting_layout_policy, R.id.setting_layout_privacypolicy, R.id.setting_layout_serviceTel, R.id.setting_layout_js})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_layout_js:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(this, "APP介绍", "https://web.example/intro/introduction.html"));
                break;
            // Each page row passes a page title and an address to the web view activity's intent
            // factory, then starts that intent.
            case R.id.setting_layout_personal:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(this, "个人信息保护政策", NBSmtConstants.PERSONALPOLICY));
                break;
            case R.id.setting_layout_policy:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(this, "用户服务协议", NBSmtConstants.USERPOLICY));
                break;
            case R.id.setting_layout_privacypolicy:
                startActivity(NBSMTWebViewActivity.getOpenNBSMTWebViewActivityIntent(this, "用户隐私协议", NBSmtConstants.USERPRIVACYPOLICY));
                break;
            case R.id.setting_layout_serviceTel:

                // The number is read again at tap time instead of taken from serviceTel, so if no
                // number is stored, the row does nothing.
                String telNumber = AppSpecializedInfoStoreManager.getCustomerServiceTelephoneNumber();
                if (!TextUtils.isEmpty(telNumber)) {
                    // Hyphens are stripped before building the URI, so "12-34-56" becomes
                    // "tel:123456".
                    String numberName = telNumber.replace("-", "");

                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + numberName);
                    intent.setData(data);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }
}
