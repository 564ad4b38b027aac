/*
 * Shows the dialogs that InnerAppForwardHelper uses when the server blocks an inner app. One is a
 * fixed-size custom AlertDialog saying the app is unavailable. The other three are EnsureDialog
 * prompts for login, real-name verification and account activation, and two of them can lead on to
 * another screen. Each prompt is built through EnsureDialog's fluent builder and kept in a public
 * static field so that its own button listeners can reach it.
 */
package com.synelio.yysmy.appforward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.utils.PixelUtils;

public class DialogsHelper {

    /**
     * Held statically because the click listeners are created inside the builder chain, before the
     * assignment finishes; they read the field at click time, when it already holds the built
     * dialog.
     */
    public static EnsureDialog needLoginDialog;
    public static EnsureDialog needRealnameDialog;
    public static EnsureDialog needGreenAccountActiveDialog;

    public static void showInnerAppForbiddenDialog(Context context){
        final AlertDialog.Builder FordbiddenDialogBuilder = new AlertDialog.Builder(context);

        final AlertDialog forbiddenDialog = FordbiddenDialogBuilder.create();

        // Shown before its window content is replaced, since an AlertDialog installs its own
        // layout when first shown and would otherwise overwrite the custom view.
        forbiddenDialog.show();

        // Back presses and outside touches no longer close it, so the OK button is the only way
        // out.
        forbiddenDialog.setCancelable(false);

        Window window = forbiddenDialog.getWindow();


        //获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(context);
        //把布局文件中的控件定义在View中
        View forbiddenView = inflater.inflate(R.layout.dialog_innerapp_forbidden, null);

        //将布局设置给Dialog
        window.setContentView(forbiddenView);

        // Window.setLayout takes pixels, so the 270 and 240 are first passed through
        // PixelUtils.dip2px.
        window.setLayout(PixelUtils.dip2px(context,270), PixelUtils.dip2px(context,240));


        final TextView okButton = (TextView) forbiddenView.findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is the only call that closes this dialog, since it was made
                // non-cancelable above.
                forbiddenDialog.cancel();
            }
        });
    }

    public static void showNeedLoginDialog(final Context context){
        // The field is assigned the built dialog before show() and before any click can happen, so
        // the listeners' reads of needLoginDialog see this instance.
        needLoginDialog = new EnsureDialog(context).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("请先登录市民云")
                .setCancelable(false)
                .setNegativeButton("取消",      new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needLoginDialog.dismiss();
                    }
                })
                .setPositiveButton("确认",       new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then opens the login screen from the context passed to
                        // this method.
                        needLoginDialog.dismiss();
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);

                    }
                });

        needLoginDialog.show();
    }

    public static void showNeedRealnameDialog(final Context context){
        // Empty black title with the message in the subtitle; setCancelVisble is true here and
        // false in the activation dialog, and the other builder calls match.
        needRealnameDialog = new EnsureDialog(context).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("", context.getResources().getColor(R.color.sd_color_black))
                .setSubTitle("你没有实名认证，暂无法使用该功能，请立即进行实名认证")
                .setCancelable(false)
                .setCancelVisble(true)
                .setNegativeButton("取消",      new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needRealnameDialog.dismiss();
                    }
                })
                .setPositiveButton("去实名认证",       new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needRealnameDialog.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(context, RealManActivity.class);
                        context.startActivity(intent);

                    }
                });

        needRealnameDialog.show();
    }


    public static void showNeedGreenAccountActiveDialog(final Context context){
        needGreenAccountActiveDialog = new EnsureDialog(context).builder()
                .setGravity(Gravity.CENTER)
                .setTitle("", context.getResources().getColor(R.color.sd_color_black))
                .setSubTitle("请先激活绿色账户")
                .setCancelable(false)
                .setCancelVisble(false)
                .setNegativeButton("取消",      new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        needGreenAccountActiveDialog.dismiss();
                    }
                })
                .setPositiveButton("确认",       new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons only dismiss; this dialog leads to no other screen.
                        needGreenAccountActiveDialog.dismiss();
                    }
                });

        needGreenAccountActiveDialog.show();
    }





}
