// Stand-in for the mPaaS framework's BaseFragmentActivity: a support FragmentActivity.
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

    /** The framework's own progress dialog is never shown here, so there is nothing to dismiss. */
    public void dismissProgressDialog() {
    }
}
