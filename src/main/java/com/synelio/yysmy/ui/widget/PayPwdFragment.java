/*
 * Builds in code a dialog holding a title and a numeric password field capped at six characters,
 * then watches the field and acts once its length reaches six. The callback sits in a plain field,
 * so it has to be set before the sixth digit is typed. It is not kept in the fragment's saved
 * state, so a fragment the system recreates has no callback and only closes the dialog.
 */
package com.synelio.yysmy.ui.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.activity.listener.PayPwdInputCallBack;
import com.synelio.yysmy.utils.PixelUtils;

/**
 * 支付密码输入对话框（6位数字）。Once six digits are in it closes and hands them to the
 * callback set with setPwdInputFinishCallBack.
 */
public class PayPwdFragment extends DialogFragment {

    /**
     * 支付密码位数
     */
    private static final int PWD_LENGTH = 6;

    /**
     * May stay null; the watcher then only dismisses the dialog.
     */
    private PayPwdInputCallBack callBack;

    public void setPwdInputFinishCallBack(PayPwdInputCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Custom_Dialog_Style);
        // 16 dp converted to pixels, used for the root padding and the field's top margin.
        int p16 = PixelUtils.dip2px(getActivity(), 16);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(p16, p16, p16, p16);

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("请输入支付密码");
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        final EditText etPwd = new EditText(getActivity());
        // The number class brings up a digit keypad and the password variation masks what is
        // typed.
        etPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With the LengthFilter the text never grows past six characters, so the check below meets
        // exactly six and never a longer string.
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
                // Shorter text, including deletions down to an empty field, is ignored.
                if (s.length() == PWD_LENGTH) {
                    // The text is read before dismiss() so the callback gets the six digits as
                    // they were entered.
                    String pwd = s.toString();
                    // The dialog is closed first and the result reported afterwards, so the
                    // callback runs with the dialog already on its way out.
                    dismiss();
                    if (callBack != null) {
                        callBack.onInputFinishDoSomething(pwd);
                    }
                }
            }
        });

        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is 80% of the screen width, e.g. 1080 px gives 864 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        // Asks for the soft keyboard to open when the dialog window gets focus, so typing can
        // start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }
}
