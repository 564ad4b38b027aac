/*
 * Tells the user that closing the account needs a hotline call, with part of the message coloured
 * and two buttons. Both buttons dismiss the dialog; the call button then notifies the listener set
 * through setClickListener, if one exists.
 */
package com.synelio.yysmy.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.yysmy.R;

public class UnregisterDialog extends BaseDialog<UnregisterDialog> {

    @Override
    protected LinearLayout createDialogView(Context context) {
        LinearLayout unregisterdialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_unregisterdialog, null);
        final TextView know = (TextView) unregisterdialog.findViewById(R.id.know);
        final LinearLayout call = (LinearLayout) unregisterdialog.findViewById(R.id.call);
        final TextView content = (TextView) unregisterdialog.findViewById(R.id.content);
        String contentTip = "如需要注销市民云APP账号，需要人工审核，请拨打余姚市民云客服热线：";
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentTip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#29A5F7"));
        // The text is 34 characters long and the span covers offsets 24 to 28, five characters,
        // because the end index 29 is exclusive; if the text is edited these offsets must be
        // recounted, and an end beyond the length makes setSpan throw IndexOutOfBoundsException.
        // INCLUSIVE_INCLUSIVE extends the colour to text inserted at either edge.
        stringBuilder.setSpan(foregroundColorSpan, 24, 29,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setText(stringBuilder);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidde();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onCall, the reverse of PrizesDialog's order, so the
                // dialog closes even when no listener has been set.
                hidde();
                if (clickListener != null) {
                    clickListener.onCall();
                }
            }
        });
        return unregisterdialog;
    }

    public UnregisterDialog(Context context) {
        super(context);
    }

    /**
     * Read only inside the call handler, after construction has finished, so it stays null until
     * setClickListener runs, and the handler checks for that.
     */
    private ClickListener clickListener;

    public interface ClickListener {
        void onCall();
    }

    public UnregisterDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
