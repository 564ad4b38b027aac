/*
 * Page built on the shared base activity whose content-view hook returns null and whose
 * post-binding hook does nothing.
 */
package com.synelio.yysmy.core.businessmodules.nfccardrecharge.ui.activity;

import android.view.ViewGroup;

import com.synelio.yysmy.core.pagebase.activity.NBSMTPageBaseActivity;

/**
 * NFC支招刷卡
 */
public class SwipingCardMainActivity extends NBSMTPageBaseActivity{
    @Override
    protected ViewGroup onInitContentView() {
        return null;
    }

    @Override
    protected void onFinishBindView() {

    }
}
