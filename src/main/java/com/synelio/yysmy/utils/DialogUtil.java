/*
 * Shows a centered, non-cancelable confirmation dialog telling the user to log in or to complete
 * real-name verification, with a button that opens the matching activity. Both methods build into
 * one static field. The button listeners dismiss whatever dialog that field holds at the moment of
 * the click.
 */
package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;

public class DialogUtil {

    /**
     * Reassigned on each call. The click listeners read it when clicked rather than capturing the
     * dialog they were built with.
     */
    private static EnsureDialog ensureDialog;

    public static void UnLogin(final Context context){

        // setCancelable(false) means back presses and outside taps do not close it, so only the
        // two buttons dismiss it.
        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER)
                .setTitle("你没有登录，请先进行登录",context.getResources().getColor(R.color.sd_color_black))
                .setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("去登陆", context.getResources().getColor(R.color.blue_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,NewLoginActivity.class);
                        context.startActivity(intent);
                        ensureDialog.dismiss();
                    }
                });
        ensureDialog.show();
    }

    /**
     * Same layout and flow as UnLogin, except that the positive button opens RealManActivity.
     */
    public static void UnRealName(final Context context){

        ensureDialog = new EnsureDialog(context).builder().setGravity(Gravity.CENTER)
                .setTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证",context.getResources().getColor(R.color.sd_color_black))
                .setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ensureDialog.dismiss();
                    }
                }).setPositiveButton("去实名认证", context.getResources().getColor(R.color.blue_text), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,RealManActivity.class);
                        context.startActivity(intent);
                        ensureDialog.dismiss();
                    }
                });
        ensureDialog.show();
    }

}
