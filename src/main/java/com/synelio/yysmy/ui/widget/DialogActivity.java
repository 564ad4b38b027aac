/*
 * A progress dialog that closes itself on the back key and passes every other key to the standard
 * key handling.
 */
package com.synelio.yysmy.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 按返回键关闭的进度对话框
 */
public class DialogActivity extends ProgressDialog {

    public DialogActivity(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back dismisses the dialog and still reports false rather than true.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
