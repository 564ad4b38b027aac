/*
 * Wrapper that assembles a titled input dialog in code, with each setter returning the wrapper so
 * calls can chain. builder() creates the Dialog and every view the setters use, so any setter,
 * show() or dismiss() called earlier meets null fields. The buttons get their text and listeners
 * only through setPositiveButton and setNegativeButton. getMsg reads the field whenever it is
 * called.
 */
package com.synelio.yysmy.ui.widget.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.PixelUtils;

/**
 * 带输入框的对话框：标题、一个单行输入框、取消和确认按钮。
 * builder() must run before the setters. Unlike EnsureDialog the buttons do not close the dialog;
 * their listeners call dismiss() themselves.
 */
public class EditDialog {

    private Context context;
    /**
     * Null until builder() runs. A second builder() call replaces the dialog and all its views,
     * dropping the earlier ones.
     */
    private Dialog dialog;
    private TextView mTvTitle;
    private EditText mEtMsg;
    private TextView mTvCancel;
    private TextView mTvSure;

    public EditDialog(Context context) {
        this.context = context;
    }

    public EditDialog builder() {
        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        // 16 dp in pixels is the base spacing; half of it, 8 dp, separates the title from the
        // field.
        int p16 = PixelUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(PixelUtils.dip2px(context, 8));
        // The rounded white background with 8 dp corners is drawn on the root view, not on the
        // window.
        root.setBackground(background);

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(17);
        mTvTitle.setTextColor(context.getResources().getColor(R.color.dialog_title_color));
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(p16, p16, p16, p16 / 2);
        // Hidden until setTitle is given non-empty text.
        mTvTitle.setVisibility(View.GONE);
        root.addView(mTvTitle);

        mEtMsg = new EditText(context);
        // Keeps the input to a single line.
        mEtMsg.setSingleLine(true);
        mEtMsg.setTextSize(15);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.setMargins(p16, p16 / 2, p16, p16);
        root.addView(mEtMsg, etParams);

        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        // A 1 px divider above the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mTvCancel = createButton(context.getResources().getColor(R.color.gray_text));
        mTvSure = createButton(context.getResources().getColor(R.color.blue_text));
        // Equal weights give each button half the row at 48 dp tall, with a 1 px divider between
        // them.
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, PixelUtils.dip2px(context, 48), 1));
        View centerLine = new View(context);
        centerLine.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        buttons.addView(centerLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mTvSure, new LinearLayout.LayoutParams(0, PixelUtils.dip2px(context, 48), 1));
        root.addView(buttons);

        dialog.setContentView(root);
        // 宽度为屏幕的 80%
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    /**
     * Leaves text and click listener unset. An unset button shows blank and does nothing until
     * setNegativeButton or setPositiveButton fills it.
     */
    private TextView createButton(int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * An empty title hides the title row.
     */
    public EditDialog setTitle(String title) {
        mTvTitle.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the row.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public EditDialog setEditHint(String hint) {
        mEtMsg.setHint(hint);
        return this;
    }

    /**
     * One flag for both the back key and touching outside.
     */
    public EditDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public EditDialog setPositiveButton(String text, View.OnClickListener listener) {
        mTvSure.setText(text);
        // Replaces any earlier listener on this button.
        mTvSure.setOnClickListener(listener);
        return this;
    }

    public EditDialog setNegativeButton(String text, View.OnClickListener listener) {
        mTvCancel.setText(text);
        mTvCancel.setOnClickListener(listener);
        return this;
    }

    /**
     * 输入框中的文字（去掉首尾空格）
     */
    public String getMsg() {
        // For example "  abc " gives "abc", and a field holding only spaces gives "".
        return mEtMsg.getText().toString().trim();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes a call on a closed dialog do nothing. Before builder() the
        // dialog is null and this throws.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
