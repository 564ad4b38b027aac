/*
 * Shows a clickable image with a close button, built on BaseDialog. Its views are looked up in
 * createDialogView, which BaseDialog's constructor calls, so setPrizesImage works as soon as the
 * constructor returns. Close always dismisses; an image tap dismisses only when a listener is set,
 * after calling it.
 */
package com.synelio.yysmy.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synelio.yysmy.R;

public class PrizesDialog extends BaseDialog<PrizesDialog> {

    /**
     * Assigned in createDialogView during the super constructor; having no initializer is what
     * keeps those assignments from being reset afterwards.
     */
    private ImageView prizesImage, prizesClose;
    private ClickListener clickListener;

    @Override
    protected LinearLayout createDialogView(Context context) {
        LinearLayout prizesDialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_prizesdialog, null);
        prizesImage = (ImageView) prizesDialog.findViewById(R.id.prizesImage);
        prizesClose = (ImageView) prizesDialog.findViewById(R.id.prizesClose);
        prizesClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidde();
            }
        });
        prizesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the image tap does nothing, not even dismissing; when one is
                // set it runs while the dialog is still showing.
                if (clickListener != null){
                    clickListener.onClick();
                    hidde();
                }
            }
        });
        return prizesDialog;
    }

    public PrizesDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public LinearLayout getDialogView() {
        return dialogView;
    }

    public PrizesDialog setPrizesImage(int resid){
        // Sets the drawable as the view's background, so it is stretched to the view's bounds
        // instead of being scaled like an image source.
        prizesImage.setBackgroundResource(resid);
        return this;
    }

    public interface ClickListener {
        void onClick();
    }

    public PrizesDialog(Context context) {
        super(context);
    }

    @Override
    public void hidde() {
        // Unlike the base version, any exception thrown by dismiss is printed and swallowed, so
        // the click handlers and other callers never receive it.
        try{
            if (dialog!=null){
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
