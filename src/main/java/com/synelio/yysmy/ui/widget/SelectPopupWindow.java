/*
 * Popup holding a cancel link, a title and a numeric password field capped at six characters, all
 * built in code in the constructor. Each text change goes through onInput to the listener passed
 * in, so the caller sees partial input as well as the full password. The sixth character closes
 * the popup before the listener hears of it. The cancel link closes it without telling the
 * listener. The caller still has to show the popup, for example with showAtLocation.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.yysmy.utils.PixelUtils;

/**
 * 底部弹出的支付密码输入框（6位数字）。
 */
public class SelectPopupWindow extends PopupWindow {

    /**
     * 支付密码位数
     */
    private static final int PWD_LENGTH = 6;

    private EditText etPwd;
    /**
     * May be null; onInput then only closes the popup at the sixth digit.
     */
    private OnPopWindowClickListener listener;

    public SelectPopupWindow(Activity context, OnPopWindowClickListener listener) {
        super(context);
        this.listener = listener;
        int p16 = PixelUtils.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(p16, p16, p16, p16);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvClose = new TextView(context);
        tvClose.setText("取消");
        tvClose.setTextSize(15);
        tvClose.setTextColor(Color.parseColor("#999999"));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling the listener.
                dismiss();
            }
        });
        titleRow.addView(tvClose);
        TextView tvTitle = new TextView(context);
        tvTitle.setText("请输入支付密码");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        // A zero width with weight 1 lets the title fill all the space left after the cancel text
        // and centre itself within it.
        titleRow.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleRow);

        etPwd = new EditText(context);
        etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // At most six characters, so onInput sees complete = true at exactly six and never a
        // longer string.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        etPwd.setGravity(Gravity.CENTER);
        etPwd.setTextSize(22);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etParams.topMargin = p16;
        root.addView(etPwd, etParams);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, deletions included, so the listener also receives
                // shorter strings, down to "" once the field is cleared.
                onInput(s.toString());
            }
        });

        setContentView(root);
        // Full screen width, height taken from the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can receive keyboard input and the back key reaches the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resizes the window around the keyboard and asks for the keyboard to show when the popup
        // gains focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Every change is reported with complete = false until the sixth digit; with the sixth the
     * popup closes and the password is reported with complete = true.
     */
    private void onInput(String psw) {
        // For example "123" gives false and the popup stays open, while "123456" gives true.
        boolean complete = psw.length() == PWD_LENGTH;
        if (complete) {
            // The dismiss comes before the listener call, so anything the listener opens appears
            // after the popup has started closing.
            dismiss();
        }
        if (listener != null) {
            listener.onPopWindowClickListener(psw, complete);
        }
    }

    public interface OnPopWindowClickListener {
        /**
         * @param psw      the digits entered so far
         * @param complete true once all six digits are in
         */
        void onPopWindowClickListener(String psw, boolean complete);
    }
}
