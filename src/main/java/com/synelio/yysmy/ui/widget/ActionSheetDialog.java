/*
 * Builds a bottom sheet entirely in code: a rounded white panel that collects options, with a
 * separate rounded 取消 button under it, inside a full-width dialog pinned to the bottom-left.
 * builder() creates the dialog, the panel and the cancel button. setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use what it creates. Options are numbered
 * through itemCount as they are added. A tap on any option or on 取消 dismisses the dialog before
 * the caller's listener runs. Configuration calls return this so they can be chained.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.PixelUtils;

/**
 * 底部弹出的选项菜单：若干选项加一个“取消”按钮。builder() must run before the other calls.
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutContent;
    private TextView txtCancel;
    private View.OnClickListener cancelListener;
    /**
     * Number of options added so far; the next option gets itemCount + 1.
     */
    private int itemCount = 0;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // 8dp in pixels, used for the padding around the sheet, the gap above 取消 and the corner
        // radius.
        int p8 = PixelUtils.dip2px(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p8, p8, p8, p8);

        lLayoutContent = new LinearLayout(context);
        lLayoutContent.setOrientation(LinearLayout.VERTICAL);
        lLayoutContent.setBackground(roundBackground());
        root.addView(lLayoutContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        txtCancel = createItemView("取消", Color.parseColor("#333333"));
        txtCancel.setBackground(roundBackground());
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes even when no cancel listener was set.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dip2px(context, 50));
        cancelParams.topMargin = p8;
        root.addView(txtCancel, cancelParams);

        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity, x = y = 0 and a width equal to the screen width put the sheet flush
        // against the bottom edge, spanning the whole screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        return this;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(PixelUtils.dip2px(context, 8));
        return background;
    }

    private TextView createItemView(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        return tv;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds an option below the earlier ones. A tap closes the sheet, then calls listener with the
     * option's number, counted from 1 in the order added.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // Pre-increment: the first option gets 1 and the second gets 2. The value is captured as a
        // final local so each listener reports its own number.
        final int index = ++itemCount;
        // A 1px divider goes between options, never above the first one.
        if (index > 1) {
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            lLayoutContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The text colour comes from the enum's hex string, e.g. Blue gives #037BFF.
        TextView item = createItemView(strItem, Color.parseColor(color.getName()));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(index);
                }
            }
        });
        lLayoutContent.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtils.dip2px(context, 50)));
        return this;
    }

    /**
     * Called after the sheet closes through its 取消 button.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Receives the 1-based number of the tapped option.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * 选项文字颜色
     */
    public enum SheetItemColor {
        /**
         * A hex colour string in the form Color.parseColor accepts.
         */
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
