package com.synelio.yysmy.core.pagebase.activity;

import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.yysmy.ui.widget.LoadingDialog;

/**
 * activity页面基类
 * <p>
 * Adds the page's loading dialog to the repository page frame; the status bar and soft keyboard
 * helpers come from PageBaseActivity.
 */

public abstract class NBSMTPageBaseActivity extends PageBaseActivity {

    /**
     * One loading dialog per page, created on first use and reused by showLoadingDialog and
     * cancelLoadingDialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示加载框
     *
     * @param message 加载提示文字
     */
    public void showLoadingDialog(String message) {
        // Skipped while the page is finishing, since a dialog on a departing window can fail.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void cancelLoadingDialog() {
        // Does nothing when the dialog is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
