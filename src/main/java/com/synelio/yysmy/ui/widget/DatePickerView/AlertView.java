/*
 * Builds a bottom dialog in code. A title bar (取消, the title, 确定) sits above a year wheel running
 * from startYear to endYear and a month wheel running from 1 to 12. The constructor builds the
 * whole dialog, so show() can be called straight away. Both buttons close the dialog, and only 确定
 * passes the chosen year and month to the listener. The year wheel stops at its ends, while the
 * month wheel keeps NumberPicker's default wrapping.
 */
package com.synelio.yysmy.ui.widget.DatePickerView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.PixelUtils;

import java.util.Calendar;

/**
 * 年月选择框：底部弹出，年、月两个滚轮，“取消”“确定”两个按钮。Opens on the current month (kept
 * within the year range); 确定 reports the choice as "yyyy年M月".
 */
public class AlertView {

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private OnConfirmeListener listener;

    public AlertView(String title, Context context, int startYear, int endYear, OnConfirmeListener listener) {
        this.listener = listener;
        // 16dp in pixels; halves of it pad the title bar vertically and space the 年 and 月 labels.
        int p16 = PixelUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(p16, p16 / 2, p16, p16 / 2);
        TextView tvCancel = createButton(context, "取消", context.getResources().getColor(R.color.gray_text));
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black_text));
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvSure = createButton(context, "确定", context.getResources().getColor(R.color.blue_text));
        titleBar.addView(tvCancel);
        // Zero width with weight 1 gives the title all the space between the two buttons, which
        // keeps 取消 at the left edge and 确定 at the right.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(tvSure);
        root.addView(titleBar);

        Calendar now = Calendar.getInstance();
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        // The current year is clamped into the range: if it is past endYear the wheel opens on
        // endYear, and if it is before startYear it opens on startYear.
        yearPicker.setValue(Math.max(startYear, Math.min(endYear, now.get(Calendar.YEAR))));
        yearPicker.setWrapSelectorWheel(false);
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 value the wheel uses.
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(yearPicker);
        TextView tvYear = new TextView(context);
        tvYear.setText("年");
        tvYear.setPadding(p16 / 2, 0, p16, 0);
        pickers.addView(tvYear);
        pickers.addView(monthPicker);
        TextView tvMonth = new TextView(context);
        tvMonth.setText("月");
        tvMonth.setPadding(p16 / 2, 0, 0, 0);
        pickers.addView(tvMonth);
        root.addView(pickers);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (AlertView.this.listener != null) {
                    AlertView.this.listener.result(yearPicker.getValue() + "年" + monthPicker.getValue() + "月");
                }
            }
        });

        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        dialog.setContentView(root);
        // Bottom gravity with a screen-wide width makes the dialog a full-width sheet along the
        // bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(lp);
    }

    private TextView createButton(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding(PixelUtils.dip2px(context, 8), PixelUtils.dip2px(context, 8),
                PixelUtils.dip2px(context, 8), PixelUtils.dip2px(context, 8));
        return tv;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The isShowing check lets both buttons call this without dismissing a dialog that is already
     * closed.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
