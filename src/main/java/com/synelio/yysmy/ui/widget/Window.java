/*
 * Static helpers that show a popup, a one-button alert, a toast or a permission rationale dialog.
 * None of them keep any state, so each call builds and shows a new window. The rationale dialog
 * links to a PermissionRequest: its buttons decide whether the pending request goes on or is
 * cancelled. The class name matches android.view.Window, so a file that uses both needs a
 * qualified name.
 */
package com.synelio.yysmy.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.dispatcher.PermissionRequest;

/**
 * 弹窗与提示的公共方法
 */
public class Window {

    /**
     * Full-screen, focusable popup holding v. The transparent background lets the back key and a
     * touch outside the content dismiss it; callers may change the size before showing it.
     */
    public static PopupWindow createPopWindow(Context context, View v) {
        // The last argument makes the popup focusable, so views inside it can take input.
        PopupWindow popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 只有一个按钮的提示框，点击按钮关闭
     */
    public static void confirm_ex(Context context, String title, String message, String buttonText) {
        // Built and shown in one chain. The context must be able to host a dialog window, such as
        // an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 简短提示
     */
    public static void info(Context context, String message) {
        // Shown with LENGTH_LONG. Each call queues a new toast behind any toast still on screen.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 权限说明框：允许则继续申请权限，拒绝则取消本次申请。Not cancelable, so one of the two
     * always answers the request.
     */
    public static void showRationaleDialog(Context context, int messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either button also closes the dialog, since AlertDialog buttons do that
                        // by default.
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }
}
