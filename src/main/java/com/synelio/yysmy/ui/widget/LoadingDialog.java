/*
 * Builds in code a dialog with a spinner above one line of white text, on a rounded dark
 * translucent panel. Callers set the text through setMessage and use Dialog's own show and
 * dismiss.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.PixelUtils;

/**
 * 加载中对话框：转圈和一行提示文字。Touching outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.Custom_Dialog_Style);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = PixelUtils.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        // A 120dp minimum width keeps the panel from shrinking to the spinner's size when the
        // message is short or empty.
        layout.setMinimumWidth(PixelUtils.dip2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(PixelUtils.dip2px(context, 8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, PixelUtils.dip2px(context, 10), 0, 0);
        layout.addView(tvMessage);

        setContentView(layout);
        // Only outside touches are blocked; setCancelable keeps Dialog's default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字，如 "请稍后..."
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
