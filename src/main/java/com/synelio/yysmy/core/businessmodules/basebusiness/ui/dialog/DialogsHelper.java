/*
 * Builds the app's shared dialogs. One- and two-button prompts are made with a chained
 * EnsureDialog builder. The login prompt and the close-bus-code prompt reuse the two-button method
 * with fixed text. The policy-consent dialog uses its own layout: it loads the consent text from a
 * string resource and turns each bracketed policy name into a tappable span that opens
 * WebViewActivity for that policy. Callers only get click callbacks back, and no state is kept
 * between calls.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog.EnsureDialog;
import com.synelio.yysmy.ui.activity.NewLoginActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;

/**
 * Description：公共弹窗
 */
public class DialogsHelper {

    /**
     * 用户协议与隐私政策弹窗的回调
     */
    public interface PolicyAgreementDialogInterface {
        /**
         * 不同意
         */
        void onClose();

        /**
         * 同意
         */
        void onAgreement();
    }

    /**
     * 单按钮的提示框
     *
     * @param content         提示内容
     * @param confirmContent  按钮文字，为空时为 "确认"
     * @param confirmListener 按钮点击（点击后弹窗关闭），可为 null
     */
    public static void showEnsureDialog(Context context, String content, String confirmContent, View.OnClickListener confirmListener) {
        // TextUtils.isEmpty is true for both null and "", so either one gives the default label.
        if (TextUtils.isEmpty(confirmContent)) {
            confirmContent = "确认";
        }
        // show() is the last call in the chain, so the gravity, title, hidden cancel button and
        // positive button are all set before the dialog appears.
        new EnsureDialog(context).builder()
                .setGravity(Gravity.CENTER)
                .setTitle(content)
                .setCancelable(false)
                .setCancelVisble(false)
                .setPositiveButton(confirmContent, confirmListener)
                .show();
    }

    /**
     * 两个按钮的确认框
     * Null or empty button labels fall back to "取消" and "确认". Either button closes the dialog
     * after its listener (which may be null) runs.
     */
    public static void showEnsureDialog(Context context, String content, String negativeContent, View.OnClickListener cancelListener,
                                        String confirmContent, View.OnClickListener confirmListener) {
        // Each label gets its own default, so a caller can pass null for one and a custom text for
        // the other.
        if (TextUtils.isEmpty(negativeContent)) {
            negativeContent = "取消";
        }
        if (TextUtils.isEmpty(confirmContent)) {
            confirmContent = "确认";
        }
        // Unlike the single-button version, setCancelVisble(true) is used here and a negative
        // button is added as well as the positive one.
        new EnsureDialog(context).builder()
                .setGravity(Gravity.CENTER)
                .setTitle(content)
                .setCancelable(false)
                .setCancelVisble(true)
                .setNegativeButton(negativeContent, cancelListener)
                .setPositiveButton(confirmContent, confirmListener)
                .show();
    }

    /**
     * 需要登录的提示框，确认后打开登录页面
     *
     * @param cancelListener 取消按钮点击，可为 null
     */
    public static void showNeedLoginDialog(final Context context, View.OnClickListener cancelListener) {
        // The labels are passed in explicitly. The confirm listener is an anonymous class that
        // captures the final context and opens NewLoginActivity from it. cancelListener goes
        // through unchanged and may be null.
        showEnsureDialog(context, "请先登录市民云", "取消", cancelListener, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 关闭乘车码的确认框
     *
     * @param confirmListener 确认关闭
     */
    public static void showConfirmCloseBusCodeDialog(Context context, View.OnClickListener confirmListener) {
        // The cancel button gets a null listener, so only the confirm choice is reported back to
        // the caller.
        showEnsureDialog(context, "关闭服务后，您将不能使用交通云卡功能是否关闭？", "取消", null, "确认", confirmListener);
    }

    /**
     * 用户协议与隐私政策授权弹窗：协议名称可点击打开协议页面，"同意" 回调 onAgreement，"不同意并退出" 回调 onClose。
     * The dialog cannot be cancelled, so one of the two buttons must be pressed; it closes before
     * the callback runs.
     */
    public static void showUserPolicyAgreementDialog(final Context context, final PolicyAgreementDialogInterface policyAgreementDialogInterface) {
        // The layout is inflated with a null root because setContentView places it in the dialog's
        // own window.
        final Dialog dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_userpolicyagreement, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView policyContent = (TextView) view.findViewById(R.id.policyContent);
        // Each policy name must appear in this text wrapped in 《》 to become a link. A name that is
        // not found leaves that part as plain text.
        String content = context.getString(R.string.policy_agreement_content);
        SpannableString spannableString = new SpannableString(content);
        setPolicyLinkSpan(context, spannableString, context.getString(R.string.policy_agreement_userpolicy), NBSmtConstants.USERPOLICY);
        setPolicyLinkSpan(context, spannableString, context.getString(R.string.policy_agreement_userprivacypolicy), NBSmtConstants.USERPRIVACYPOLICY);
        setPolicyLinkSpan(context, spannableString, context.getString(R.string.policy_agreement_personalpolicy), NBSmtConstants.PERSONALPOLICY);
        policyContent.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the names
        // would be colored but would not open anything.
        policyContent.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.policyAgreeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback object is only used inside the click handlers. A null one still
                // lets the dialog show, but it fails on the first button press.
                policyAgreementDialogInterface.onAgreement();
            }
        });
        view.findViewById(R.id.policyDisagreeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                policyAgreementDialogInterface.onClose();
            }
        });
        dialog.show();
    }

    /**
     * 将内容中的《协议名称》设为可点击，点击后在网页页面打开协议
     */
    private static void setPolicyLinkSpan(final Context context, SpannableString spannableString, final String policyName, final String policyUrl) {
        // The span covers the name with both brackets; the offsets are found in the text, so the
        // wording of the content can change freely.
        String linkText = "《" + policyName + "》";
        // indexOf finds the first occurrence only. For a name "ABC", linkText is "《ABC》" (5
        // chars), so the span covers start to start+5, and a second "《ABC》" later in the text
        // stays plain.
        int start = spannableString.toString().indexOf(linkText);
        if (start < 0) {
            return;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name outside the
        // link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The policy name is passed as the page title and the constant as the URL, under
                // the extra keys "title" and "url".
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", policyName);
                intent.putExtra("url", policyUrl);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the TextView's default link color and underline first. The two
                // lines after it override those defaults, so they must stay after this call.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.blue_text));
                ds.setUnderlineText(false);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
